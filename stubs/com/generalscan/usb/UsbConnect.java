// Stand-in for the generalscan scanner SDK's com.generalscan.usb.UsbConnect (the SDK is served by no
// registry). Only the members this project calls; it binds no scanner service.
package com.generalscan.usb;

import android.content.Context;

public class UsbConnect {

    public static void BindService(Context context) {
    }

    public static void UnBindService(Context context) {
    }
}
