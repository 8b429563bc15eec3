/*
 * Shows the re-count table fragment in the data frame, passing the launching intent's extras
 * through unchanged as its arguments, and sets the action bar's title and menu click listener.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.inventory.fragment.InventoryAgainTableFragment;

/**
 * 复盘表: hosts InventoryAgainTableFragment with the menu's bundle as its arguments.
 */
public class InventoryAgainTableActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("复盘表");
        actionBar.setActionBarMenuOnItemClick(new InventoryAgainTableMenuClickListener(this));
        InventoryAgainTableFragment fragment = new InventoryAgainTableFragment();
        // The fragment's base class reads cookie, BILLNO, UNIT_CODE and the other inventory keys
        // from these extras.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, fragment).commit();
    }
}
