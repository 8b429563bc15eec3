/*
 * Splash and routing screen shown at launch. On first run (showIntro unset, read as true) it shows
 * a start button; later runs hide it and, if the app_server facade holds a non-empty token pair,
 * sync the auth timestamp through IntroCallback, else schedule IntroFinishTask after 2 seconds.
 * Sign-in results come back through onActivityResult, which opens home, returns to AuthActivity or
 * just closes. Delayed work goes through introHandler, which onDestroy empties.
 */
package com.welritor.erp.bi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.log.FileLog;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.util.AuthRedirect;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.auth.ERPAuthActivity;
import com.welritor.push.PushUtils;

public class IntroActivity extends Activity {

    /**
     * Package-visible; made visible only when a token is found and the timestamp sync starts.
     */
    ProgressBar syncProgress;
    private FloatingActionButton startButton;
    boolean hasStarted = false;
    private final Handler introHandler = new Handler();

    /**
     * Schedules IntroNavigator 1.5 seconds later with the outcome; the post is dropped if the
     * activity is destroyed first.
     */
    final void finishAfterDelay(boolean success) {
        introHandler.postDelayed(new IntroNavigator(IntroActivity.this, success), 1500);
    }

    final void goToAuth() {
        Intent intent = new Intent(this, AuthActivity.class);
        // Read before markIntroShown, so on first run AuthActivity receives showIntro true even
        // though the preference is cleared right after.
        boolean showIntro = shouldShowIntro();
        intent.putExtra("showIntro", showIntro);
        startActivity(intent);
        markIntroShown();
        finish();
    }

    private void markIntroShown() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the flag is stored before finish runs.
        pref.edit().putBoolean("showIntro", false).commit();
    }

    public boolean shouldShowIntro() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.getBoolean("showIntro", true);
    }

    /**
     * Request 0 is used for ERPAuthActivity below: OK opens home, a cancel carrying return_action
     * 0 goes back to AuthActivity, anything else just finishes. Request 1 on OK starts
     * ERPAuthActivity as request 0, so its answer lands in the first branch; a cancel with
     * return_action 0 calls AuthRedirect.redirectToAuth before finishing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                AuthActivity.launchHome(this);
            } else if (resultCode == Activity.RESULT_CANCELED && result != null
                    && result.getIntExtra("return_action", -1) == 0) {
                // goToAuth finishes the activity itself, so the return skips the second finish
                // below.
                goToAuth();
                return;
            }
            finish();
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Intent ea = new Intent(this, ERPAuthActivity.class);
                startActivityForResult(ea, 0);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (result != null && result.getIntExtra("return_action", -1) == 0) {
                    AuthRedirect.redirectToAuth(this, true);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending IntroNavigator and IntroFinishTask runnables so none runs against a
        // destroyed activity.
        introHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drop a duplicate launcher start when the app task is already running
        if (Build.VERSION.SDK_INT < 19) {
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.layout_intro);
        TextView header1TextView = (TextView) findViewById(R.id.header_text1);
        TextView header2TextView = (TextView) findViewById(R.id.header_text2);
        TextView messageTextView = (TextView) findViewById(R.id.message_text);

        header1TextView.setText(R.string.IntroHeaderText1);
        header2TextView.setText(R.string.IntroHeaderText2);
        messageTextView.setText(R.string.IntroMessageText);

        startButton = (FloatingActionButton) findViewById(R.id.start_messaging_button);
        startButton.setOnClickListener(new IntroClickListener(this));

        syncProgress = (ProgressBar) findViewById(R.id.sync_progress);
        if (shouldShowIntro()) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.INVISIBLE);

            FacadesEntity serverFacade = SessionCache.getInstance().getFacade("app_server");
            if (serverFacade == null) {
                // A default server address is stored, but serverFacade stays null here, so pair is
                // null, hasToken is false and the 2-second finish path runs.
                SessionCache.getInstance().putFacade("app_server", "http://im.server.example/app/");
            }

            Pair<String, String> pair = serverFacade == null ? null : serverFacade.handleToken();
            // Both parts of the token pair must be non-empty; e.g. a user name with an empty
            // second part still takes the no-token path.
            boolean hasToken = pair != null && !TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second);
            if (hasToken) {
                syncProgress.setVisibility(View.VISIBLE);
                // Tags push registration with the company code before the timestamp sync starts.
                PushUtils.setTag(IntroActivity.this, AuthPreferences.getCompanyCode());
                AuthPreferences.syncAuthTimestamp(this, ServerAddress.getServerUrl(), new IntroCallback(this));
            } else {
                introHandler.postDelayed(new IntroFinishTask(this), 2000);
            }
        }
        FileLog.d("IntroActivity start");
    }
}
