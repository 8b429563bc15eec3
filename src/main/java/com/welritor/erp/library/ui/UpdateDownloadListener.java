/*
 * Dialog click handler that starts the update SDK's download task for the AppBean's download URL,
 * using the activity held by the owning UpdateCheckListener.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;

class UpdateDownloadListener
        implements DialogInterface.OnClickListener {
    final UpdateCheckListener updateListener;
    final AppBean appBean;

    UpdateDownloadListener(UpdateCheckListener paramUpdateListener, AppBean paramAppBean) {
        this.updateListener = paramUpdateListener;
        this.appBean = paramAppBean;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Both the dialog and the button index are ignored here; the download starts on any click.
        UpdateManagerListener.startDownloadTask(updateListener.activity, this.appBean.getDownloadURL());
    }
}
