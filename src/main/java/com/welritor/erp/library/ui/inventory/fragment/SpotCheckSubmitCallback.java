/*
 * Handles the reply to a spot-check submission after hiding progress. An empty response leads to
 * highlightByState(false), a success toast, notifyCheckComplete and resetInput. A non-empty
 * response or a transport error leads to highlightByState(true) and a toast with that text after
 * an error prefix.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class SpotCheckSubmitCallback implements BaseClient.Callback {
    final InventorySpotCheckFragment fragment;

    SpotCheckSubmitCallback(InventorySpotCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message cancel, Message exception) {
        this.fragment.setProgressVisible(false);
        if(exception == null) {
            ResponseProtocol protocol = (ResponseProtocol)cancel.protocol;
            // The response is cast to CharSequence for the empty test, so a null or empty value
            // means success.
            if(TextUtils.isEmpty((CharSequence)protocol.getResponse())) {
                this.fragment.highlightByState(false);
                MessageHelper.showShortToast(this.fragment.getActivity(),"成功");
                this.fragment.notifyCheckComplete();
                // resetInput runs only on success and after notifyCheckComplete, so input that
                // failed to submit stays in place for correction.
                this.fragment.resetInput();
            } else {
                this.fragment.highlightByState(true);
                Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", new Object[]{protocol.getResponse()}), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.fragment.highlightByState(true);
            Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", new Object[]{exception.msg}), Toast.LENGTH_SHORT).show();
        }

    }
}
