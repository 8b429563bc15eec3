/*
 * Dialog button handler that dismisses the dialog it is attached to, whatever button index it
 * receives; it also holds the menu activity.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.DialogInterface;

class DismissDialogListener
        implements DialogInterface.OnClickListener
{
    final InventoryMenuActivity activity;

    DismissDialogListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
