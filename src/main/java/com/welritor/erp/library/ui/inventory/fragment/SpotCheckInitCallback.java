/*
 * After hiding the loading indicator, stores the check code returned for
 * InventorySpotCheckFragment. On a transport error it clears checkCode, shows the error in a toast
 * and finishes the hosting activity.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class SpotCheckInitCallback implements BaseClient.Callback {
    final InventorySpotCheckFragment fragment;

    SpotCheckInitCallback(InventorySpotCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message cancel, Message exception) {
        this.fragment.hideLoading();
        if(exception == null) {
            ResponseProtocol protocol = (ResponseProtocol)cancel.protocol;
            this.fragment.checkCode = (String)protocol.getResponse();
        } else {
            this.fragment.checkCode = null;
            Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", new Object[]{exception.msg}), Toast.LENGTH_SHORT).show();
            // The screen is closed instead of being left open with a null checkCode.
            this.fragment.getActivity().finish();
        }

    }
}
