/*
 * Runs the device-authorisation step of the login guide. It shows this device's unique id and asks
 * the server whether the device is authorised for this app package. If not, the user can apply for
 * authorisation. authState drives both the status text and which button shows: -1 not applied, 0
 * applied and awaiting review, 1 authorised, and reaching 1 finishes the step. onActivityCreated
 * starts at -1 and sends a CheckTerminalAuth request. onCheckResult then either checks again or
 * moves to 0. Both kinds of request are cancelled in onDestroy.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.http.FacadeRequestSender;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.ui.preference.AuthorizeRequestDialog;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class LoginDeviceAuthFragment extends GuideFragment {
    private View containerView;
    int authState = -1;
    private TextView codeView;
    private TextView stateView;
    private Button applyButton;
    private Button checkButton;
    private RetryFacadeRequest applyRequest;
    private RetryFacadeRequest checkRequest;

    /**
     * Any value other than -1, 0 or 1 hides both buttons and does not finish the step.
     */
    void setAuthState(int state) {
        authState = state;
        String stateValue = "状态：（%s）";
        switch (authState) {
            case -1:
                stateValue = String.format("状态：（%s）", "未申请授权");
                break;
            case 0:
                stateValue = String.format("状态：（%s）", "授权已申请，未审核");
                break;
            case 1:
                stateValue = String.format("状态：（%s）", "已授权");
                break;
            default:
                break;
        }
        setStateText(stateValue);
        updateButtons(state);
        // check auth done
        if (authState == 1) {
            onAuthorized();
        }
    }

    /**
     * A result of "1" sends another check, whose outcome decides the state. Anything else,
     * including null, marks the application as pending.
     */
    void onCheckResult(String result) {
        if (TextUtils.equals(result, "1")) {
            requestAuthCheck();
        } else {
            setAuthState(0);
        }
    }

    /**
     * -1 offers only apply, 0 offers only check, and any other state offers neither.
     */
    private void updateButtons(int authState) {
        if (authState == -1) {
            applyButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.GONE);
        } else if (authState == 0) {
            applyButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
        }
    }

    private void setStateText(String value) {
        stateView.setText(value);
    }

    /**
     * A true argument disables both buttons, as while a request runs; false enables them.
     */
    final void setButtonsEnabled(boolean enabled) {
        applyButton.setEnabled(!enabled);
        checkButton.setEnabled(!enabled);
    }

    /**
     * A non-test terminal opens AuthorizeRequestDialog, and DeviceAuthCodeListener handles its
     * result. On the test path, any earlier request in checkRequest is cancelled and the new apply
     * request is stored there for onDestroy.
     */
    final void applyAuth() {
        if (isTestAuth()) {
            setButtonsEnabled(true);
            if (checkRequest != null) {
                checkRequest.cancel();
            }
            // A test terminal applies at once under the fixed name "Test".
            HashMap<String, String> params = new HashMap<>();
            params.put("DEVICEID", UniqueIdHelper.getUniqueId(getActivity()));
            params.put("DEVICENAME", "Test");
            params.put("APPPACKAGE", PackageNameHelper.getPackageName(getActivity()));
            checkRequest = FacadeRequestSender.sendFacadeRequest(getActivity(),
                    new HttpRequestParams("MobileTerminalsManager", "ApplyAuthTerminal", params), new DeviceAuthApplyListener(this));
        } else {
            AuthorizeRequestDialog dialog = new AuthorizeRequestDialog(getActivity());
            dialog.setCallback(new DeviceAuthCodeListener(this));
            dialog.show();
        }
    }

    private void onAuthorized() {
        notifyDone();
    }

    /**
     * Logs out before leaving the step so the earlier account step starts again without a session.
     */
    final void changeAccount() {
        SessionManager.logout();
        notifyCancel();
    }

    /**
     * Sends the device id and app package. The buttons stay locked until the response is handled,
     * and the request is stored in applyRequest for onDestroy.
     */
    public void requestAuthCheck() {
        // request server check
        String deviceid = UniqueIdHelper.getUniqueId(getActivity());

        HashMap<String, String> qsSearch = new HashMap<>();
        // params
        qsSearch.put("DEVICEID", deviceid);
        qsSearch.put("PACKAGE", PackageNameHelper.getPackageName(getActivity()));

        HttpRequestParams httpRequestParams = new HttpRequestParams(
                "MobileTerminalsManager",
                "CheckTerminalAuth",
                qsSearch
        );
        setButtonsEnabled(true);
        applyRequest = FacadeRequestSender
                .sendFacadeRequest(getActivity(), httpRequestParams, new DeviceAuthListener(this));
    }

    public void recheckAuth() {
        requestAuthCheck();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same unique id is sent in every request, so the label shows what the server will
        // see.
        String code = UniqueIdHelper.getUniqueId(getActivity());
        codeView.setText(code);
        // Buttons start enabled and with the unapplied state. recheckAuth then locks them while
        // the first check runs.
        setButtonsEnabled(false);
        setAuthState(-1);
        recheckAuth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_login_device_auth, container, false);

        containerView = rootView.findViewById(ViewIds.login_device_auth_container);
        codeView = (TextView) rootView.findViewById(ViewIds.login_device_auth_code);
        stateView = (TextView) rootView.findViewById(ViewIds.login_device_auth_state);
        applyButton = (Button) rootView
                .findViewById(ViewIds.btn_login_device_auth_ok);
        applyButton.setOnClickListener(new DeviceAuthRetryClickListener(this));
        // check button
        checkButton = (Button) rootView
                .findViewById(ViewIds.btn_login_device_auth_check);
        checkButton.setOnClickListener(new DeviceAuthSubmitClickListener(this));

        rootView.findViewById(ViewIds.btn_login_device_change_account).setOnClickListener(new DeviceAuthChangeClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (applyRequest != null) {
            applyRequest.cancel();
        }
        if (checkRequest != null) {
            checkRequest.cancel();
        }
        super.onDestroy();
    }
}
