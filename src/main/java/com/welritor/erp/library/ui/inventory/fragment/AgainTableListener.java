/*
 * Forwards the outcome of a table submission to onSubmitResult, passing either the success
 * response cast to String or the error's message.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class AgainTableListener extends Listener {
    final InventoryAgainTableFragment fragment;

    AgainTableListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(String result) {
        this.fragment.onSubmitResult(result);
    }

    @Override
    public void onError(NetroidError error) {
        // A null error message becomes a fixed failure text, so this path never passes null.
        this.fragment.onSubmitResult(error.getMessage() != null ? error.getMessage() : "操作失败");
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((String) response);
    }
}
