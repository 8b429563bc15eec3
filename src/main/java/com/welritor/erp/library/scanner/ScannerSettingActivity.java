/*
 * Settings list for the barcode scanner. refreshRows recomputes the row indexes from the saved
 * scanner type: the header and type rows always exist, and three Bluetooth rows are added only for
 * SPP. Tapping the type row opens ScannerTypeSelectActivity for a result, which is saved, fired as
 * an event and followed by a row refresh. Tapping the Bluetooth device row enables Bluetooth if
 * needed and then shows the device chooser.
 */
package com.welritor.erp.library.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.welritor.erp.library.bluetooth.BluetoothEnabler;
import com.welritor.erp.library.ui.base.BaseListActivity;
import com.welritor.extend.scanner.core.EventDispatcher;
import com.welritor.extend.scanner.core.ScanController;

public class ScannerSettingActivity extends BaseListActivity{
    private ScannerSettingAdapter adapter;
    /**
     * -1 marks a hidden Bluetooth row, so no click position can match it.
     */
    int rowCounter;
    int rowHeader;
    int rowScannerType;
    int rowBluetoothDevice;
    int rowBluetoothOther;
    int rowBluetoothAdvanced;

    private BluetoothEnabler bluetoothChecker;
    boolean bluetoothReady = false ;
    final void showBluetoothChooser(){
        // If the enable request does not succeed at once, SettingMessageCallback sets
        // bluetoothReady and calls back into this method on RESULT_OK.
        if(!bluetoothReady){
            bluetoothReady = bluetoothChecker.requestEnable(new Handler(new SettingMessageCallback(this)));
        }

        if(bluetoothReady){
            BluetoothDeviceChooseFragment fragment = new BluetoothDeviceChooseFragment();
            fragment.setSelectListener(new ScannerSettingListener(this));
            fragment.show(getSupportFragmentManager(), "BluetoothDeviceChooseFragment");
        }

    }

    final void refreshRows(){
        rowCounter = 0;
        // Example: with SPP the rows are header 0, type 1, device 2, other 3 and advanced 4, so
        // rowCounter ends at 5; otherwise it ends at 2.
        rowHeader = rowCounter++;
        rowScannerType = rowCounter++;

        boolean spp = TextUtils.equals("SPP", ScanController.getScanType(this));

        if(spp){
            rowBluetoothDevice = rowCounter++;
            rowBluetoothOther = rowCounter++;
            rowBluetoothAdvanced = rowCounter++;

        }else{
            rowBluetoothDevice = -1;
            rowBluetoothOther = -1;
            rowBluetoothAdvanced =-1;
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onRowClick(int i) {
        if(i==rowScannerType)
        {
            startActivityForResult(new Intent(this,ScannerTypeSelectActivity.class),0);
        }else if(i==rowBluetoothDevice){
            showBluetoothChooser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one onRowClick uses for the type picker; a cancel or missing data
        // leaves the setting unchanged.
        if( requestCode==0){
            if (resultCode == Activity.RESULT_OK&&data!=null) {
                ScanController.saveScanType(this,data.getStringExtra("SCANNER_TYPE"));
                EventDispatcher.getInstance().fireEvent(EventDispatcher.EVENT_CODE_2);
                refreshRows();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActionBar().setTitle("条码扫描器设置");
        ListView list=getListView();
        adapter = new ScannerSettingAdapter(this,this);
        list.setAdapter(adapter);

        bluetoothChecker = new BluetoothEnabler(this);

        refreshRows();
    }
}
