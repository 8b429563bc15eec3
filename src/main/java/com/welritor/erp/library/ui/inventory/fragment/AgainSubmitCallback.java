/*
 * Handles the reply to a recount quantity submission from InventoryAgainFragment. An empty
 * response string counts as success, while any other text or a transport error counts as failure.
 * Each outcome calls highlightByState and shows a toast.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class AgainSubmitCallback implements BaseClient.Callback {
    final InventoryAgainFragment fragment;

    AgainSubmitCallback(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message cancel, Message exception) {
        // Progress is hidden before branching, so it is cleared on every outcome.
        this.fragment.setProgressVisible(false);
        if(exception == null) {
            String response = (String) ((ResponseProtocol) cancel.protocol).getResponse();
            // A null or empty response means success, and only this branch calls
            // notifyCheckComplete.
            if(TextUtils.isEmpty(response)) {
                this.fragment.highlightByState(false);
                Toast.makeText(this.fragment.getActivity(), "成功", Toast.LENGTH_SHORT).show();
                this.fragment.notifyCheckComplete();
            } else {
                // The response text itself is the toast message here.
                this.fragment.highlightByState(true);
                Toast.makeText(this.fragment.getActivity(), response, Toast.LENGTH_SHORT).show();
            }
        } else {
            this.fragment.highlightByState(true);
            Toast.makeText(this.fragment.getActivity(), exception.msg, Toast.LENGTH_SHORT).show();
        }

    }
}
