/*
 * Handles the reply to a device authorisation request made from AuthorizeRequestDialog.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class AuthResultCallback implements BaseClient.Callback {
    final AuthorizeRequestDialog dialog;

    AuthResultCallback(AuthorizeRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Message response, Message error) {
        if (error == null) {
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) response.protocol;
            String guid = protocol.getResponse();
            // A non-empty reply other than "-1" counts as the granted GUID: it goes to the
            // dialog's callback if one is set, and the dialog closes. An empty, null or "-1"
            // reply, or a network error, resets the apply progress with false, keeps the dialog
            // open and shows a toast.
            if (!TextUtils.isEmpty(guid) && !TextUtils.equals(guid, "-1")) {
                if (dialog.callback != null) {
                    dialog.callback.onSuccess(guid);
                }
                dialog.dismiss();
            } else {
                AuthorizeRequestDialog.updateApplyProgress(dialog, false);
                MessageHelper.showShortToast(dialog.getContext(), "申请失败请重试");
            }
        } else {
            AuthorizeRequestDialog.updateApplyProgress(dialog, false);
            MessageHelper.showShortToast(dialog.getContext(), error.msg);
        }
    }
}
