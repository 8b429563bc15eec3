/*
 * Runs the authorisation-account step of the login guide. It finds or creates the device's auth
 * account, warns when that account is a guest, and otherwise logs in with the saved credentials
 * through a TerminalLogin facade request. onActivityCreated calls refreshAuth, which runs
 * autoLogin, then either a guest dialog or loadSavedAccount, which fills the fields and calls
 * cancelLogin to send the request. TerminalLoginListener receives the credentials with the result.
 * A successful login stores the account through createAuthAccount before the step is advanced.
 * requestTask holds the single in-flight request and is cancelled on each resend and in onDestroy.
 */
package com.welritor.erp.library.ui.verify;

import android.accounts.Account;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.AccountBuilder;
import com.welritor.erp.library.account.AccountChooserDialog;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.TerminalConfig;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.http.FacadeRequestSender;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.model.Terminal;
import com.welritor.rcp.http.HttpRequestParams;

public class LoginAuthFragment extends GuideFragment {

    private View containerView;
    EditText usernameEdit;
    EditText passwordEdit;
    private Button okButton;
    private RetryFacadeRequest requestTask;

    /**
     * An existing auth account is returned as is and the terminal is ignored. Otherwise a new
     * account is built with the guest flag taken from terminal.isTest. Any exception yields null,
     * which onLoginSuccess turns into a failure toast.
     */
    private Account createAuthAccount(Terminal terminal) {
        Account account = null;

        FragmentActivity activity = getActivity();
        account = AccountUtils.getAuthAccount(activity);
        if (account == null) {
            // create a new account
            try {
                account = new AccountBuilder(activity, terminal.code, terminal.password, "com.yiyao365.AUTH")
                        .setGuest(terminal.isTest)
                        .createAccount(AccountUtils.getAccountType(activity));
            } catch (Exception e) {
                // ignore
            }
        }

        return account;
    }

    /**
     * Despite its name, this cancels the previous request and then sends a new login. It locks the
     * form first, then refreshes the terminal URL and the facade token with these credentials
     * before building the request.
     */
    final void cancelLogin(String username, String password, boolean allowUnknownAccountInput) {
        if (requestTask != null) {
            requestTask.cancel();
        }
        setInputEnabled(true);
        // The terminal facade holds the account, so a timed-out request logs in again with it.
        SessionManager.updateTerminalUrl();
        SessionCache.getInstance().buildFacadeToken("facade_terminal", username, password);
        HttpRequestParams params = new HttpRequestParams("MobileUserRegister", "TerminalLogin",
                SessionManager.buildLoginParams(getActivity(), username, password));
        requestTask = FacadeRequestSender.sendFacadeRequest(getActivity(), params, new TerminalLoginListener(this, username, password));
    }

    /**
     * The Terminal is rebuilt from the credentials that logged in, and isTest comes from the
     * current test-auth mode. The step is only advanced once an account exists.
     */
    final void onLoginSuccess(String username, String password) {
        Terminal terminal = new Terminal();
        terminal.code = username;
        terminal.password = password;
        terminal.isTest = isTestAuth();
        if (createAuthAccount(terminal) == null) {
            onLoginFailed("授权账户保存失败");
            return;
        }
        notifyNext(true);
        notifyDone();
    }

    /**
     * Unlocks the form so the user can edit and retry.
     */
    final void onLoginFailed(String message) {
        setInputEnabled(false);
        MessageHelper.showShortToast(getActivity(), message);
    }

    /**
     * Checks the username first, so when both fields are empty only the username toast appears.
     */
    final boolean validateInput(String username, String password) {
        boolean result = false;
        if (TextUtils.isEmpty(username)) {
            MessageHelper.showShortToast(getActivity(), "授权账户不能为空");
        } else if (TextUtils.isEmpty(password)) {
            MessageHelper.showShortToast(getActivity(), "授权账户密码不能为空");
        } else {
            result = true;
        }
        return result;
    }

    final void setCredentials(String username, String password) {
        usernameEdit.setText(username);
        passwordEdit.setText(password);
    }

    /**
     * A true argument hides the form container and disables both fields and the button, as while a
     * request runs; false shows and unlocks them.
     */
    private void setInputEnabled(boolean enabled) {
        containerView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        usernameEdit.setEnabled(!enabled);
        passwordEdit.setEnabled(!enabled);
        okButton.setEnabled(!enabled);
    }

