/*
 * Lists the scanner types and returns the chosen one to the caller as the SCANNER_TYPE extra with
 * RESULT_OK; back returns RESULT_CANCELED.
 */
package com.welritor.erp.library.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.welritor.erp.library.ui.base.BaseListActivity;

public class ScannerTypeSelectActivity extends BaseListActivity {
    private ScannerTypeAdapter adapter;

    int rowCounter;
    int rowCamera;
    int rowSpp;
    int rowObm;
    int rowObmSystem;

    private void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The row fields fix the order camera, SPP, OBM, OBM system as 0 to 3, matching the literal
     * indexes in onRowClick.
     */
    private void refreshRows() {
        rowCounter = 0;
        rowCamera = rowCounter++;
        rowSpp = rowCounter++;
        rowObm = rowCounter++;
        rowObmSystem = rowCounter++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRowClick(int i) {
        // Any index outside 0 to 3 falls back to CAMERA.
        String type= "CAMERA";
        if(i==0){
            type= "CAMERA";
        }
        else if(i==1){
            type= "SPP";
        }else if(i==2){
            type= "OBM";
        }else if(i==3){
            type= "OBM_SYSTEM";
        }
        Intent data=new Intent();
        data.putExtra("SCANNER_TYPE",type);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed here so the caller gets an explicit cancel, which the settings screen
        // treats as no change.
        finishWithCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActionBar().setTitle("条码扫描器类型");
        ListView list = getListView();
        adapter = new ScannerTypeAdapter(this, this);

        list.setAdapter(adapter);
        refreshRows();
    }
}
