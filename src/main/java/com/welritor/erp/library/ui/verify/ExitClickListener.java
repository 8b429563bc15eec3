/*
 * Exit button of DeviceAuthListener's error dialog: finishes the activity of the fragment that
 * listener serves.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final DeviceAuthListener listener;

    ExitClickListener(DeviceAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.fragment.getActivity().finish();
    }
}
