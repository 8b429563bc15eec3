/*
 * Reads the update check reply map into final fields once, in the constructor, and exposes them
 * afterwards as read-only values.
 */
package com.welritor.erp.library.model;

import com.welritor.erp.library.config.ValueFormatter;

import java.util.HashMap;

/**
 * The reply of MobileAppsManager.CheckAppUpdate: HASNEWVERSION ("1" or "true" when a newer build
 * exists), VERSIONNAME, VERSIONDESC (HTML) and UPDATEURL (where the apk is downloaded).
 */
public class AppNewVersion {
    public final boolean hasNewVersion;
    private final String newVersionName;
    private final String newVersionDesc;
    private final String newVersionUpdateUrl;

    public AppNewVersion(HashMap<String, String> result) {
        // A null reply is treated as an empty map, so every field is read from a missing key
        // instead of throwing.
        HashMap<String, String> values = result == null ? new HashMap<String, String>() : result;
        hasNewVersion = ValueFormatter.isTrue(values.get("HASNEWVERSION"));
        // Each text field goes through ValueFormatter.toText, so it holds that method's text form
        // of the map value rather than the raw string.
        newVersionName = ValueFormatter.toText(values.get("VERSIONNAME"));
        newVersionDesc = ValueFormatter.toText(values.get("VERSIONDESC"));
        newVersionUpdateUrl = ValueFormatter.toText(values.get("UPDATEURL"));
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getNewVersionDesc() {
        return newVersionDesc;
    }

    public String getNewVersionUpdateUrl() {
        return newVersionUpdateUrl;
    }
}
