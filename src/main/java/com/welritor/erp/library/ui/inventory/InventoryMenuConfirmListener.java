/*
 * Dialog button handler that calls registerDevice on the menu activity, whatever button index it
 * receives.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.DialogInterface;

class InventoryMenuConfirmListener
        implements DialogInterface.OnClickListener
{
    final InventoryMenuActivity activity;

    InventoryMenuConfirmListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.registerDevice();
    }
}
