// Stand-in for the generalscan scanner SDK's com.generalscan.bluetooth.BluetoothConnect (the SDK is
// served by no registry). Only the members this project calls. No scanner is ever connected, so no
// data is received.
package com.generalscan.bluetooth;

import android.content.Context;

import com.generalscan.OnDataReceive;

public class BluetoothConnect {
    private static OnDataReceive onDataReceive;

    public static void BindService(Context context) {
    }

    public static void UnBindService(Context context) {
    }

    public static void SetOnDataReceive(OnDataReceive receive) {
        onDataReceive = receive;
    }

    public static boolean isConnected() {
        return false;
    }

    public static void Connect() {
    }

    public static void Stop(Context context) {
    }
}
