// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager (the SDK is served by no
// registry). Only the members this project calls; it registers nothing and sends nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context) {
    }

    public static void setTag(Context context, String tagName) {
    }
}
