/*
 * Dialog choice handler that stores the picked index as the menu activity's billMethod and
 * refreshes the activity's list.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.DialogInterface;

class InventoryTypeDialogListener
        implements DialogInterface.OnClickListener
{
    final InventoryMenuItemClickListener owner;

    InventoryTypeDialogListener(InventoryMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Picking a different index clears the unit and bill fields, for example when switching
        // from 0 to 1. Picking the current index again keeps them.
        if (owner.activity.billMethod != which) {
            // reset all
            owner.activity.unitCode = null;
            owner.activity.unitName = null;
            owner.activity.billNo = null;
            owner.activity.billName = null;
        }

        owner.activity.billMethod = which;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
