/*
 * Feeds the server-address lookup back into SessionConnector: a successful response is read as a
 * config string and passed to handleConfig, while a transport error becomes a connector error made
 * of fixed text plus the error message.
 */
package com.welritor.erp.library.account;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class ServerAddressCallback implements BaseClient.Callback {

    final SessionConnector connector;

    ServerAddressCallback(SessionConnector conn) {
        this.connector = conn;
    }

    @Override
    public void onResult(Message msg, Message err) {
        if (err == null) {
            ResponseProtocol protocol = (ResponseProtocol) msg.protocol;
            String config = (String) protocol.getResponse();
            connector.handleConfig(config);
        } else {
            connector.notifyError("获取目标服务器地址异常:" + err.msg);
        }
    }
}
