/*
 * Receives the inventory table loaded for InventoryAgainFragment, hides the loading indicator and
 * passes the RCPDataTable to bindInventoryRow. On a transport error it shows the error text in a
 * toast instead.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;

class AgainTableCallback implements BaseClient.Callback {
    final InventoryAgainFragment fragment;

    AgainTableCallback(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message cancel, Message exception) {
        this.fragment.hideLoading();
        // The table starts as null, so the error path still has a value to pass on.
        RCPDataTable table = null;
        if(exception == null) {
            table = (RCPDataTable) ((ResponseProtocol) cancel.protocol).getResponse();
        } else {
            Toast.makeText(this.fragment.getActivity(), exception.msg, Toast.LENGTH_SHORT).show();
        }

        // bindInventoryRow is called on both paths; after an error it receives null, so it must handle a
        // missing table.
        this.fragment.bindInventoryRow(table);
    }
}
