/*
 * Blank guide page with a centered spinner that runs the startup checks each time it is shown. It
 * first logs in again with the stored account, and AutoLoginCallback then calls checkTerminalAuth.
 * TerminalAuthCallback calls loadServerConfig when the device is authorized, and
 * ServerConfigHandler picks the next page. A failing step moves the owning BaseLoginGuideActivity
 * to another page through showPage.
 */
package com.welritor.erp.library.ui.verify;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.TerminalAppServerLoader;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.material.views.ProgressBarCircularIndeterminate;

import java.util.HashMap;

public class LoginCheckSlideView extends SlideView {
    final BaseLoginGuideActivity activity;

    public LoginCheckSlideView(BaseLoginGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);
        FrameLayout frameLayout = new FrameLayout(context);
        addView(frameLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        ProgressBarCircularIndeterminate progressBar = new ProgressBarCircularIndeterminate(context, null);
        // The spinner is a fixed 48 by 48 square centered in a frame that fills the view.
        frameLayout.addView(progressBar, LayoutHelper.createFrame(48, 48, Gravity.CENTER));
    }

    private void autoLogin() {
        Context context = getContext();
        Account account = AccountUtils.getAuthAccount(context);
        // Cached sessions are removed before every attempt, so this login never reuses an earlier
        // session.
        SessionCache.getInstance().removeSessions();
        //未登录或者游客模式，进入用户名密码登陆
        if (account == null || AccountUtils.isGuest(context, account)) {
            activity.showPage(1, false, null, false);
        } else {
            String userName = AccountUtils.getAccountName(context, account);
            // The same password string goes both to login and to the callback, which hands it back
            // to page 1 if the attempt fails.
            String encryptedPassword = AccountUtils.getDecryptedPassword(context, account);
            SessionManager.login(userName, encryptedPassword, new AutoLoginCallback(this, userName, encryptedPassword), false);
        }
    }

    /**
     * Asks the server whether this device may use the app, identifying it by its unique id and the
     * package name. The reply is parsed as a String, and TerminalAuthCallback decides the next
     * step.
     */
    final void checkTerminalAuth() {
        Context context = getContext();
        String uniqueId = UniqueIdHelper.getUniqueId(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("DEVICEID", uniqueId);
        params.put("PACKAGE", PackageNameHelper.getPackageName(context));
        FacadeClient.requestFacade(context,
                SessionManager.buildAuthMessage("CheckTerminalAuth", params, new JsonParser(new ResponseTypeToken(this))),
                new TerminalAuthCallback(this), SessionManager.createAuthTokenHandler(context));
    }

    /**
     * ServerConfigHandler receives the result of this load as a message code.
     */
    final void loadServerConfig() {
        TerminalAppServerLoader.loadTerminalAppServer(getContext(), new ServerConfigHandler(this));
    }

    @Override
    public String getHeaderName() {
        return "";
    }

    @Override
    public void saveStateParams(Bundle params) {

    }

    @Override
    public void restoreStateParams(Bundle params) {

    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onShow() {
        super.onShow();
        // Every showing restarts the whole check sequence from autoLogin.
        autoLogin();
    }
}
