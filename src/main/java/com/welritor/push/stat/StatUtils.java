package com.welritor.push.stat;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class StatUtils {
    /**
     * Starts the statistics service without an explicit app key.
     * @param context
     * @return whether the service was started
     */
    public static boolean startStat(Context context) {
        return startStatWithAppKey(context, null);
    }

    /**
     * Returns false when startup is refused or any step throws; exceptions are printed and never
     * rethrown, so callers only see the boolean.
     */
    public static boolean startStatWithAppKey(Context context, String appKey) {
        boolean result = false;
        try {
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setDebugEnable(false);
            result = StatService.startStatService(context, appKey, "2.0.4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
