// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushConfig (the SDK is served by no
// registry). Only the members this project calls.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debugMode) {
    }

    /**
     * The stand-in never registers with a push server, so there is no token.
     */
    public static String getToken(Context context) {
        return null;
    }
}
