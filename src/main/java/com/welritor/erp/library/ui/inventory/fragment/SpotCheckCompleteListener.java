/*
 * Handles the result of the spot-check completion request. On success and on error alike, it
 * updates the step display, re-enables the submit button and shows a message. It marks the
 * fragment completed only when the success response is empty.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class SpotCheckCompleteListener extends Listener {
    final InventorySpotCheckCompleteFragment fragment;

    SpotCheckCompleteListener(InventorySpotCheckCompleteFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(String result) {
        this.fragment.showStepStatus(2);
        this.fragment.updateStepIndicator(3);
        this.fragment.submitButton.setEnabled(true);
        // A null or empty response means success, while any text is treated as an error and shown
        // after the fixed prefix.
        if(TextUtils.isEmpty(result)) {
            this.fragment.completed = true;
            this.fragment.updateCompletedState(this.fragment.completed);
            this.fragment.showMessage("抽盘完成", false);
        } else {
            this.fragment.showMessage("抽盘完成出错:\t" + result, true);
        }

        // Step status 3 is set last on both paths, after the message is shown.
        this.fragment.showStepStatus(3);
    }

    @Override
    public void onError(NetroidError error) {
        this.fragment.showStepStatus(2);
        this.fragment.updateStepIndicator(3);
        this.fragment.submitButton.setEnabled(true);
        this.fragment.showMessage("抽盘完成出错:\t" + error.getMessage(), true);
        this.fragment.showStepStatus(3);
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((String) response);
    }
}
