package com.welritor.erp.extend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Base of the screens in this package, on the support action bar.
 */
public class BaseActivity extends ActionBarActivity {

    /**
     * The extras the intent carries; an empty bundle when it has none.
     */
    protected Bundle getBundle(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? new Bundle() : extras;
    }
}
