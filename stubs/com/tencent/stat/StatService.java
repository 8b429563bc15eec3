// Stand-in for Tencent MTA statistics' com.tencent.stat.StatService (the SDK is served by no
// registry). Only the members this project calls; it records and sends nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    /**
     * Lets the start-up call run: reports the service as started.
     */
    public static boolean startStatService(Context context, String appKey, String requiredSdkVersion) {
        return true;
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
