/*
 * Collects the report app id, package name, version and channel, then build turns them into an
 * InsetsCallback. Each setter returns the builder so calls can be chained; version and channel
 * stay null unless set.
 */
package com.welritor.crash;

import android.content.Context;

/**
 * Builds the crash-report settings. The package name defaults to the context's package.
 */
public class AppInfoBuilder {
    private final String appId;
    private String packageName;
    private String version;
    private String channel;

    public AppInfoBuilder(Context context, String appId) {
        this.appId = appId;
        // The context is read only here for its package name; the builder does not keep it.
        this.packageName = context.getPackageName();
    }

    public AppInfoBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppInfoBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public AppInfoBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Creates a new InsetsCallback from the current values on each call, so later setter calls do
     * not change one already built.
     */
    public InsetsCallback build() {
        return new InsetsCallback(appId, packageName, version, channel);
    }
}
