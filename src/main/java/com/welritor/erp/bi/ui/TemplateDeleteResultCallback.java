/*
 * Handles the delete-template result, hiding the delete dialog first. With a null response
 * message, an empty response text counts as success: a notification with ModuleCode.ordinal is
 * posted and BIActivity finishes. Non-empty text is shown as an error, and the activity stays
 * open.
 */
package com.welritor.erp.bi.ui;

import android.text.TextUtils;

import com.welritor.android.core.NotificationCenter;
import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.bi.codes.ModuleCode;
import com.welritor.erp.library.config.MessageHelper;

class TemplateDeleteResultCallback implements BaseClient.Callback {
    final BIActivity activity;

    TemplateDeleteResultCallback(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        activity.showDeleteDialog(false);
        if (response == null) {
            ResponseProtocol rsp = (ResponseProtocol) request.protocol;
            // The response must be text, since the cast to CharSequence fails for anything else; a
            // null response counts as empty.
            if (TextUtils.isEmpty((CharSequence) rsp.getResponse())) {
                NotificationCenter.getInstance().postNotificationName(ModuleCode.ordinal);
                activity.finish();
            } else {
                MessageHelper.showShortToast(activity, "删除工作表异常:" + rsp);
            }
        } else {
            // A transport failure shows only the message text, with no prefix, and the activity
            // stays open.
            MessageHelper.showShortToast(activity, response.msg);
        }
    }
}
