/*
 * Login-guide screen built on BaseLoginGuideActivity: it supplies the launcher icon as logo and
 * the application title, and its setupViews and setupListeners overrides each start another
 * screen, home and settings respectively. onCreate lets the base class run first, then may finish
 * early on a repeated launcher start, and otherwise registers for XG push and starts the push
 * service.
 */
package com.welritor.erp.bi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.welritor.erp.bi.ui.MyHomeActivity;
import com.welritor.erp.bi.ui.SettingActivity;
import com.welritor.erp.library.ui.verify.BaseLoginGuideActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class LoginActivity extends BaseLoginGuideActivity {

    @Override
    protected Drawable getLogo() {
        return getResources().getDrawable(R.drawable.ic_launcher);
    }

    @Override
    protected CharSequence getPageTitle() {
        return getString(R.string.application_title);
    }

    @Override
    protected void setupViews() {
        Intent intent = new Intent(this, MyHomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setupListeners() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // 从桌面图标重复启动且已有任务时，直接结束以回到已有任务
        if (Build.VERSION.SDK_INT < 19) {
            // Only an intent that has both CATEGORY_LAUNCHER and ACTION_MAIN, arriving in a task
            // this activity does not root, is dropped; any other intent goes on to the push setup.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        // Push registration and the service start use the application-wide context held by
        // MyApplication, not this activity.
        Context context = MyApplication.applicationContext;
        XGPushConfig.enableDebug(context, false);
        XGPushManager.registerPush(context);
        startService(new Intent(context, XGPushService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the intent that
        // first created the activity.
        setIntent(intent);
    }
}
