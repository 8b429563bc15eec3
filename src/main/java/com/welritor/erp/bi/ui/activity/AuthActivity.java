/*
 * Login screen built on AuthBaseActivity: on creation it starts statistics and push registration,
 * and once the base class reports a passed check it opens HomeActivity.
 */
package com.welritor.erp.bi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;

import com.welritor.erp.library.ui.auth.AuthBaseActivity;
import com.welritor.push.PushUtils;
import com.welritor.push.stat.StatUtils;
import com.tencent.stat.StatService;

public class AuthActivity extends AuthBaseActivity {

    /**
     * Shared entry to the home screen; IntroActivity also calls it after a successful sign-in
     * result.
     */
    public static void launchHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onAuthPassed() {
        launchHome(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatUtils.startStat(this);
        PushUtils.disableDebug(this);
        PushUtils.registerPush(this);
        StatService.trackCustomEvent(this, "onCreate", "");
        Intent intent = getIntent();
        // A null intent counts as false; when the caller set fromAuthDelete, a short Snackbar
        // anchored to the action bar tells the user the device's authorization was removed by an
        // administrator.
        boolean fromAuthDelete = intent != null && intent.getBooleanExtra("fromAuthDelete", false);
        if (fromAuthDelete) {
            Snackbar.make(getMyActionBar(), "该设备已被管理员解除授权", Snackbar.LENGTH_SHORT).setAction("知道了", null).show();
        }
    }
}
