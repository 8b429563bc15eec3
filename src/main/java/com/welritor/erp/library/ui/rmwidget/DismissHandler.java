/*
 * Dismisses its fragment when any message arrives; dismissDialog posts an empty message so the
 * dismissal runs from the message queue.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler{
    final DataSelectBaseSupportFragment fragment;

	DismissHandler(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message shouldDismiss) {
        this.fragment.dismiss();
	}
}
