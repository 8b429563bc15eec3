package com.welritor.erp.library.notification;

import com.welritor.android.core.NotificationCenter;

/**
 * Ids of the in-app events posted through NotificationCenter. Ids are handed out in turn from
 * nextValue; subclasses carry on from it for their own events. Names that callers use for the
 * same event share its id.
 */
public class NotificationIds {
    protected static int nextValue = 1;

    public static final int userConfigUpdated = nextValue++;
    public static final int userConfigLoaded = nextValue++;
    public static final int userProfileChanged = nextValue++;
    public static final int authInfoUpdated = nextValue++;
    public static final int facadeInfoUpdated = nextValue++;
    public static final int DEVICE_AUTH_ALLOW = nextValue++;

    /**
     * Posted by UserCache when a fetched configuration is saved.
     */
    public static final int userConfigChanged = userConfigUpdated;
    /**
     * Posted by the push receiver when the server allows this device.
     */
    public static final int deviceAuthRequested = DEVICE_AUTH_ALLOW;

    public static NotificationCenter getInstance() {
        return NotificationCenter.getInstance();
    }
}
