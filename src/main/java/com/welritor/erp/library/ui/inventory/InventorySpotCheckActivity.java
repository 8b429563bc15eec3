/*
 * Hosts the spot-check scan fragment. onCreate sets the title, a menu click listener, and the
 * fragment with the launch extras as its arguments. After that, scanner input is forwarded to the
 * fragment. An ActivityTracker is registered on each resume and unregistered on each pause.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.widget.EditText;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.extend.lifecycle.ActivityTracker;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.inventory.fragment.InventoryScanFragment;
import com.welritor.erp.library.ui.inventory.fragment.InventorySpotCheckFragment;

/**
 * 扫描抽盘
 */
public class InventorySpotCheckActivity extends ScannerActivity {
    /**
     * Created in onCreate, which runs before the first onResume, so register in onResume always
     * has a tracker.
     */
    private ActivityTracker extraClient;

    private InventoryScanFragment scanFragment;

    @Override
    protected void onScanned(String action) {
        // Scans that arrive before onCreate has created the fragment are dropped.
        if (scanFragment != null) {
            scanFragment.onScanned(action);
        }
    }

    /** The fragment's scan field becomes the field that takes scanner input. */
    final void onEditText(EditText editText) {
        setInputView(editText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraClient = new ActivityTracker();
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);
        ActionBar myActionBar = getMyActionBar();
        myActionBar.setTitle("抽盘");
        myActionBar.setActionBarMenuOnItemClick(new SpotCheckMenuClickListener(this));

        scanFragment = new InventorySpotCheckFragment();
        scanFragment.setArguments(getIntent().getExtras());
        // Text events from the fragment go to SpotCheckTextListener, which holds this activity.
        scanFragment.setCallback(new SpotCheckTextListener(this));

        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.data_frame, scanFragment)
                .commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        extraClient.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        extraClient.register(this);
    }
}
