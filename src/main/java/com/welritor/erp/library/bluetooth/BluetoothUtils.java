/*
 * Static helpers that store and read the chosen scanner device in a private preferences file. They
 * also switch the default adapter on or off, report whether it is on, and show the enable-request
 * dialog with standalone confirm and cancel listeners.
 */
package com.welritor.erp.library.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public class BluetoothUtils {

    /**
     * Name of the preferences file. Both keys below are built from it, so changing it also changes
     * the keys and loses access to devices saved earlier.
     */
    public static final String PREF_DEVICE = "SelectBluetoothDevice";
    public static final String PREF_DEVICE_NAME = PREF_DEVICE + "BluetoothDeviceName";
    public static final String PREF_DEVICE_ADDRESS = PREF_DEVICE + "BluetoothDevice";

    public static void saveDevice(Context context, String deviceName, String deviceAddress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_DEVICE_NAME, deviceName);
        editor.putString(PREF_DEVICE_ADDRESS, deviceAddress);
        editor.commit();
    }

    /**
     * Gives the empty string, not null, when nothing was saved, so a title set from it is blank.
     */
    public static final String getSavedDeviceName(Context context) {
        return context.getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE)
                .getString(PREF_DEVICE_NAME, "");
    }

    /**
     * Also gives the empty string when unset; startScan treats an empty address as no device
     * bound.
     */
    public static final String getSavedDeviceAddress(Context context) {
        return context.getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE)
                .getString(PREF_DEVICE_ADDRESS, "");
    }

    /**
     * Does nothing when the device has no adapter. enable and disable only start the change, so
     * the adapter may not be on yet when this returns.
     */
    public static void setBluetoothPower(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (on) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A turning-on adapter counts as off, so a call right after setBluetoothPower(true) can
        // still return false.
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * Works like BluetoothEnabler.requestEnable but takes the adapter from the caller.
     */
    public static boolean requestEnable(Context context, BluetoothAdapter adapter, Handler handler) {
        // 弹出系统对话框，提示用户蓝牙被关闭。 显示包含 设置蓝牙的系统activity，选择对话框
        if (!adapter.isEnabled()) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(enableBluetooth);

            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
            alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);
            alertDialog.setTitle("蓝牙是否打开？");
            alertDialog.setPositiveButton("确认，蓝牙已打开", new ConfirmClickListener(handler));
            alertDialog.setNegativeButton("取消", new CancelClickListener(handler));
            alertDialog.create().show();
            return false;
        }
        return true;
    }

}
