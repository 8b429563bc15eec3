/*
 * Each toggle stores the button's checked state under key 3 in the table fragment's optionStates
 * map, replacing any earlier value for that key.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.CompoundButton;

class AgainOptionCheckListenerThree implements CompoundButton.OnCheckedChangeListener {
    final InventoryAgainTableFragment fragment;

    AgainOptionCheckListenerThree(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.fragment.optionStates.put(3, b);
    }
}
