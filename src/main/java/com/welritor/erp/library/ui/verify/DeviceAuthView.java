/*
 * Guide page that shows the device's unique id and walks it through terminal authorization. onShow
 * resets the state to -1 and sends a CheckTerminalAuth request; DeviceAuthRequestCallback maps the
 * reply to a state and calls updateState, which redraws the status text and buttons and opens the
 * account page once the state is 1. State -1 leads to requestAuthorization, whose reply or dialog
 * result comes back through handleCheckResult. The package-private state field is what the click
 * listeners read to decide whether a click does anything.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.ui.preference.AuthorizeRequestDialog;

import java.util.HashMap;

public class DeviceAuthView extends SlideView {
    private TextView codeText;
    private TextView stateText;

    private Button okButton;
    private Button checkButton;

    final BaseLoginGuideActivity activity;

    /**
     * Holds -1, 0 or 1 as set by updateState; the status text names them not applied, applied but
     * unreviewed, and authorized.
     */
    int state = -1;

    /**
     * Set only from setParams; chooses between the direct test application and the authorization
     * dialog, and is passed on to the account page.
     */
    private boolean testAccount = false;

    public DeviceAuthView(BaseLoginGuideActivity activityIn, Context context) {
        super(context);
        activity = activityIn;
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(LayoutIds.fragment_login_device_auth, this, true);

        // 设备识别码
        codeText = (TextView) findViewById(ViewIds.login_device_auth_code);

        // 授权状态
        stateText = (TextView) findViewById(ViewIds.login_device_auth_state);

        // 授权按钮
        okButton = (Button) findViewById(ViewIds.btn_login_device_auth_ok);
        okButton.setOnClickListener(new DeviceAuthConfirmListener(this, activityIn));

        // 检查授权按钮
        checkButton = (Button) findViewById(ViewIds.btn_login_device_auth_check);
        checkButton.setOnClickListener(new DeviceAuthCheckListener(this, activityIn));

        // 返回
        findViewById(ViewIds.btn_login_device_change_account).setOnClickListener(new DeviceAuthChangeAccountListener(this, activityIn));
    }

    private void openAccountPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsTestAccount", testAccount);
        // Page 3 receives the test-account flag under "IsTestAccount", the same key setParams
        // reads.
        activity.showPage(3, true, bundle, false);
    }

    void updateState(int stateValue) {
        state = stateValue;
        String stateString = "状态：（%s）";
        switch (state) {
            case -1:
                stateString = String.format(stateString, "未申请授权");
                break;
            case 0:
                stateString = String.format(stateString, "授权已申请，未审核");
                break;
            case 1:
                stateString = String.format(stateString, "已授权");
                break;
            default:
                break;
        }
        setStateText(stateString);
        updateButtons(stateValue);

        if (state == 1) {
            openAccountPage();
        }
    }

    private void setStateText(String msg) {
        stateText.setText(msg);
    }

    /**
     * The argument is inverted: true disables both buttons while a request is in flight, false
     * enables them again.
     */
    void setButtonsEnabled(boolean enabled) {
        okButton.setEnabled(!enabled);
        checkButton.setEnabled(!enabled);
    }

    final void changeAccount() {
        SessionManager.logout();
        activity.showPage(1, true, null, false);
    }

    /**
     * Only state -1 shows the authorize button and only state 0 shows the check button; state 1 or
     * any other value hides both.
     */
    private void updateButtons(int stateValue) {
        if (stateValue == -1) {
            okButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.GONE);
        } else if (stateValue == 0) {
            okButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
        }
    }

    /**
     * A result of "1" triggers a fresh device check so the server reply sets the state; any other
     * value, including null, shows state 0.
     */
    void handleCheckResult(String result) {
        if (TextUtils.equals(result, "1")) {
            requestDeviceCheck();
        } else {
            updateState(0);
        }
    }

    final void requestDeviceCheck() {
        // Buttons stay disabled until DeviceAuthRequestCallback re-enables them on reply.
        setButtonsEnabled(true);
        Context context = getContext();
        String uniqueId = UniqueIdHelper.getUniqueId(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("DEVICEID", uniqueId);
        params.put("PACKAGE", PackageNameHelper.getPackageName(context));
        FacadeClient.requestFacade(context,
                SessionManager.buildAuthMessage("CheckTerminalAuth", params, null),
                new DeviceAuthRequestCallback(this),
                SessionManager.createAuthTokenHandler(context));
    }

    final void requestAuthorization() {
        // Test accounts apply at once under the fixed name "Test" with buttons disabled; others
        // get the authorization dialog, whose result goes to handleCheckResult.
        if (testAccount) {
            setButtonsEnabled(true);
            AuthorizeRequestDialog.applyAuthorization(getContext(), "Test", new DeviceAuthApplyCallback(this));
        } else {
            AuthorizeRequestDialog authorizeDialog = new AuthorizeRequestDialog(getContext());
            authorizeDialog.setCallback(new DeviceAuthSelectListener(this));
            authorizeDialog.show();
        }
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onShow() {
        super.onShow();
        String uniqueId = UniqueIdHelper.getUniqueId(getContext());
        codeText.setText(uniqueId);
        // Reset to -1 first so the page shows the not-applied state until the check reply arrives.
        updateState(-1);
        requestDeviceCheck();
    }

    @Override
    public void restoreStateParams(Bundle bundle) {

    }

    @Override
    public void saveStateParams(Bundle bundle) {

    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle keeps the previous flag; a bundle without the key yields false.
        if (params != null) {
            testAccount = params.getBoolean("IsTestAccount");
        }
    }
}
