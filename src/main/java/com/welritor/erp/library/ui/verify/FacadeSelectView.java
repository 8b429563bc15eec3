/*
 * Shows the application-server selection page. On every show it hides the tool row and asks
 * TerminalAppServerLoader which server is bound to this device. FacadeLoginHandler gets that reply
 * and either moves on to page 4, clears the label, or shows a message; in test mode an empty
 * result makes it fetch the first listed server. Picking a server in the dialog, or the test
 * fetch, leads to applyFacadeBundle, which sends SetTerminalAppServer and then reloads the
 * binding. Each request hides the tools until its callback shows them again.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.TerminalAppServerLoader;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.ui.preference.AppFacadeListFragment;
import com.welritor.erp.library.config.MessageHelper;

import java.util.HashMap;

public class FacadeSelectView extends SlideView {
    final BaseLoginGuideActivity activity;
    /**
     * Copied from the page arguments by setParams. It decides whether an empty binding falls back
     * to the first listed server, and it is passed on to page 4.
     */
    boolean testAccount;
    private TextView facadeText;
    private View toolsView;
    private Button okButton;

    public FacadeSelectView(BaseLoginGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.fragment_login_facades, this, true);
        facadeText = (TextView) findViewById(ViewIds.login_selected_facade);
        toolsView = findViewById(ViewIds.login_facades_tools);
        okButton = (Button) findViewById(ViewIds.btn_login_facades_ok);
        okButton.setOnClickListener(new FacadeSelectClickListener(this, activity));
        findViewById(ViewIds.btn_login_device_change_account).setOnClickListener(new DeviceChangeAccountClickListener(this, activity));
    }

    final void showFacadeListDialog() {
        AppFacadeListFragment dialog = new AppFacadeListFragment();
        dialog.setChoiceListener(new FacadeSelectCallback(this));
        dialog.show(activity.getFragmentManager(), "dialog");
    }

    /**
     * Needs a non-empty MAINKEY. A bundle without one only shows a toast and sends no request.
     */
    void applyFacadeBundle(Bundle data) {
        String key = data.getString("MAINKEY", "");
        if (TextUtils.isEmpty(key)) {
            MessageHelper.showShortToast(getContext(), "无效的应用服务器配置,请重新选择!");
        } else {
            setFacadeConfig(key);
        }
    }

    void setToolsHidden(boolean hook) {
        toolsView.setVisibility(hook ? View.GONE : View.VISIBLE);
    }

    /**
     * Entry point that SetFacadeConfigCallback uses to re-run the binding lookup after an empty
     * reply.
     */
    final void refreshFacadeList() {
        loadFacadeList();
    }

    private void loadFacadeList() {
        // The tools stay hidden until FacadeLoginHandler.handleMessage shows them again, whatever
        // the reply.
        setToolsHidden(true);
        TerminalAppServerLoader.loadTerminalAppServer(getContext(), new FacadeLoginHandler(this));
    }

    final void proceedToLogin() {
        Bundle data = new Bundle();
        data.putBoolean("IsTestAccount", testAccount);
        activity.showPage(4, true, data, false);
    }

    final void getFacadeListTop1ForTest() {
        setToolsHidden(true);
        AppFacadeListFragment.requestFacadeConfig(getContext(), new FacadeListTestCallback(this));
    }

    /**
     * Sends the device id, this app's package name and the chosen server key as the
     * SetTerminalAppServer request. SessionManager supplies the auth token handler, and
     * SetFacadeConfigCallback receives the reply.
     */
    private void setFacadeConfig(String appServerGuid) {
        setToolsHidden(true);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("DEVICEID", UniqueIdHelper.getUniqueId(getContext()));
        parameters.put("APPPACKAGE", PackageNameHelper.getPackageName(getContext()));
        parameters.put("APPSERVERGUID", appServerGuid);
        Message message = SessionManager.buildAuthMessage("SetTerminalAppServer", parameters, null);
        FacadeClient.requestFacade(getContext(), message, new SetFacadeConfigCallback(this), SessionManager.createAuthTokenHandler(getContext()));
    }

    final void setSelectedFacade(String message) {
        facadeText.setText(message);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Running the lookup on each show means a return to this page always re-checks the
        // binding.
        loadFacadeList();
    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle keeps the previous flag. A bundle without the key sets it to false.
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
}
