/*
 * Static wrappers over the XG push SDK that set a tag, switch off its debug output, register the
 * device and read the stored token.
 */
package com.welritor.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushUtils {

    public static void setTag(Context context, String tag) {
        XGPushManager.setTag(context, tag);
    }

    public static boolean disableDebug(Context context) {
        // turn off push debug output
        XGPushConfig.enableDebug(context, false);
        // Returns true in every case, so the result carries no success information.
        return true;
    }

    public static void registerPush(Context context) {
        XGPushManager.registerPush(context.getApplicationContext());
    }

    public static String getToken(Context context) {
        return XGPushConfig.getToken(context);
    }
}
