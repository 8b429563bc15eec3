/*
 * Each toggle stores the button's checked state under key 6 in the table fragment's optionStates
 * map, replacing any earlier value for that key.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.CompoundButton;

class AgainOptionCheckListenerSix implements CompoundButton.OnCheckedChangeListener {
    final InventoryAgainTableFragment fragment;

    AgainOptionCheckListenerSix(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.fragment.optionStates.put(6, b);
    }
}
