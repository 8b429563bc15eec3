// Stand-in for the Pgyer SDK's com.pgyersdk.javabean.AppBean (the SDK is served by no registry): the
// version offered by an update check. Only the members this project calls.
package com.pgyersdk.javabean;

public class AppBean {
    private String versionCode;
    private String versionName;
    private String releaseNote;
    private String downloadURL;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
