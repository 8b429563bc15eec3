// Stand-in for Tencent MTA statistics' com.tencent.stat.StatConfig (the SDK is served by no
// registry). Only the members this project calls; it installs no exception handler.
package com.tencent.stat;

public class StatConfig {

    public static void setAutoExceptionCaught(boolean autoExceptionCaught) {
    }

    public static void setDebugEnable(boolean debugEnable) {
    }
}
