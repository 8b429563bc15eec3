package com.welritor.crash;

/**
 * The crash-report settings that AppInfoBuilder.build() returns and CrashReportHelper.init takes:
 * the report app id and the package, version and channel the reports are filed under.
 */
public class InsetsCallback {
    final String appId;
    final String packageName;
    final String version;
    final String channel;

    InsetsCallback(String appId, String packageName, String version, String channel) {
        this.appId = appId;
        this.packageName = packageName;
        this.version = version;
        this.channel = channel;
    }
}
