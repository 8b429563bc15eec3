/*
 * Routes taps on the inventory menu list to an action by comparing the tapped position with index
 * fields kept on the activity. The indices are checked in a fixed order, and the first match wins.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class InventoryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final InventoryMenuActivity activity;

    InventoryMenuItemClickListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.billNoIndex) {
            // The choice between the two counting modes is passed to InventoryTypeDialogListener,
            // which is given this listener; cancel only closes the dialog.
            AlertDialog alert = new AlertDialog.Builder(activity)
                    .setTitle("盘点方式")
                    .setItems(new String[]{"总部盘点", "门店盘点"}, new InventoryTypeDialogListener(this))
                    .setNegativeButton("取消", null)
                    .create();
            alert.show();
        } else if (position == activity.billNameIndex) {
            activity.openBillNoSelect();
        } else if (position == activity.unitSelectIndex) {
            activity.openScopeSelect();
        } else if (position == activity.pickIndex) {
            // A device with a stored code is offered reactivation; a device without one is sent to
            // registration.
            if (!TextUtils.isEmpty(activity.deviceCode)) {
                activity.showReactivateDialog();
            } else {
                activity.registerDevice();
            }
        } else if (position == activity.operatorIndex) {
            activity.openScanner();
        }
    }
}