    /**
     * With no saved auth account, the step is held back so the user can type credentials. A
     * non-guest account leaves test mode, fills in its decrypted password and logs in straight
     * away.
     */
    final void loadSavedAccount() {
        FragmentActivity activity = getActivity();
        Account account = AccountUtils.getAuthAccount(activity);
        if (account != null) {
            if (AccountUtils.isGuest(activity, account)) {
                // clear credentials if user logs in as guest
                setCredentials("", "");
            } else {
                setTestAuth(false);

                String username = AccountUtils.getAccountName(activity, account);
                String password = AccountUtils.getDecryptedPassword(activity, account);

                setCredentials(username, password);
                cancelLogin(username, password, true);
            }
        } else {
            notifyNext(false);
        }
    }

    /**
     * Switches to test mode before logging in with the fixed test credentials, so onLoginSuccess
     * marks the account as a guest.
     */
    final void loginAsTest() {
        setTestAuth(true);
        cancelLogin("test", "0000", false);
    }

    /**
     * When no auth account exists, one is created only if the stored terminal config has both a
     * code and a password, so account may still be null here.
     */
    private void autoLogin() {
        FragmentActivity activity = getActivity();
        Account account = AccountUtils.getAuthAccount(activity);
        if (account == null) {
            Terminal terminal = TerminalConfig.getTerminal(getActivity());
            if (terminal != null) {
                if (!TextUtils.isEmpty(terminal.code)
                        && !TextUtils.isEmpty(terminal.password)) {
                    // create auth account
                    account = createAuthAccount(terminal);
                }
            }
        }

        boolean isGuest = AccountUtils.isGuest(activity, account);
        // check for guest status for alert control
        GuestLoginPrefs.setGuestLoginEnabled(getActivity(), isGuest);
        // The branch is decided by reading back the flag stored on the line above.
        if (GuestLoginPrefs.isGuestLoginEnabled(getActivity())) {
            boolean configured = TerminalConfig.isTerminalConfigured(activity);

            // The dialog cannot be dismissed, so the user must pick test, set up or cancel. The
            // set-up label changes when a terminal is already configured.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Acme移动ERP")
                    .setMessage(AppStrings.server_account_guest_login_alert_msg)
                    .setCancelable(false)
                    .setNeutralButton(AppStrings.server_account_guest_login_alert_btn_test, new ContinueClickListener(this))
                    .setPositiveButton(configured ? AppStrings.server_account_guest_login_alert_btn_setup_exist : AppStrings.server_account_guest_login_alert_btn_setup, new RetryLoginClickListener(this))
                    .setNegativeButton(AppStrings.server_account_guest_login_alert_btn_cancel, new FinishClickListener(this))
                    .create().show();
        } else {
            // not guest user, try login
            loadSavedAccount();
        }
    }

    /**
     * Lists the existing auth accounts with the first one preselected. With none, it falls through
     * to the saved-account path.
     */
    final void chooseAccount() {
        Account[] accounts = AccountUtils.getAuthAccounts(getActivity());
        if (accounts != null && accounts.length > 0) {
            new AccountChooserDialog(getActivity())
                    .setAccounts(accounts, 0, new AccountSelectListener(this))
                    .setTitle("是否使用已授权的应用账户")
                    .setPositiveButton("新的账户", new ReloadClickListener(this))
                    .create().show();
        } else {
            loadSavedAccount();
        }
    }

    public void refreshAuth() {
        autoLogin();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the form unlocked before autoLogin decides whether to send a request.
        setInputEnabled(false);
        refreshAuth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_login_auth, container, false);

        containerView = rootView.findViewById(ViewIds.login_auth_container);
        // username edit
        usernameEdit = (EditText) rootView.findViewById(ViewIds.server_account_username);
        // password edit
        passwordEdit = (EditText) rootView.findViewById(ViewIds.server_account_password);
        // ok button
        okButton = (Button) rootView.findViewById(ViewIds.btn_login_auth_ok);
        okButton.setOnClickListener(new LoginClickListener(this));

        // login help
        TextView helpView = (TextView) rootView.findViewById(ViewIds.server_account_login_help);
        // The help text is stored as HTML in a string resource and rendered here.
        helpView.setText(Html.fromHtml(getString(AppStrings.server_accoubt_login_help)));

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        super.onDestroy();
    }
}
