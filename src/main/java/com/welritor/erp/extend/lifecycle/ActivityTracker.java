package com.welritor.erp.extend.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the activity in front: an activity registers itself when it resumes and
 * unregisters when it pauses.
 */
public class ActivityTracker {
    // The activity in front, held weakly so a tracked activity can still be collected.
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private Activity registered;

    public void register(Activity activity) {
        registered = activity;
        current = new WeakReference<>(activity);
    }

    /**
     * Only clears the record when no other activity has registered since.
     */
    public void unregister() {
        if (registered != null && current.get() == registered) {
            current = new WeakReference<>(null);
        }
        registered = null;
    }
}
