/*
 * Builds an account settings screen as a plain Activity with an action bar over a ListView, then
 * drives a chain of asynchronous server calls whose results decide which rows exist. Loading the
 * account starts a login. A READY account state triggers a terminal authorization check, a READY
 * server state triggers loading the terminal's app server, and a non-empty server GUID triggers
 * reading the facade name from the session cache. Each state setter recomputes the row indexes in
 * refreshList; those fields are package-private, and the adapter and click listener are both
 * handed this activity. Picking a new server through readArguments sets serverChanged, so back
 * navigation asks for a new login instead of just finishing.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.TerminalAppServerLoader;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

import java.util.HashMap;

public class AccountSettingActivity extends Activity {

    /**
     * Action codes dispatched by runAction; each code maps to exactly one loader method.
     */
    private static final int ACTION_LOAD_ACCOUNT = 0;
    private static final int ACTION_CHECK_TERMINAL_AUTH = 1;
    private static final int ACTION_LOAD_FACADE = 2;
    private static final int ACTION_LOAD_FACADE_NAME = 3;

    /**
     * Shared values for accountState and serverState.
     */
    private static final int STATE_NA = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_ERROR = 2;

    private AccountSettingsAdapter adapter;
    private ListView listView;

    /**
     * Row layout recomputed by refreshList: rowCount is the total number of rows, and each other
     * field holds a list position, or -1 when that row is hidden.
     */
    int rowCount;
    int headerRow;
    int serverRow;
    int accountRow;

    int accountInfoRow;
    int logoutRow;

    int actionRow;

    int authHeaderRow;
    int authDeviceRow;
    int authPackageRow;
    int authStatusRow;

    int facadeHeaderRow;
    int facadeStatusRow;
    int facadeExtraRow;

    /**
     * Each flag is set when its request starts. accountLoading hides the account detail rows and
     * blocks the account dialogs, authLoading blocks server row taps, and facadeLoading or
     * serverSetting block the facade chooser.
     */
    boolean accountLoading = false;
    boolean authLoading = false;
    boolean facadeLoading = false;
    boolean serverSetting = false;

    int accountState = STATE_NA;
    int serverState = STATE_NA;

    String accountSummary;
    String serverGuid;
    /**
     * Set only after a non-empty server id was chosen; onBackPressed then requires the user to log
     * in again.
     */
    private boolean serverChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root container stacks the action bar above a white frame that holds the list.
        ActionBarLayout.LinearLayoutContainer rootLayout = new ActionBarLayout.LinearLayoutContainer(this);

        ActionBar actionBar = new ActionBar(this);
        rootLayout.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(0xffffffff);
        rootLayout.addView(frameLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listView = new ListView(this);
        // A null divider together with zero height removes the separators between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(DrawableRes.list_selector);
        frameLayout.addView(listView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

        setContentView(rootLayout);

        actionBar.setBackgroundResource(ColorRes.theme_primary);
        actionBar.setItemsBackground(DrawableRes.bar_selector);
        actionBar.setBackButtonImage(DrawableRes.ic_ab_back);
        actionBar.setTitle("账户");

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 is handled, and it maps to back navigation; any other menu id is
                // ignored.
                if (id == -1) {
                    onBackPressed();
                }
            }
        });

        listView.setOnItemClickListener(new AccountItemClickListener(this));

        adapter = new AccountSettingsAdapter(this, this);
        listView.setAdapter(adapter);

        // Starts the chain of loads; the row layout is first computed when one of the state
        // setters calls refreshList.
        runAction(ACTION_LOAD_ACCOUNT);
    }

    /**
     * Accepts a chosen server bundle and reads its id from MAINKEY. A null bundle or an empty id
     * only shows a toast and leaves all state unchanged.
     */
    void readArguments(Bundle args) {
        String api = args != null ? args.getString("MAINKEY", "") : "";
        if (TextUtils.isEmpty(api)) {
            MessageHelper.showShortToast(this, "无效的应用服务器配置,请重新选择!");
        } else {
            serverChanged = true;
            setServer(api);
        }
    }

    /**
     * Sends SetTerminalAppServer with this device id, the app package and the chosen server GUID.
     * serverSetting stays true from this point, so showFacadeChooser ignores later taps.
     */
    private void setServer(String id) {
        serverSetting = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("DEVICEID", com.welritor.erp.library.account.UniqueIdHelper.getUniqueId(this));
        map.put("APPPACKAGE", PackageNameHelper.getPackageName(this));
        map.put("APPSERVERGUID", id);
        Message message = SessionManager.buildAuthMessage("SetTerminalAppServer", map, new JsonParser(new AccountTypeToken(this)));
        FacadeClient.requestFacade(this, message, new AccountSettingCallback(this), SessionManager.createAuthTokenHandler(this));
    }

    /**
     * Logs in only when both a stored account and a non-empty decrypted password exist. Otherwise
     * the account becomes STATE_NA at once, with no network call.
     */
    public void loadAccount() {
        Account authAccount = AccountUtils.getAuthAccount(this);
        if (authAccount == null) {
            setAccountState(STATE_NA);
        } else {
            final String password = AccountUtils.getDecryptedPassword(this, authAccount);
            if (TextUtils.isEmpty(password)) {
                setAccountState(STATE_NA);
            } else {
                accountLoading = true;
                SessionManager.login(authAccount.name, password, new AccountCallback(this), false);
            }
        }
    }

    /**
     * A READY state starts the terminal authorization check before the rows are rebuilt, so the
     * authorization rows appear in this same refresh.
     */
    private void setAccountState(int state) {
        this.accountState = state;
        if (this.accountState == STATE_READY) {
            runAction(ACTION_CHECK_TERMINAL_AUTH);
        }
        refreshList();
    }

    /**
     * READY starts loading the terminal app server and then rebuilds the rows; NA and ERROR only
     * rebuild the rows.
     */
    final void setServerState(int state) {
        this.serverState = state;
        if (this.serverState == STATE_READY) {
            runAction(ACTION_LOAD_FACADE);
        }
        refreshList();
    }

    /**
     * The list is refreshed first. Only a non-empty GUID goes on to read the facade name, which
     * refreshes the list a second time.
     */
    void setServerGuid(String guid) {
        this.serverGuid = guid;
        refreshList();
        if (!TextUtils.isEmpty(this.serverGuid)) {
            runAction(ACTION_LOAD_FACADE_NAME);
        }
    }

    /**
     * Unknown action codes fall through the switch and do nothing.
     */
    private void runAction(int action) {
        switch (action) {
            case ACTION_LOAD_ACCOUNT:
                loadAccount();
                break;
            case ACTION_CHECK_TERMINAL_AUTH:
                checkTerminalAuth();
                break;
            case ACTION_LOAD_FACADE:
                loadFacades();
                break;
            case ACTION_LOAD_FACADE_NAME:
                loadFacadeName();
                break;
        }
    }

    /**
     * Maps a request outcome to an account state. Success gives READY. Failure gives ERROR while
     * an account is still stored, and NA once none is; for example, a failed login after the
     * account was removed yields NA.
     */
    void refreshState(boolean success) {
        setAccountState(!success ? (AccountUtils.getAuthAccount(this) == null ? STATE_NA : STATE_ERROR) : STATE_READY);
    }

    /**
     * Positions are assigned in display order by post-incrementing rowCount, so hidden rows take
     * no position and later rows move up. With the account loading and the server not ready:
     * header 0, server 1, account 2, action 3, rowCount 4. With both states READY: info 3, logout
     * 4, action 5, auth rows 6 to 9, facade rows 10 to 12, rowCount 13.
     */
    private void refreshList() {
        rowCount = 0;

        headerRow = rowCount++;

        serverRow = rowCount++;

        accountRow = rowCount++;

        // Account detail rows need a finished login; the loading flag hides them even while the
        // state is READY.
        if (accountLoading || accountState != STATE_READY) {
            accountInfoRow = -1;
            logoutRow = -1;
        } else {
            accountInfoRow = rowCount++;
            logoutRow = rowCount++;
        }

        actionRow = rowCount++;

        buildAuthRows();

        buildFacadeRows();

        adapter.notifyDataSetChanged();
    }

    /**
     * The four authorization rows depend on account readiness, not on server readiness.
     */
    private void buildAuthRows() {
        if (accountState != STATE_READY) {
            authHeaderRow = -1;
            authDeviceRow = -1;
            authPackageRow = -1;
            authStatusRow = -1;
        } else {
            authHeaderRow = rowCount++;

            authDeviceRow = rowCount++;

            authPackageRow = rowCount++;

            authStatusRow = rowCount++;
        }
    }

    /**
     * The three facade rows appear only while serverState is READY.
     */
    private void buildFacadeRows() {
        if (serverState != STATE_READY) {
            facadeHeaderRow = -1;
            facadeStatusRow = -1;
            facadeExtraRow = -1;
        } else {
            facadeHeaderRow = rowCount++;

            facadeStatusRow = rowCount++;

            facadeExtraRow = rowCount++;
        }
    }

    /**
     * Sends CheckTerminalAuth with the device id and package and no parser; the reply goes to
     * AccountStatusCallback. From here on, authLoading makes onServerRowClick ignore taps.
     */
    private void checkTerminalAuth() {
        authLoading = true;

        String deviceId = UniqueIdHelper.getUniqueId(this);
        String packageName = PackageNameHelper.getPackageName(this);
        // Get TerminalAuth
        HashMap<String, String> map = new HashMap<>();
        map.put("DEVICEID", deviceId);
        map.put("PACKAGE", packageName);
        Message message = SessionManager.buildAuthMessage("CheckTerminalAuth", map, null);
        FacadeClient.requestFacade(this, message, new AccountStatusCallback(this), SessionManager.createAuthTokenHandler(this));
    }

    private void loadFacades() {
        facadeLoading = true;
        // The loaded server data comes back through an AccountMessageHandler bound to this
        // activity.
        TerminalAppServerLoader.loadTerminalAppServer(this, new AccountMessageHandler(this));
    }

    private void loadFacadeName() {
        // Reads the cached facade_app entry. The summary becomes name(number), for example
        // "ERP(001)" for dbName ERP and dbNumber 001, or an empty string when no entry is cached.
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        this.accountSummary = facade != null ? String.format("%s(%s)", facade.getDbName(), facade.getDbNumber()) : "";
        refreshList();
    }

    /**
     * Taps are ignored while an authorization check runs. NA opens the authorization request
     * dialog, ERROR retries the check, and READY does nothing.
     */
    final void onServerRowClick() {
        if (authLoading) {
            return;
        }
        if (serverState == STATE_NA) {
            AuthorizeRequestDialog dialog = new AuthorizeRequestDialog(AccountSettingActivity.this);
            dialog.setCallback(new ServerConfigVerifyListener(this));
            dialog.show();
        } else if (serverState == STATE_ERROR) {
            runAction(ACTION_CHECK_TERMINAL_AUTH);
        }
    }

    /**
     * Ignored while a login is running; the positive button hands off to
     * AccountLinkConfirmListener.
     */
    final void showChangeAccountDialog() {
        if (accountLoading) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("账户信息")
                .setMessage("已配置账户信息，是否更换另一个账户？")
                .setPositiveButton("更换", new AccountLinkConfirmListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .setCancelable(true)
                .create().show();
    }

    /**
     * Uses the same guard as the change-account dialog; confirming goes to
     * AccountRelinkConfirmListener.
     */
    final void showLogoutDialog() {
        if (accountLoading) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("账户信息")
                .setMessage("是否注销当前用户？")
                .setPositiveButton("确定", new AccountRelinkConfirmListener(this))
                .setNegativeButton("取消", new CloseDialogListener(this))
                .setCancelable(true)
                .create().show();
    }

    /**
     * The chooser's selection returns as a Bundle through AccountBundleListener; the tag
     * FacadeURLList identifies the fragment in the fragment manager.
     */
    final void showFacadeChooser() {
        if (facadeLoading || serverSetting) {
            return;
        }
        AppFacadeListFragment link = new AppFacadeListFragment();
        link.setChoiceListener(new AccountBundleListener(this));
        link.show(getFragmentManager(), "FacadeURLList");
    }

    final void refreshFacades() {
        runAction(ACTION_LOAD_FACADE);
    }

    @Override
    public void onBackPressed() {
        // After a server change, the only way out is the confirm button handled by
        // AccountClearConfirmListener; this dialog has no negative button.
        if (serverChanged) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("ERP应用服务器地址改变,需要重新登录");
            builder.setPositiveButton("确定", new AccountClearConfirmListener(this));
            builder.create().show();
        } else {
            finish();
        }
    }

}
