/*
 * Forwards an EditText event from the fragment's EditTextCallback to InventorySpotCheckActivity's
 * onEditText and passes on the same field.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.EditText;

import com.welritor.erp.library.ui.inventory.fragment.EditTextCallback;

class SpotCheckTextListener implements EditTextCallback {

    final InventorySpotCheckActivity activity;

    SpotCheckTextListener(InventorySpotCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditText(EditText editText) {
        activity.onEditText(editText);
    }
}
