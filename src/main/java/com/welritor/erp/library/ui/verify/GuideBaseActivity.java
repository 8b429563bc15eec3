/*
 * Hosts the login guide as a series of fragment steps placed one at a time in the ViewIds.pager
 * container. Each show method builds its step fragment and, except for the login-auth step, passes
 * the test flag as "is_test_auth". It then attaches a callbacks object whose type sets where the
 * flow goes next, and replaces whatever step was showing. onCreate fills in the app icon, name and
 * version. If no network is found it shows a dialog with no way to cancel; otherwise it shows
 * progress and starts at the login-auth step.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.NetworkHelper;
import com.welritor.erp.library.config.VersionHelper;
import com.welritor.erp.library.ui.AppUtils;

public abstract class GuideBaseActivity extends ActionBarActivity {

    private TextView versionView;
    /**
     * Can be null if the layout lacks the view; setProgressVisible checks for that.
     */
    private View progressView;

    protected abstract void setupViews();

    protected abstract void setupListeners();

    protected abstract Drawable getIcon();

    protected abstract CharSequence getAppName();

    /**
     * Writes the version name and code into verView, e.g. name "1.2" and code 5 end the label with
     * "1.2(5)"; a failed package lookup leaves the text empty.
     */
    private void showVersion(TextView verView) {
        String ver = "";
        try {
            ver = String.format("版本号 %s(%d)", VersionHelper.getVersionName(this), VersionHelper.getVersionCode(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        verView.setText(ver);
    }

    void showDeviceAuth(boolean testAuth) {
        GuideFragment login = new LoginDeviceAuthFragment();
        Bundle args = new Bundle();

        // GuideFragment.onCreate reads this key back into its testAuth flag.
        args.putBoolean("is_test_auth", testAuth);
        login.setArguments(args);

        // NextStepFlow gets both this activity and the fragment, so it can act on either when the
        // step reports back.
        GuideFlowCallbacks deviceAuthEventListener = new NextStepFlow(this, login);
        login.setListener(deviceAuthEventListener);

        // replace removes the step currently in the pager, so only one step is attached at a time;
        // commit runs later and throws if called after the activity state is saved.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, login).commit();
    }

    final void showFacades(boolean testAuth) {
        GuideFragment login = new LoginFacadesFragment();
        Bundle args = new Bundle();

        args.putBoolean("is_test_auth", testAuth);
        login.setArguments(args);

        // Same construction as showDeviceAuth, but PreviousStepFlow decides what follows this
        // step.
        GuideFlowCallbacks deviceAuthCallbacks = new PreviousStepFlow(this, login);
        login.setListener(deviceAuthCallbacks);

        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, login).commit();
    }

    final void showAppUpdate(boolean testAuth) {
        GuideFragment login = new LoginAppUpdateFragment();
        Bundle args = new Bundle();

        args.putBoolean("is_test_auth", testAuth);
        login.setArguments(args);

        // RetryStepFlow handles this step's done and cancel reports.
        GuideFlowCallbacks callbacks = new RetryStepFlow(this, login);
        login.setListener(callbacks);

        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, login).commit();
    }

    /**
     * show login view
     */
    final void showLogin(boolean testAuth) {
        LoginFragment login = new LoginFragment();
        Bundle args = new Bundle();

        args.putBoolean("is_test_auth", testAuth);
        login.setArguments(args);

        // Unlike the other steps, these callbacks get only the activity, not the fragment.
        GuideFlowCallbacks loginCallbacks = new ActivityGuideCallbacks(this);
        login.setListener(loginCallbacks);

        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, login).commit();
    }

    /**
     * show login auth view
     */
    final void showLoginAuth() {
        // This step gets no arguments bundle, unlike the others.
        GuideFragment loginTerminal = new LoginAuthFragment();
        GuideFlowCallbacks terminalCallbacks = new ActivityFlowActions(this, loginTerminal);
        loginTerminal.setListener(terminalCallbacks);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, loginTerminal).commit();
    }

    final void setProgressVisible(boolean isVisible) {
        if (progressView != null) {
            progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; the window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login_base_layout);
        // Must follow setContentView, because loadAppInfo looks up views by id and uses the
        // results without a null check.
        loadAppInfo();

        this.versionView = (TextView) findViewById(ViewIds.app_version);
        progressView = findViewById(ViewIds.pager_progress);

        showVersion(versionView);

        // The dialog can't be cancelled, so the user must open settings or exit; no step is shown
        // on this path.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            new AlertDialog.Builder(this).setMessage("检测到设备无可用网络,无法使用应用.").setPositiveButton("设置", new WirelessSettingsClickListener(this))
                    .setNegativeButton("退出", new ExitOnClickListener(this)).setCancelable(false).create().show();
        } else {
            setProgressVisible(true);
            showLoginAuth();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void loadAppInfo() {
        ImageView icon = (ImageView) findViewById(ViewIds.my_appliction_icon);
        icon.setImageDrawable(getIcon());

        TextView name = (TextView) findViewById(ViewIds.my_appliction_name);
        name.setText(getAppName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with repeat count 0, exits the whole app and consumes the event;
        // held-key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppUtils.exitApp(this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
