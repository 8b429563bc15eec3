/*
 * Holds an ActionBarActivity. Instances come only from the static create factory, because the
 * constructor is private.
 */
package com.welritor.erp.extend.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ActionBarHelper {
    /**
     * Drawable state sets, one holding state_checked and one empty.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] EMPTY_STATE_SET = {};

    /**
     * new Handler() binds to the Looper of the thread that builds the helper, so create must run
     * on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    protected ActionBarActivity activity;

    private ActionBarHelper(ActionBarActivity activity) {
        this.activity = activity;
    }

    public static ActionBarHelper create(ActionBarActivity activity) {
        return new ActionBarHelper(activity);
    }

}
