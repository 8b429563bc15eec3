/*
 * Modal dialog that asks for a device alias and submits an authorization application for this
 * device. The constructor inflates the layout and wires the cancel and apply buttons to
 * AuthorizeCancelListener and AuthorizeApplyListener. The apply listener calls requestAuthorize,
 * which disables the apply button and sends the request through applyAuthorization with an
 * AuthResultCallback bound to this dialog. updateApplyProgress lets other classes in the package
 * switch the button state back.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.FacadeClient;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.PackageNameHelper;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeRequestDialog extends Dialog {

    private Button applyButton;
    /**
     * Package-visible so AuthorizeApplyListener can read the text and mark the field when it is
     * empty.
     */
    EditText deviceNameInput;
    /**
     * Set through setCallback; stays null until the owner sets it.
     */
    ServerResultListener callback;

    /**
     * Builds the ApplyAuthTerminal request from the device id given by UniqueIdHelper, the given
     * alias, two empty device info fields and the app package name. It sends the request through
     * FacadeClient with an auth token handler, and callback receives the reply.
     */
    public static void applyAuthorization(Context context, String deviceName, BaseClient.Callback callback) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("DEVICEID", UniqueIdHelper.getUniqueId(context));
        requestParams.put("DEVICENAME", deviceName);
        requestParams.put("DEVICEINFO", "");
        requestParams.put("PRIVATEDEVICEINFO", "");
        requestParams.put("APPPACKAGE", PackageNameHelper.getPackageName(context));
        FacadeClient.requestFacade(context, SessionManager.buildAuthMessage("ApplyAuthTerminal", requestParams, null),
                callback, SessionManager.createAuthTokenHandler(context));
    }

    public AuthorizeRequestDialog(Context context) {
        super(context);
        setTitle("申请授权");
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.fragment_server_authorize, null, false);
        deviceNameInput = (EditText) contentView.findViewById(ViewIds.server_authorize_devicename);
        View cancelBtn = contentView.findViewById(ViewIds.server_authorize_cancel);
        cancelBtn.setOnClickListener(new AuthorizeCancelListener(this));
        applyButton = (Button) contentView.findViewById(ViewIds.server_authorize_apply);
        applyButton.setOnClickListener(new AuthorizeApplyListener(this));
        setContentView(contentView);
        // The back key cannot cancel the dialog, so the cancel button is the way to close it; the
        // cancel listener set next runs only if cancel() is called from code.
        setCancelable(false);
        setOnCancelListener(new DialogCancelListener(this));
    }

    // Give the listener classes access to the private members below.
    static void requestAuthorize(AuthorizeRequestDialog dialog, String deviceName) {
        dialog.submitDeviceName(deviceName);
    }

    static void updateApplyProgress(AuthorizeRequestDialog dialog, boolean active) {
        dialog.setApplyInProgress(active);
    }

    private void submitDeviceName(String deviceName) {
        // The button is disabled before sending, so repeated taps cannot submit twice while the
        // request runs.
        setApplyInProgress(true);
        applyAuthorization(getContext(), deviceName, new AuthResultCallback(this));
    }

    private void setApplyInProgress(boolean active) {
        applyButton.setEnabled(!active);
        applyButton.setText(active ? "正在提交授权..." : "申请授权");
    }

    public void setCallback(ServerResultListener callback) {
        this.callback = callback;
    }
}
