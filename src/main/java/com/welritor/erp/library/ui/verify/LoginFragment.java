/*
 * User name and password login screen of the guide, built around the facade_app entry in
 * SessionCache. The database label shows whether that entry has a url and a database number, and
 * it is refreshed on every resume. attemptLogin validates the input, then startLogin keeps a
 * single request running through LoginHelper while LoginFragmentResultCallback reports back. A
 * pending request is cancelled on destroy.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.library.account.LoginHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.preference.AppDataBaseListFragment;
import com.welritor.erp.library.config.AnimationHelper;
import com.welritor.erp.library.config.MessageHelper;

public class LoginFragment extends GuideFragment {
    private com.welritor.erp.library.ui.preference.PreferenceMarker databaseSelectListener = new LoginFragmentSelectListener(this);
    private com.welritor.erp.library.ui.preference.PreferenceMarker databaseInfoListener = new LoginFragmentPickListener(this);

    private View serverSettingView;
    private EditText usernameInput;
    private EditText passwordInput;
    private CheckBox rememberMeCheck;
    private TextView databaseInfoView;
    private Button loginButton;
    /**
     * Only the latest request is kept, so it can be cancelled before a new one starts or when the
     * fragment is destroyed.
     */
    private Connect loginRequest;

    /**
     * Set through setActionListener, which also registers it with GuideFragment.
     */
    DeviceLoginCallback callback;

    /**
     * A null or empty label shows the empty-database string. Any other label is wrapped, so "A01"
     * becomes ERP帐套(A01).
     */
    private void setDatabaseInfo(String label) {
        if (TextUtils.isEmpty(label)) {
            databaseInfoView.setText(getString(AppStrings.login_erp_database_empty));
        } else {
            label = String.format("ERP帐套(%s)", label);
            databaseInfoView.setText(label);
        }
    }

    private void startLogin(String userName, String password) {
        // Cancelling the previous request first keeps repeated taps from leaving two logins
        // running.
        if (loginRequest != null) {
            ConnectManager.getInstance().cancelConnect(loginRequest);
        }
        setLoginInProgress(true);
        loginRequest = LoginHelper.requestLogin(getActivity(), "facade_app", userName, password, new LoginFragmentResultCallback(this));
    }

    /**
     * Affects only the login button. With true it shows the in-progress text and is disabled, and
     * with false it shows the normal text and becomes clickable again.
     */
    void setLoginInProgress(boolean inProgress) {
        if (inProgress) {
            loginButton.setText(getString(AppStrings.login_in_ing));
            loginButton.setEnabled(false);
        } else {
            loginButton.setText(getString(AppStrings.login_in));
            loginButton.setEnabled(true);
        }
    }

    /**
     * Unlike setLoginInProgress, this also covers both text fields and the server setting view.
     */
    private void setInputsEnabled(boolean enabled) {
        usernameInput.setEnabled(enabled);
        passwordInput.setEnabled(enabled);
        loginButton.setEnabled(enabled);
        serverSettingView.setEnabled(enabled);
    }

    private View.OnClickListener createDatabaseInfoClickListener() {
        return new LoginFragmentNextListener(this);
    }

    /**
     * Shows the account-set list as a dialog tagged "dialog". The choice comes back through
     * LoginFragmentAccountListener.
     */
    final void showDatabaseDialog() {
        AppDataBaseListFragment listFragment = new AppDataBaseListFragment();
        listFragment.setChoiceListener(new LoginFragmentAccountListener(this));
        listFragment.show(getActivity().getFragmentManager(), "dialog");
    }

    private boolean isDatabaseSelected() {
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        return facade != null && !TextUtils.isEmpty(facade.getDbNumber());
    }

    /**
     * The database name appears only when facade_app has both a url and a database number. If
     * either is missing, the empty label is shown.
     */
    final void refreshDatabaseInfo() {
        if (!isDatabaseConfigured()) {
            setDatabaseInfo(null);
        } else {
            setDatabaseInfo(isDatabaseSelected() ? SessionCache.getInstance().getFacade("facade_app").getDbName() : null);
        }
    }

    private boolean isDatabaseConfigured() {
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        return facade != null && !TextUtils.isEmpty(facade.getUrl());
    }

    public void setActionListener(DeviceLoginCallback callback) {
        super.setListener(callback);
        this.callback = callback;
    }

    /**
     * The checks run in order and only the first problem is reported: an empty user name, then an
     * empty password, then no selected database.
     */
    public void attemptLogin() {
        String userName = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            usernameInput.startAnimation(AnimationHelper.createShakeAnimation());
            MessageHelper.showShortToast(getActivity(), "请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.startAnimation(AnimationHelper.createShakeAnimation());
            MessageHelper.showShortToast(getActivity(), "请输入密码");
        } else if (!isDatabaseSelected()) {
            MessageHelper.showShortToast(getActivity(), "请选择帐套");
        } else {
            startLogin(userName, password);
        }
    }

    /**
     * Empty hook called last in onActivityCreated, after the inputs are enabled and the label is
     * reset.
     */
    public void onAccountReady() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginHelper.clearCache(getActivity());
        setInputsEnabled(true);
        // The label starts empty; onResume fills it from SessionCache.
        setDatabaseInfo(null);
        onAccountReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loginView = inflater.inflate(LayoutIds.fragment_login, container, false);
        usernameInput = (EditText) loginView.findViewById(ViewIds.lib_login_panle_username);
        passwordInput = (EditText) loginView.findViewById(ViewIds.lib_login_panle_password);
        rememberMeCheck = (CheckBox) loginView.findViewById(ViewIds.login_rememberme);
        loginButton = (Button) loginView.findViewById(ViewIds.lib_login_panle_login);
        loginButton.setOnClickListener(new LoginFragmentSubmitListener(this));
        databaseInfoView = (TextView) loginView.findViewById(ViewIds.app_database_info);
        // One listener instance serves both the label and the database setup view.
        View.OnClickListener databaseClickListener = createDatabaseInfoClickListener();
        databaseInfoView.setOnClickListener(databaseClickListener);
        View dsView = loginView.findViewById(ViewIds.app_database_setup);
        dsView.setOnClickListener(databaseClickListener);
        serverSettingView = loginView.findViewById(ViewIds.server_setting);
        serverSettingView.setOnClickListener(new LoginFragmentDeviceListener(this));
        return loginView;
    }

    @Override
    public void onDestroy() {
        if (loginRequest != null) {
            ConnectManager.getInstance().cancelConnect(loginRequest);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up a database chosen while the fragment was paused.
        refreshDatabaseInfo();
    }
}
