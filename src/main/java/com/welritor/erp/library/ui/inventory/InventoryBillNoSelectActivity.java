package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.ThemeColors;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.extend.scanner.core.ScannerUtils;

import java.util.List;

/**
 * 盘点方案选择: lists the count plans of the inventory server (all of them, "*", until a term is
 * typed or scanned) and returns the picked plan with its scope as BILL_NO, BILL_NAME, UNIT_CODE and
 * UNIT_NAME.
 */
public class InventoryBillNoSelectActivity extends ScannerActivity {
    private String cookieKey;
    private String type;
    private int method;
    private ScannerInputView inputView;
    private DataSelectInputFragment dataFragment;

    /** Queries the plans with the typed term, or all of them when the field is empty. */
    final void requestBillNos() {
        String text = inputView.getText().toString();
        dataFragment.setInputInfo(TextUtils.isEmpty(text) ? "*" : text);
    }

    /** After a query that found nothing, a fresh list waits for the next term. */
    final void reloadBillNos() {
        showBillNos(null);
    }

    final void onBillNosLoaded(List<Bundle> items) {
        Bundle plan = items.get(0);
        Intent data = new Intent();
        data.putExtra("BILL_NO", plan.getString("方案编号"));
        data.putExtra("BILL_NAME", plan.getString("方案名称"));
        data.putExtra("UNIT_CODE", plan.getString("范围编号"));
        data.putExtra("UNIT_NAME", plan.getString("范围名称"));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void showBillNos(String inputInfo) {
        Bundle args = new Bundle();
        args.putString("dataselect_name", "盘点方案选择");
        args.putString("dataselect_handlername", "CloudInventoryFacade");
        args.putString("dataselect_querytype", "InventoryDataSelectForBill");
        args.putString("datatselect_cookie_key", cookieKey);
        if (!TextUtils.isEmpty(inputInfo)) {
            args.putString("dataselect_inputinfo", inputInfo);
        }
        Bundle other = new Bundle();
        // The bill method goes along only for HEAD types, as in the other inventory queries.
        if (TextUtils.equals(type, "HEAD")) {
            other.putString("PDBILLTYPE", String.valueOf(method));
        }
        args.putBundle("dataselect_other", other);
        dataFragment = new DataSelectInputFragment();
        dataFragment.setArguments(args);
        dataFragment.setScanCodeEnabled(false);
        dataFragment.setMultiSelect(false);
        dataFragment.setCallback(new BillNoSelectResultListener(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, dataFragment).commit();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onScanned(String code) {
        ScannerUtils.setTextAndMoveCursor(inputView, code);
        requestBillNos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inventory_select, ViewIds.action_bar);
        Bundle bundle = getIntent().getExtras();
        cookieKey = bundle.getString("cookie_key", "");
        type = bundle.getString("TYPE", "");
        method = bundle.getInt("METHOD", 0);
        String billNo = bundle.getString("billno", "");
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("盘点方案");
        actionBar.setActionBarMenuOnItemClick(new BillNoSelectMenuClickListener(this));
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
        findViewById(ViewIds.query).setOnClickListener(new BillNoSelectClickListener(this));
        // The plan chosen before comes up again; with none, every plan is listed.
        showBillNos(TextUtils.isEmpty(billNo) ? "*" : billNo);
    }
}
