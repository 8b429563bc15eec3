/*
 * Static pass-through that returns the device identifier UniqueCode produces for a context.
 */
package com.welritor.erp.library.account;

import android.content.Context;

import com.welritor.rcp.utils.UniqueCode;

public class UniqueIdHelper {
    public static String getUniqueId(Context context) {
        return UniqueCode.uniqueID(context);
    }
}
