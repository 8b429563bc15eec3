// Stand-in for the Pgyer SDK's com.pgyersdk.javabean.AppBean (the SDK is served by no registry): the
// version offered by an update check. Only the members this project calls, and the constructor
// that UpdateManagerListener reads it with.
package com.pgyersdk.javabean;

public class AppBean {
    private String versionCode;
    private String versionName;
    private String releaseNote;
    private String downloadURL;

    public AppBean(String versionCode, String versionName, String releaseNote, String downloadURL) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
    }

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
