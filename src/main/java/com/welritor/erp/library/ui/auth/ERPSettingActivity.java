/*
 * Shows the device authorization screen. On create it builds an action bar and a list, registers
 * for three notifications and asks the server whether this device is authorized.
 * CheckAuthAckDelegate handles the reply and fills authResult or authMessage. refreshRows turns
 * those values, together with the FromSetting and FromChain extras, into the row positions that
 * ERPSettingAdapter and ERPSettingItemClickListener read. From the rows the user can re-check,
 * write a comment, submit an authorization request or log out, and leaving runs an exit
 * confirmation unless the screen was opened from settings.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ListView;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.network.FacadeArgs;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RMConnect;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.erp.library.auth.SessionToken;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.ui.LightActionBarActivity;
import com.welritor.push.PushUtils;

import java.util.Map;

public class ERPSettingActivity extends LightActionBarActivity implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Number of list rows, rebuilt by refreshRows. Each row field below holds a list position, or
     * -1 when that row is hidden.
     */
    int rowCount;
    int rowProgress;
    int rowDeviceInfo;
    int rowAuthStatus;
    int rowCommit;
    int rowSubmit;
    int rowRefresh;
    private int rowAccount;
    int rowServer;
    int rowUser;
    int rowPassword;
    int rowAppId;
    int rowPushToken;
    int rowOther;
    private int rowAgreement;
    int rowLogout;
    /**
     * Error text shown as its own row when non-empty. It is set through setAuthMessage, which also
     * rebuilds the rows.
     */
    String authMessage;
    /**
     * Comment sent as COMMENT by submitDeviceAuth. It stays null until onActivityResult copies it
     * from the comment page's result.
     */
    String comment;
    /**
     * Last valid check result (-1, 0 or 1) as stored by CheckAuthAckDelegate, or null before a
     * reply or after an invalid one. Only 1 is treated as authorized by confirmExit and
     * onBackPressed.
     */
    protected String authResult;
    /**
     * Both flags are read from the intent extras in onCreate. fromSetting hides the refresh,
     * commit and submit rows and skips the exit prompt. Either flag shows the account row instead
     * of the server row and drops the agreement and logout rows.
     */
    private boolean fromSetting = false;
    private boolean fromChain = false;
    /**
     * Cached facade_app entry. refreshRows reloads it whenever the status rows are built, and
     * confirmExit checks it before reporting RESULT_OK.
     */
    protected FacadesEntity facadeEntity;
    /**
     * True while a check is in flight. refreshRows then places the progress row in place of all
     * status rows, and ERPSettingMenuListener ignores the done item.
     */
    boolean checking = false;
    private ActionBarMenuItem doneItem;
    private ListView listView;
    private ERPSettingAdapter adapter;

    /**
     * Reports RESULT_CANCELED whatever the status, which travels only in the return_action extra.
     * The logout row passes 0.
     */
    void finishWithResult(int status) {
        Intent intent = new Intent();
        intent.putExtra("return_action", status);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Both setters rebuild the rows straight away, so the list always reflects the latest message
     * or checking state.
     */
    void setAuthMessage(String message) {
        authMessage = message;
        refreshRows();
    }

    void setChecking(boolean value) {
        checking = value;
        refreshRows();
    }

    /**
     * Clears the previous result and message before the request, so refreshRows shows only the
     * progress row. CheckAuthAckDelegate receives the reply and clears checking again.
     */
    final void checkDeviceAuth() {
        authResult = null;
        authMessage = null;
        setChecking(true);

        FacadeArgs.MapBuilder arg = new FacadeArgs.MapBuilder();
        Map<String, String> request = arg.build();
        // APPID here comes from getPackageNameSafe with this context, while submitDeviceAuth uses
        // getAppPackageName. Both the old and the new device id are sent.
        request.put("APPID", PackageNameHelper.getPackageNameSafe(this));
        request.put("DEVICEID", UniqueCode.createOld(this));
        request.put("NEWDEVICEID", UniqueCode.create(this));
        request.put("PUSHTOKEN", PushUtils.getToken(this));

        FacadeProtocol protocol = new FacadeProtocol(ServerAddress.getServerUrl(), "handle", "checkDeviceAuth", request);
        // The session token is attached to the check request, just as it is to the submit request.
        protocol.withToken(SessionToken.getInstance().getToken());

        RMConnect connect = new RMConnect.Builder(ERPSettingActivity.class)
                .withProtocol(protocol)
                .withDelegate(new CheckAuthAckDelegate(this))
                .build();
        ConnectManager.getInstance().request(this, connect);
    }

    final void submitDeviceAuth() {
        // Sends the authorization request with device and OS details and the user's comment behind
        // a progress dialog. ERPSettingAckDelegate handles the reply.
        needShowProgress("正在提交设备授权申请...");
        FacadeArgs.MapBuilder requestParams = new FacadeArgs.MapBuilder();
        Map<String, String> request = requestParams.build();
        request.put("APPID", PackageNameHelper.getAppPackageName());
        request.put("DEVICEID", UniqueCode.createOld(this));
        request.put("NEWDEVICEID", UniqueCode.create(this));
        request.put("DEVICEOS", "Android");
        // This field carries the API level rather than a release name: on API 30 it reads "Android
        // 30".
        request.put("DEVICEOSVERSION", "Android " + Build.VERSION.SDK_INT);
        request.put("DEVICEINFO", Build.MANUFACTURER + " " + Build.MODEL);
        request.put("PUSHTOKEN", PushUtils.getToken(this));
        // comment is null here if the comment page never returned a value.
        request.put("COMMENT", comment);
        FacadeProtocol protocol = new FacadeProtocol(ServerAddress.getServerUrl(), "handle", "SubmitDeviceAuth", request);
        protocol.withToken(SessionToken.getInstance().getToken());
        RMConnect connect = new RMConnect.Builder(ERPSettingActivity.class)
                .withProtocol(protocol)
                .withDelegate(new ERPSettingAckDelegate(this))
                .build();
        ConnectManager.getInstance().request(this, connect);
    }

    final void openFacadeAuth() {
        // Starts an auth timestamp sync against getServiceName, which by default is the server
        // URL. ERPSettingRefreshListener receives the outcome.
        AuthPreferences.syncAuthTimestamp(this, getServiceName(), new ERPSettingRefreshListener(this));
    }

    // Assigns list positions to the visible rows; -1 hides a row.
    final void refreshRows() {
        rowCount = 0;

        // While checking, only the progress row is placed, followed by the agreement and logout
        // rows when neither flag is set.
        if (checking) {
            rowProgress = rowCount++;
            rowDeviceInfo = -1;
            rowAuthStatus = -1;
            rowRefresh = -1;
            rowCommit = -1;
            rowSubmit = -1;
            rowAccount = -1;
            rowServer = -1;
            rowUser = -1;
            rowPassword = -1;
            rowAppId = -1;
            rowPushToken = -1;
            rowOther = -1;
        } else {
            rowProgress = -1;
            if (!TextUtils.isEmpty(authMessage)) {
                rowDeviceInfo = rowCount++;
            } else {
                rowDeviceInfo = -1;
            }
            if (!TextUtils.isEmpty(authResult)) {
                // A message takes priority: when authMessage is set, the status, action and detail
                // rows are all hidden even though authResult exists.
                if (rowDeviceInfo == -1) {
                    rowAuthStatus = rowCount++;

                    // Results 1 and 0 offer a refresh row, while other results such as -1 offer
                    // commit and submit rows instead, and fromSetting suppresses all three. For
                    // example, authResult 1 with no flags gives status 0, refresh 1, server 2,
                    // user 3, password 4, appId 5, pushToken 6, other 7, agreement 8 and logout 9,
                    // so rowCount ends at 10.
                    if (TextUtils.equals("1", authResult) || TextUtils.equals("0", authResult)) {
                        if (fromSetting) {
                            rowRefresh = -1;
                        } else {
                            rowRefresh = rowCount++;
                        }
                        rowCommit = -1;
                        rowSubmit = -1;
                    } else {
                        rowRefresh = -1;
                        if (fromSetting) {
                            rowCommit = -1;
                        } else {
                            rowCommit = rowCount++;
                        }
                        if (fromSetting) {
                            rowSubmit = -1;
                        } else {
                            rowSubmit = rowCount++;
                        }
                    }

                    // The facade is re-read from the session cache here, so confirmExit sees the
                    // entry as it was when these rows were last built.
                    facadeEntity = SessionCache.getInstance().getFacade("facade_app");

                    if (fromSetting || fromChain) {
                        rowAccount = rowCount++;
                        rowServer = -1;
                    } else {
                        rowAccount = -1;
                        rowServer = rowCount++;
                    }

                    rowUser = rowCount++;
                    rowPassword = rowCount++;
                    rowAppId = rowCount++;
                    rowPushToken = rowCount++;
                    rowOther = rowCount++;
                } else {
                    rowAuthStatus = -1;
                    rowRefresh = -1;
                    rowCommit = -1;
                    rowSubmit = -1;
                    rowAccount = -1;
                    rowServer = -1;
                    rowUser = -1;
                    rowPassword = -1;
                    rowAppId = -1;
                    rowPushToken = -1;
                    rowOther = -1;
                }
            }
        }
        // The agreement and logout rows come last in every state unless one of the flags is set.
        if (fromSetting || fromChain) {
            rowAgreement = -1;
            rowLogout = -1;
        } else {
            rowAgreement = rowCount++;
            rowLogout = rowCount++;
        }

        // adapter must already exist; onCreate creates it before the first call.
        adapter.notifyDataSetChanged();
    }

    protected void confirmExit() {
        // When authResult is not 1, this asks through ExitDialogClickListener whether to quit.
        // When it is 1, it sets RESULT_OK only if the cached facade has a URL, a database number
        // and a token whose first part is non-empty, and otherwise leaves the result unchanged.
        // This method never finishes the activity itself.
        boolean authFacade = TextUtils.equals("1", authResult);
        if (!authFacade) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(AppStrings.app_name));
            builder.setMessage("设备未获取授权,是否退出应用?");
            builder.setPositiveButton("退出", new ExitDialogClickListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();
        } else {
            if (facadeEntity != null &&
                    !TextUtils.isEmpty(facadeEntity.getUrl()) &&
                    !TextUtils.isEmpty(facadeEntity.getDbNumber())) {
                Pair<String, String> entityToken = facadeEntity.handleToken();
                if (entityToken != null && !TextUtils.isEmpty(entityToken.first)) {
                    setResult(RESULT_OK);
                }
            }
        }
    }

    /**
     * Address used for the facade timestamp sync; subclasses may override it.
     */
    protected String getServiceName() {
        return ServerAddress.getServerUrl();
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Auth or facade info updates only redraw the rows, while a device auth request reruns the
        // full server check.
        if (id == NotificationIds.authInfoUpdated || id == NotificationIds.facadeInfoUpdated) {
            refreshRows();
        } else if (id == NotificationIds.deviceAuthRequested) {
            checkDeviceAuth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the comment page opened by ERPSettingItemClickListener. A cancelled
        // result keeps the old comment.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                comment = data.getStringExtra("argument_key_text");
                // Only the adapter is notified, because no row position depends on the comment.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from settings, back closes with no exit prompt; otherwise confirmExit runs
        // first and may set RESULT_OK before finish, or leaves the exit prompt to decide.
        if (!fromSetting) {
            confirmExit();
            if (!TextUtils.equals("1", authResult)) {
                return;
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three registrations are removed again in onDestroy.
        NotificationCenter.getInstance().addObserver(this, NotificationIds.authInfoUpdated);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.facadeInfoUpdated);
        NotificationCenter.getInstance().addObserver(this, NotificationIds.deviceAuthRequested);

        ActionBarLayout.LinearLayoutContainer rootLayout = new ActionBarLayout.LinearLayoutContainer(this);

        Intent intent = getIntent();
        // The flags must be read before the action bar and rows are built, since both depend on
        // them.
        fromSetting = intent.getBooleanExtra("FromSetting", false);
        fromChain = intent.getBooleanExtra("FromChain", false);

        ActionBar actionBar = new ActionBar(this);
        rootLayout.addView(actionBar);
        setContentView(rootLayout, actionBar);
        // Only the fromSetting case gets a back arrow image.
        actionBar.setBackButtonImage(fromSetting ? DrawableRes.ic_arrow_back_black_24dp : 0);
        actionBar.setActionBarMenuOnItemClick(new ERPSettingMenuListener(this));
        setBarTitle(actionBar, "企业ERP信息");

        ActionBarMenu menu = actionBar.createMenu();
        if (!fromSetting && !fromChain) {
            // The done item, id 0, exists only when neither flag is set. ERPSettingMenuListener
            // treats it as back unless a check is running.
            doneItem = menu.addItem(0, DrawableRes.ic_done_black_24dp);
        }

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(DrawableRes.list_selector);
        rootLayout.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setOnItemClickListener(new ERPSettingItemClickListener(this));
        adapter = new ERPSettingAdapter(this, this);
        listView.setAdapter(adapter);

        // Rows are built once so the list has a layout before the check, and checkDeviceAuth then
        // rebuilds them around the progress row.
        refreshRows();

        checkDeviceAuth();
    }

    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.authInfoUpdated);
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.facadeInfoUpdated);
        NotificationCenter.getInstance().removeObserver(this, NotificationIds.deviceAuthRequested);
        super.onDestroy();
    }
}
