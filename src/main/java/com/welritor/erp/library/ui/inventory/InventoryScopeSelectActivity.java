/*
 * Lets the user pick the inventory scope, a unit, and is started by InventoryMenuActivity with
 * request code 0. It reads the cookie key, type, method and current unit code from the extras, and
 * hosts a data-select fragment that queries CloudInventoryFacade's InventoryDataSelectForUnit.
 * Typed or scanned text from the input view becomes the fragment's query. The screen ends through
 * finishWithResult.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.ThemeColors;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.rmwidget.DataSelectBaseSupportFragment;
import com.welritor.erp.library.ui.rmwidget.DataSelectInputSupportFragment;
import com.welritor.extend.scanner.core.ScannerUtils;

/**
 * 盘点范围选择
 */
public class InventoryScopeSelectActivity extends ScannerActivity {
    /**
     * Values from the launching intent's extras, defaulting to empty strings and 0 when absent.
     */
    private String cookieKey;
    private int method;
    private String type;
    private DataSelectBaseSupportFragment dataSelectFragment;

    private ScannerInputView inputView;

    /**
     * InventoryMenuActivity reads UNIT_CODE and UNIT_NAME only for RESULT_OK, so a cancel may pass
     * a null intent.
     */
    final void finishWithResult(int state, Intent intent) {
        setResult(state, intent);
        finish();
    }

    /**
     * Blank input is not forwarded, so the fragment keeps its last query; in CAMERA mode it opens
     * the camera instead.
     */
    final void startScanner() {
        String textString = inputView.getText().toString();
        if (!TextUtils.isEmpty(textString)) {
            dataSelectFragment.setInputInfo(textString);
        } else {
            scanWithCamera();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    /**
     * The scanned code replaces the input text, and then the same path as a manual query runs.
     */
    @Override
    protected void onScanned(String code) {
        ScannerUtils.setTextAndMoveCursor(inputView, code);
        startScanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_NOTHING keeps the layout from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inventory_select, ViewIds.action_bar);
        Bundle bundle = getIntent().getExtras();
        cookieKey = bundle.getString("cookie_key", "");
        type = bundle.getString("TYPE", "");
        method = bundle.getInt("METHOD", 0);
        final String unitCode = bundle.getString("unit_code", "");
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("盘点范围");
        actionBar.setActionBarMenuOnItemClick(new ScopeSelectMenuClickListener(this));
        inputView = (ScannerInputView) findViewById(ViewIds.input);
        inputView.setBaseColor(0xFF212121);
        inputView.setPrimaryColor(ThemeColors.textPrimaryColor);
        inputView.setFloatingLabel(0);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        inputView.setMaxLines(1);
        inputView.setSingleLine(true);
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        inputView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        setInputView(inputView);
        findViewById(ViewIds.query).setOnClickListener(new ScopeSelectClickListener(this));
        Bundle dataSelectBundle = new Bundle();
        dataSelectBundle.putString("dataselect_name", "盘点范围选择");
        dataSelectBundle.putString("dataselect_handlername", "CloudInventoryFacade");
        dataSelectBundle.putString("dataselect_querytype", "InventoryDataSelectForUnit");
        dataSelectBundle.putString("datatselect_cookie_key", cookieKey);
        // The current unit code prefills the fragment query only when it is non-empty.
        if (!TextUtils.isEmpty(unitCode)) {
            dataSelectBundle.putString("dataselect_inputinfo", unitCode);
        }
        final Bundle other = new Bundle();
        // PDBILLTYPE is sent only in HEAD mode, as the method number in string form.
        if (TextUtils.equals(type, "HEAD")) {
            other.putString("PDBILLTYPE", String.valueOf(method));
        }
        dataSelectBundle.putBundle("dataselect_other", other);
        dataSelectFragment = new DataSelectInputSupportFragment();
        dataSelectFragment.setArguments(dataSelectBundle);
        // The fragment's own scanning is off; scans arrive through onScanned instead, and single
        // and multi selection are both turned off.
        dataSelectFragment.setScanCodeEnabled(false);
        dataSelectFragment.setMultiSelect(false);
        dataSelectFragment.setSingleSelect(false);
        dataSelectFragment.setCallback(new ScopeSelectResultListener(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, dataSelectFragment).commit();
    }
}
