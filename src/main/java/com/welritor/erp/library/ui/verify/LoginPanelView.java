/*
 * Shows the ERP sign-in form, which works against the "facade_app" entry in SessionCache. Each
 * show refreshes the account-set label from that entry and refills the fields from
 * RememberMeStore. In test mode it then either loads account info through AppDataBaseListFragment
 * or fills in the test account and logs in. login() checks the username, the password and that an
 * account set is chosen, then calls LoginHelper.requestLogin with a LoginResultCallback while the
 * button shows its busy text. Picking an account set in the list dialog updates the cache through
 * DatabaseListCallback, which calls refreshFacadeInfo.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.account.LoginHelper;
import com.welritor.erp.library.account.RememberMeStore;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.appinfo.TestAccount;
import com.welritor.erp.library.appinfo.TestAccountReader;
import com.welritor.erp.library.ui.preference.AppDataBaseListFragment;
import com.welritor.erp.library.config.AnimationHelper;
import com.welritor.erp.library.config.MessageHelper;

public class LoginPanelView extends SlideView {
    EditText passwordEdit;
    EditText usernameEdit;
    final BaseLoginGuideActivity activity;
    private View serverSettingView;
    private CheckBox rememberMeBox;
    private TextView databaseInfoText;
    Button loginButton;
    /**
     * Read from the page arguments. Only onShow uses it, to choose the automatic test flow.
     */
    private boolean testAccount;

    public LoginPanelView(BaseLoginGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.fragment_login, this, true);
        usernameEdit = (EditText) findViewById(ViewIds.lib_login_panle_username);
        passwordEdit = (EditText) findViewById(ViewIds.lib_login_panle_password);
        rememberMeBox = (CheckBox) findViewById(ViewIds.login_rememberme);
        loginButton = (Button) findViewById(ViewIds.lib_login_panle_login);
        loginButton.setOnClickListener(new LoginPanelClickListener(this, activity));
        databaseInfoText = (TextView) findViewById(ViewIds.app_database_info);
        View.OnClickListener databaseListener = createDatabaseClickListener();
        databaseInfoText.setOnClickListener(databaseListener);
        findViewById(ViewIds.app_database_setup).setOnClickListener(databaseListener);
        serverSettingView = findViewById(ViewIds.server_setting);
        serverSettingView.setOnClickListener(new ServerSettingClickListener(this, activity));
    }

    /**
     * Null or empty shows the "no account set" string. Otherwise the name is wrapped in the fixed
     * label, so "Main" becomes ERP帐套(Main).
     */
    private void setDatabaseInfo(String databaseText) {
        if (TextUtils.isEmpty(databaseText)) {
            databaseInfoText.setText(activity.getString(AppStrings.login_erp_database_empty));
        } else {
            String databaseInfo = String.format("ERP帐套(%s)", databaseText);
            databaseInfoText.setText(databaseInfo);
        }
    }

    /**
     * Only the button is locked here. setInputsBusy is the separate switch for the fields and the
     * server-setting entry.
     */
    private void performLogin(String username, String password) {
        setLoginInProgress(true);
        LoginHelper.requestLogin(getContext(), "facade_app", username, password, new LoginResultCallback(this));
    }

    void setLoginInProgress(boolean loading) {
        // Both label strings come from AppStrings, and the enabled state follows the same flag.
        loginButton.setText(loading ? activity.getString(AppStrings.login_in_ing) : activity.getString(AppStrings.login_in));
        loginButton.setEnabled(!loading);
    }

    private OnClickListener createDatabaseClickListener() {
        return new DatabaseInfoClickListener(this);
    }

    /**
     * Unlike setLoginInProgress, this leaves the button text alone and also disables the
     * server-setting view. onShow uses it while the test account info loads.
     */
    final void setInputsBusy(boolean busy) {
        boolean enabled = !busy;
        usernameEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        loginButton.setEnabled(enabled);
        serverSettingView.setEnabled(enabled);
    }

    /**
     * The list dialog needs a configured server URL for "facade_app". With no cache entry, or an
     * empty URL, a toast is shown and no dialog opens.
     */
    final void showDatabaseList() {
        FacadesEntity loginFacadeEntity = SessionCache.getInstance().getFacade("facade_app");
        boolean invalidFacade = loginFacadeEntity == null || TextUtils.isEmpty(loginFacadeEntity.getUrl());
        if (invalidFacade) {
            MessageHelper.showShortToast(getContext(), "未配置应用服务器地址,请配置后重试");
        } else {
            AppDataBaseListFragment dialog = new AppDataBaseListFragment();
            dialog.setChoiceListener(new DatabaseListCallback(this));
            dialog.show(activity.getFragmentManager(), "dialog");
        }
    }

    final void updateRememberedLogin() {
        // Credentials are saved only when the box is ticked and a non-empty token for "facade_app"
        // exists. An unticked box clears any saved credentials.
        if (rememberMeBox.isChecked()) {
            String token = SessionCache.getInstance().getToken("facade_app");
            if (!TextUtils.isEmpty(token)) {
                RememberMeStore.saveCredentials(getContext(), "facade_app");
            }
        } else {
            RememberMeStore.clearSavedCredentials();
        }
    }

    /**
     * An account set counts as chosen only when the cache entry has a non-empty database number; a
     * cached name alone is not enough.
     */
    private boolean hasDatabaseSelected() {
        FacadesEntity loginFacadeEntity = SessionCache.getInstance().getFacade("facade_app");
        return loginFacadeEntity != null && !TextUtils.isEmpty(loginFacadeEntity.getDbNumber());
    }

    final void closeLogin() {
        activity.setupViews();
        activity.finish();
    }

    @Override
    public void onDestroyActivity() {
        super.onDestroyActivity();
    }

    @Override
    public void onNextPressed() {

    }

    /**
     * With the box ticked, a later updateRememberedLogin can save the credentials. If
     * TestAccountReader returns null, the fields keep their text and no login starts.
     */
    final void loadSavedCredentials() {
        if (!rememberMeBox.isChecked()) {
            rememberMeBox.setChecked(true);
        }
        TestAccount testAccount = TestAccountReader.getTestAccount(getContext());
        if (testAccount != null) {
            usernameEdit.setText(testAccount.name);
            passwordEdit.setText(testAccount.password);
            // login() applies the same checks as a tap on the button.
            login();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // The label refresh runs first and the remember-me restore second. That way the saved
        // credentials are in place before the test-mode branch below may overwrite them.
        refreshFacadeInfo();
        restoreRememberMe();
        if (testAccount) {
            FacadesEntity facadeEntity = SessionCache.getInstance().getFacade("facade_app");
            // This is the same check as hasDatabaseSelected. With a database number, the inputs
            // are locked while AppConfigLoadCallback waits for account info; without one, the test
            // account is filled in and submitted.
            if (facadeEntity != null && !TextUtils.isEmpty(facadeEntity.getDbNumber())) {
                setInputsBusy(true);
                AppDataBaseListFragment.loadAccountInfo(getContext(), new AppConfigLoadCallback(this));
            } else {
                loadSavedCredentials();
            }
        }
    }

    /**
     * The label shows the database name only when both a URL and a database number are set. For
     * example, a URL with an empty number gives the "no account set" text even if a name is
     * cached.
     */
    final void refreshFacadeInfo() {
        boolean facadeConfigured = hasFacadeUrl();
        if (!facadeConfigured) {
            setDatabaseInfo(null);
        } else {
            String erpDbNum = null;
            String erpDbName = null;
            FacadesEntity facadeEntity = SessionCache.getInstance().getFacade("facade_app");
            if (facadeEntity != null) {
                erpDbNum = facadeEntity.getDbNumber();
                erpDbName = facadeEntity.getDbName();
            }
            boolean hasDbNumber = !TextUtils.isEmpty(erpDbNum);
            setDatabaseInfo(hasDbNumber ? erpDbName : null);
        }
    }

    private void restoreRememberMe() {
        // If the store reports saved credentials but then returns null, the box ends up unticked
        // and the fields keep their current text.
        boolean hasSavedLogin = RememberMeStore.hasSavedCredentials(getContext());
        if (hasSavedLogin) {
            Pair<String, String> savedCredentials = RememberMeStore.getSavedCredentials(this.getContext());
            if (savedCredentials == null) {
                hasSavedLogin = false;
            } else {
                usernameEdit.setText(savedCredentials.first);
                passwordEdit.setText(savedCredentials.second);
            }
        } else {
            // With nothing saved, the fields are cleared, so text left from an earlier visit does
            // not carry over to a new show.
            usernameEdit.setText("");
            passwordEdit.setText("");
        }
        rememberMeBox.setChecked(hasSavedLogin);
    }

    private boolean hasFacadeUrl() {
        FacadesEntity loginFacadeEntity = SessionCache.getInstance().getFacade("facade_app");
        return !(loginFacadeEntity == null || TextUtils.isEmpty(loginFacadeEntity.getUrl()));
    }

    @Override
    public void setParams(Bundle params) {
        if (params != null) {
            testAccount = params.getBoolean("IsTestAccount");
        }
    }

    @Override
    public void restoreStateParams(Bundle bundle) {

    }

    @Override
    public void saveStateParams(Bundle bundle) {

    }

    public void login() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Checks stop at the first problem. An empty username shakes that field, then an empty
        // password shakes its field, then a missing account set only toasts. Each case shows one
        // toast and sends nothing.
        boolean locatable = true;
        if (TextUtils.isEmpty(username)) {
            usernameEdit.startAnimation(AnimationHelper.createShakeAnimation());
            MessageHelper.showShortToast(getContext(), "请输入用户名");
            locatable = false;
        } else if (TextUtils.isEmpty(password)) {
            passwordEdit.startAnimation(AnimationHelper.createShakeAnimation());
            MessageHelper.showShortToast(getContext(), "请输入密码");
            locatable = false;
        } else if (!hasDatabaseSelected()) {
            MessageHelper.showShortToast(getContext(), "请选择帐套");
            locatable = false;
        }
        if (locatable) {
            performLogin(username, password);
        }
    }
}
