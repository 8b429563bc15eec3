/*
 * Configures the base data-select screen for the batch-number query of one materiel and turns the
 * chosen row into the activity result.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 批号选择: lists the batch numbers of one materiel (select_input) in the bill and returns the
 * picked one as BATCH_NO.
 */
public class InventoryBatchNoSelectActivity extends InventorySelectBaseActivity {

    @Override
    protected boolean checkArguments(Bundle row) {
        // Because it returns true in both cases, the activity always finishes here with a result;
        // the result is cancelled when the row or its 批号 is missing or empty.
        String batchNo = row == null ? null : row.getString("批号");
        if (TextUtils.isEmpty(batchNo)) {
            finishWithResult(RESULT_CANCELED, null);
        } else {
            Intent data = new Intent();
            data.putExtra("BATCH_NO", batchNo);
            finishWithResult(RESULT_OK, data);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleScanResult("批号选择");
        Bundle bundle = getIntent().getExtras();
        Bundle args = new Bundle();
        args.putString("dataselect_name", "批号选择");
        args.putString("dataselect_handlername", "CloudInventoryFacade");
        args.putString("dataselect_querytype", "GetInventoryBatchNoDataSelect");
        // select_input defaults to an empty string when the caller did not pass one.
        args.putString("dataselect_inputinfo", bundle.getString("select_input", ""));
        Bundle other = new Bundle();
        // The extra query fields use the server's names: the bill number goes as DJBH, the scope
        // as FDBS and the device as DEVICENUMBER.
        other.putString("DJBH", params.billNo);
        other.putString("FDBS", params.scopeCode);
        other.putString("DEVICENUMBER", params.deviceCode);
        putBillTypeArgs(other);
        args.putBundle("dataselect_other", other);
        setupDataFragment(args);
    }
}
