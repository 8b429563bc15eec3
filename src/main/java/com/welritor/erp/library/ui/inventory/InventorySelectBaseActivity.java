/*
 * Abstract base for a scanner screen that looks up one record by typed or scanned text. onCreate
 * reads cookie_key and InventoryParams from the launch extras, styles the action bar and input
 * field, and wires the query button. A subclass then calls setupDataFragment to host the
 * DataSelectInputFragment, whose results go to SelectBaseResultListener. Scanned codes land in the
 * input field and pass through startScanner. The screen ends through finishWithResult, and back
 * gives RESULT_CANCELED.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.ThemeColors;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.extend.scanner.core.ScannerUtils;

public abstract class InventorySelectBaseActivity extends ScannerActivity {
    /**
     * Parsed from the launch extras in onCreate; putBillTypeArgs reads its type and mode.
     */
    protected InventoryParams params;

    /**
     * Empty string when the extras carry no cookie_key; it is handed on to the data fragment.
     */
    protected String cookieKey;
    private ScannerInputView inputView;
    private DataSelectInputFragment dataFragment;

    /**
     * setupDataFragment must run first. Empty text starts no lookup; in CAMERA mode it opens the
     * camera instead.
     */
    void startScanner() {
        String text = inputView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Non-empty text becomes the fragment's lookup input.
            dataFragment.setInputInfo(text);
        } else {
            scanWithCamera();
        }
    }

    protected void finishWithResult(int resultCode, Intent resultIntent) {
        // The result has to be set before finish so that the caller receives it.
        setResult(resultCode, resultIntent);
        finish();
    }

    @Override
    protected void onScanned(String action) {
        // The scan is written into the field first so that startScanner can read it back. An empty
        // scan takes the camera path.
        ScannerUtils.setTextAndMoveCursor(inputView, action);
        startScanner();
    }

    protected void setupDataFragment(Bundle args) {
        dataFragment = new DataSelectInputFragment();
        // This changes the caller's bundle: the cookie key is added under this key before the
        // bundle becomes the fragment's arguments.
        args.putString("datatselect_cookie_key", cookieKey);
        dataFragment.setArguments(args);
        // The fragment's own scan-code input is off, it selects a single record, and
        // auto-select-single is turned on.
        dataFragment.setScanCodeEnabled(false);
        dataFragment.setMultiSelect(false);
        dataFragment.setAutoSelectSingle(true);
        dataFragment.setCallback(new SelectBaseResultListener(this));
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.data_frame, dataFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back always cancels with no result intent, in place of the default back handling.
        finishWithResult(RESULT_CANCELED, null);
    }

    protected abstract boolean checkArguments(Bundle arguments);

    protected void handleScanResult(String title) {
        // Shows the given text as the title in dark grey, 0xff212121, the same color used as the
        // input field's base color.
        getMyActionBar().setTitle(title, 0xff212121);
    }

    protected void putBillTypeArgs(Bundle args) {
        // only head-type inventories pass their bill type on
        if (TextUtils.equals(params.type, "HEAD")) {
            // The mode is stored as text, so mode 2 becomes "2". A null type fails
            // TextUtils.equals, so nothing is added.
            args.putString("PDBILLTYPE", String.valueOf(params.mode));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inventory_select, ViewIds.action_bar);
        Bundle args = getIntent().getExtras();
        // The launch intent must carry extras. cookie_key falls back to an empty string.
        cookieKey = args.getString("cookie_key", "");
        params = InventoryParams.fromBundle(args);

        ActionBar myActionBar = getMyActionBar();
        myActionBar.setBackgroundColor(0xffeeeeee);
        myActionBar.setItemsBackground(DrawableRes.bar_selector);
        myActionBar.setBackButtonImage(DrawableRes.ic_close_black_24dp);
        myActionBar.needDivider(true);
        myActionBar.setActionBarMenuOnItemClick(new SelectBaseMenuClickListener(this));

        inputView = (ScannerInputView) findViewById(ViewIds.input);
        inputView.setBaseColor(0xff212121);
        inputView.setPrimaryColor(ThemeColors.textPrimaryColor);
        inputView.setFloatingLabel(0);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        inputView.setMaxLines(1);
        inputView.setSingleLine(true);
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Makes this field the target that scanner input is written into.
        setInputView(inputView);

        ImageButton query = (ImageButton) findViewById(ViewIds.query);
        query.setOnClickListener(new SelectBaseClickListener(this));
    }
}
