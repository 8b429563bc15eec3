package com.welritor.erp.library.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth2.LoginAuthTokenHandler;
import com.welritor.erp.library.auth2.QueryProtocol;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The account on the terminal management server (facade "facade_terminal"): its login, the
 * messages sent on its behalf and its logout.
 */
public class SessionManager {
    static final String TERMINAL_FACADE = "facade_terminal";
    private static final String TERMINAL_URL = "http://terminal.example:92/Terminals/";

    /**
     * Makes sure the terminal facade points at the terminal server.
     */
    public static void updateTerminalUrl() {
        FacadesEntity facade = SessionCache.getInstance().getFacade(TERMINAL_FACADE);
        if (facade == null || !TextUtils.equals(TERMINAL_URL, facade.getUrl())) {
            SessionCache.getInstance().putFacade(TERMINAL_FACADE, TERMINAL_URL);
        }
    }

    /**
     * A message to the terminal server's MobileTerminalsManager. Its UserGuid is the terminal
     * session's token at the time of sending, so a message sent again after a new login carries
     * the new token. A null parser reads the reply as text.
     */
    public static Message buildAuthMessage(String queryType, Map params, IParser parser) {
        updateTerminalUrl();
        QueryProtocol protocol = new QueryProtocol(TERMINAL_URL, "MobileTerminalsManager.aspx", queryType, params)
                .setUserGuidProvider(new TerminalUserGuidProvider());
        return new Message.MessageBuilder<>().withProtocol(protocol).withParser(parser).build();
    }

    /**
     * Logs in to the terminal server again when its session has expired.
     */
    public static AuthTokenHandler createAuthTokenHandler(Context context) {
        return new LoginAuthTokenHandler(context, TERMINAL_FACADE);
    }

    public static HashMap<String, String> buildLoginParams(Context context, String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("USERCODE", userName);
        params.put("PASSWORD", password);
        params.put("DEVICEID", UniqueIdHelper.getUniqueId(context));
        params.put("APPPACKAGE", PackageNameHelper.getPackageName(context));
        return params;
    }

    /**
     * The login parameters of the account the terminal facade holds.
     */
    public static HashMap<String, String> buildCurrentLoginParams(Context context) {
        FacadesEntity facade = SessionCache.getInstance().getFacade(TERMINAL_FACADE);
        Pair<String, String> user = facade == null ? null : facade.handleToken();
        return user == null ? buildLoginParams(context, "", "") : buildLoginParams(context, user.first, user.second);
    }

    /**
     * On success the account is kept as the device's auth account (a guest account for the test
     * account), so later starts log in with it.
     */
    public static void login(String userName, String password, LoginListener listener, boolean isTest) {
        Context context = RootApplication.applicationContext;
        updateTerminalUrl();
        SessionCache.getInstance().buildFacadeToken(TERMINAL_FACADE, userName, password);
        Message message = buildAuthMessage("login", buildLoginParams(context, userName, password), null);
        FacadeClient.requestFacade(context, message, new AuthLoginResultCallback(userName, password, isTest, listener), null);
    }

    /**
     * Ends the terminal session and forgets the device's auth accounts.
     */
    public static void logout() {
        SessionCache.getInstance().invalidateFacade(TERMINAL_FACADE);
        SessionCache.getInstance().buildFacadeToken(TERMINAL_FACADE, "", "");
        AccountUtils.removeAuthAccounts(RootApplication.applicationContext);
    }

    public static void clearRememberMe() {
        RememberMeStore.clearSavedCredentials();
    }

    /**
     * Reads the facades and sessions again from the database.
     */
    public static void refreshFacades(Activity activity) {
        SessionCache.getInstance().reload();
    }
}
