/*
 * Turns a network reply that holds a dataset into an account Bundle and hands it to a
 * BundleCallback. The Bundle is built from the first row of the second data table. On error it
 * shows a toast with the error message and still reports null, so a non-null callback is called
 * once per result.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

final class AccountBundleCallback implements BaseClient.Callback {
    final BundleCallback callback;
    final Context context;

    AccountBundleCallback(BundleCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(Message response, Message error) {
        if (error == null) {
            ResponseProtocol<RCPDataSet> protocol = (ResponseProtocol<RCPDataSet>) response.protocol;
            RCPDataSet rcpDataSet = protocol.getResponse();
            RCPDataTable table = null;
            // The account rows are in the table at index 1. A null dataset, or one with fewer than
            // two tables, leaves table null and the callback gets null.
            if (null != rcpDataSet && rcpDataSet.DataTables.size() >= 2) {
                table = rcpDataSet.DataTables.get(1);
            }
            Bundle info = null;
            // Only row 0 is read, and an empty table also gives a null Bundle.
            if (table != null && table.RowsCount() > 0) {
                info = AppDataBaseListFragment.buildAccountArgs(table, 0);
            }
            if (callback != null) {
                callback.onBundleReceived(info);
            }
        } else {
            MessageHelper.showShortToast(context, String.format("获取帐套信息异常:%s", error.msg));
            if (callback != null) {
                callback.onBundleReceived(null);
            }
        }
    }
}
