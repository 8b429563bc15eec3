/*
 * Handles the account list reply for AppDataBaseListFragment. It ends loading first, then passes
 * the second data table, or null, to showAccounts.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;

class AppDataBaseResultCallback implements BaseClient.Callback {
    final AppDataBaseListFragment fragment;

    AppDataBaseResultCallback(AppDataBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message response, Message error) {
        fragment.setLoading(false);
        if (error == null) {
            ResponseProtocol<RCPDataSet> protocol = (ResponseProtocol<RCPDataSet>) response.protocol;
            RCPDataSet set = protocol.getResponse();
            // On success the no-data message is set before the table is handed over, and a dataset
            // with fewer than two tables passes null. On error the error text is set instead.
            fragment.setMessage("无数据");
            RCPDataTable table = null;
            if (null != set && set.DataTables.size() >= 2) {
                table = set.DataTables.get(1);
            }
            fragment.showAccounts(table);
        } else {
            fragment.setMessage(error.msg);
            fragment.showAccounts(null);
        }
    }
}
