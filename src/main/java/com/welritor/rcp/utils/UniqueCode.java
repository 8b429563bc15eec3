package com.welritor.rcp.utils;

import android.content.Context;

/**
 * The device id, as com.welritor.android.common.UniqueCode makes it.
 */
public class UniqueCode {

    public static String uniqueID(Context context) {
        return com.welritor.android.common.UniqueCode.create(context);
    }
}
