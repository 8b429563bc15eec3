/*
 * Adapts login results to SessionConnector: a success token is forwarded as success, while both
 * failure kinds become connector errors with different fixed prefixes and the code dropped.
 */
package com.welritor.erp.library.account;

class ConnectionListenerImpl implements LoginListener {

    final SessionConnector connector;

    ConnectionListenerImpl(SessionConnector conn) {
        this.connector = conn;
    }

    @Override
    public void onSuccess(String token) {
        connector.notifySuccess(token);
    }

    @Override
    public void onError(String code, String msg) {
        connector.notifyError("应用服务器连接异常:" + msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        connector.notifyError("账号登陆异常:" + msg);
    }

}
