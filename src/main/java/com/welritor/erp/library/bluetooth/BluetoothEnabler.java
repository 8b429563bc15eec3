/*
 * Checks whether the default Bluetooth adapter is on. If it is off, it asks the system to turn it
 * on and shows a dialog where the user reports the outcome, which reaches the caller's Handler
 * through the confirm and cancel listeners.
 */
package com.welritor.erp.library.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class BluetoothEnabler {

    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private Context context;

    public BluetoothEnabler(Context context) {
        this.context = context;
    }

    /**
     * True means Bluetooth is already usable. False means the caller must wait for the handler
     * message, whose what field is the pressed button's which value.
     */
    public boolean requestEnable(Handler handler) {
        // 弹出系统对话框，提示用户蓝牙被关闭。 显示包含 设置蓝牙的系统activity，选择对话框
        if (!adapter.isEnabled()) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(enableBluetooth);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);
            alertDialog.setTitle("蓝牙是否打开？");
            alertDialog.setPositiveButton("确认，蓝牙已打开", new EnableConfirmListener(this, handler));
            alertDialog.setNegativeButton("取消", new EnableCancelListener(this, handler));
            alertDialog.create().show();
            return false;
        }
        return true;
    }

}
