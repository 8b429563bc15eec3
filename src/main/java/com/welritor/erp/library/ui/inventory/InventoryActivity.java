/*
 * Hosts the count fragment in the data frame, giving it the launching intent's extras as
 * arguments, and forwards each scanned code to it; onEditText makes a given field the scanner's
 * input view.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.widget.EditText;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.inventory.fragment.InventoryFragment;

/**
 * 盘点: hosts InventoryFragment with the menu's bundle as its arguments and passes it the scanned
 * codes.
 */
public class InventoryActivity extends ScannerActivity {
    private InventoryFragment inventoryFragment;

    @Override
    protected void onScanned(String code) {
        // Scans that arrive before onCreate has created the fragment are dropped.
        if (inventoryFragment != null) {
            inventoryFragment.onScanned(code);
        }
    }

    /** The fragment's scan field becomes the field that takes scanner input. */
    final void onEditText(EditText editText) {
        setInputView(editText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("盘点");
        actionBar.setActionBarMenuOnItemClick(new InventoryBackClickListener(this));

        inventoryFragment = new InventoryFragment();
        // The extras go to the fragment unchanged, so it reads the same keys the launching screen
        // put in.
        inventoryFragment.setArguments(getIntent().getExtras());
        inventoryFragment.setCallback(new InventoryTextListener(this));
        // Using replace rather than add keeps a single fragment in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.data_frame, inventoryFragment)
                .commit();
    }
}
