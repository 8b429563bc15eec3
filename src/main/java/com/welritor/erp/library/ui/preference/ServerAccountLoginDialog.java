/*
 * Dialog that collects a customer code and password and logs in through SessionManager. The
 * constructor inflates the layout and binds the cancel button to LoginDialogCancelListener and the
 * login button to LoginDialogSubmitListener, which calls attemptLogin. attemptLogin checks both
 * fields, disables the button and starts the login with a LoginDialogRequestCallback. That
 * callback re-enables the button through updateLoginProgress and reports the outcome to the
 * callback field.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.ui.widget.OnSwitchListener;
import com.welritor.erp.library.config.MessageHelper;

public class ServerAccountLoginDialog extends Dialog {

    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    /**
     * Set by setCallback and may stay null; the listeners check for null before calling it.
     */
    OnSwitchListener callback;

    public ServerAccountLoginDialog(Context context) {
        super(context);
        setTitle("登录账户信息");
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.fragment_server_account_login, null, false);
        usernameInput = (EditText) contentView.findViewById(ViewIds.server_account_username);
        passwordInput = (EditText) contentView.findViewById(ViewIds.server_account_password);
        View cancelBtn = contentView.findViewById(ViewIds.server_account_cancel);
        cancelBtn.setOnClickListener(new LoginDialogCancelListener(this));
        loginButton = (Button) contentView.findViewById(ViewIds.server_account_login);
        loginButton.setOnClickListener(new LoginDialogSubmitListener(this));
        setContentView(contentView);
    }

    final void attemptLogin() {
        String customer = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Nothing is sent unless both fields have text, and the button state changes only after
        // that check passes.
        if (validateInput(customer, password)) {
            setLoginInProgress(true);
            SessionManager.login(customer, password, new LoginDialogRequestCallback(this), false);
        }
    }

    // Gives the login callback access to the private button state update.
    static void updateLoginProgress(ServerAccountLoginDialog dialog, boolean active) {
        dialog.setLoginInProgress(active);
    }

    /**
     * Switches the button between its in-progress and normal labels, and keeps it disabled while a
     * login runs.
     */
    private void setLoginInProgress(boolean active) {
        if (active) {
            loginButton.setEnabled(false);
            loginButton.setText(AppStrings.server_account_btn_login_ing);
        } else {
            loginButton.setEnabled(true);
            loginButton.setText(AppStrings.server_account_btn_login);
        }
    }

    /**
     * The username is checked first, so with both fields empty only the first toast is shown; the
     * method returns true only when both have text.
     */
    private boolean validateInput(String username, String password) {
        boolean validate = false;
        if (TextUtils.isEmpty(username)) {
            MessageHelper.showShortToast(getContext(), "客户代码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            MessageHelper.showShortToast(getContext(), "密码不能为空");
        } else {
            validate = true;
        }
        return validate;
    }

    public void setCallback(OnSwitchListener callback) {
        this.callback = callback;
    }

    /**
     * Fills both fields in advance, for example with a saved account; empty strings clear them.
     */
    public void fillFields(String username, String password) {
        usernameInput.setText(username);
        passwordInput.setText(password);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
