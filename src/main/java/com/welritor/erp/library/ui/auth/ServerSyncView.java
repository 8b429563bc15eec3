/*
 * Auth page shown while the server configuration syncs: a spinner and a label, with no header,
 * next or back buttons. On show it tags push with the stored company code and starts an auth
 * timestamp sync against the activity's facade URL. ServerSyncCallback forwards the result to
 * openLoginOrSettings, and destroying the activity ends a sync that is still running.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.push.PushUtils;

public class ServerSyncView extends SlideView {
    final AuthBaseActivity activity;

    public ServerSyncView(AuthBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, LayoutHelper.createLinear(48, 48));

        TextView infoTextView = new TextView(context);
        infoTextView.setText("正在同步服务器配置...");
        infoTextView.setTextColor(0xFF757575);
        infoTextView.setGravity(Gravity.CENTER);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(infoTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 16, 16, 16, 16));
    }

    @Override
    public String getHeaderName() {
        return "";
    }

    /**
     * Parameters and navigation are no-ops here, because the page moves on only through the sync
     * callback.
     */
    @Override
    public void setParams(Bundle params) {

    }

    @Override
    public boolean needNextButton() {
        return false;
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public boolean needBackButton() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onShow() {
        super.onShow();
        // This guard stops a second sync from starting if the page is shown again before the first
        // one finishes.
        if (!AuthPreferences.isSyncingAuthTimestamp()) {
            String companyCode = AuthPreferences.getCompanyCode();
            PushUtils.setTag(activity, companyCode);
            AuthPreferences.syncAuthTimestamp(activity, activity.getFacadeUrl(), new ServerSyncCallback(this));
        }
    }

    @Override
    public void onDestroyActivity() {
        // Only a sync still in progress is finished, so destroying the activity after a completed
        // sync changes nothing.
        if (AuthPreferences.isSyncingAuthTimestamp()) {
            AuthPreferences.finishAuthSync();
        }
    }
}
