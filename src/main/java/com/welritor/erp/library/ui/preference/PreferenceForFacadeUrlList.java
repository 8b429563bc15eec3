package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welritor.erp.library.account.TerminalAppServerLoader;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.http.FacadeRequestSender;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

/**
 * The ERP application server bound to this device on the terminal server. A click chooses another
 * one from the configured list; whether a server is bound goes to the callback.
 */
public class PreferenceForFacadeUrlList extends Preference {
    private FacadeUrlCallback callback;

    public PreferenceForFacadeUrlList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new FacadeUrlListClickListener(this));
    }

    public void setCallback(FacadeUrlCallback callback) {
        this.callback = callback;
    }

    /**
     * No clicks while loading; a non-null text replaces the summary.
     */
    void setLoadingState(boolean loading, String text) {
        setSelectable(!loading);
        if (text != null) {
            setSummary(text);
        }
    }

    void openUrl(String message) {
        setSummary(message);
    }

    void showFacadeList() {
        AppFacadeListFragment fragment = new AppFacadeListFragment();
        fragment.setChoiceListener(new FacadeUrlBundleListener(this));
        fragment.show(((Activity) getContext()).getFragmentManager(), "FacadeURLList");
    }

    /**
     * Binds the chosen server to this device; the binding is read again once the server accepts.
     */
    void saveServerGuid(String guid) {
        setLoadingState(true, "正在设置ERP应用服务器...");
        HashMap<String, String> params = new HashMap<>();
        params.put("DEVICEID", UniqueIdHelper.getUniqueId(getContext()));
        params.put("APPPACKAGE", PackageNameHelper.getPackageName(getContext()));
        params.put("APPSERVERGUID", guid);
        FacadeRequestSender.sendFacadeRequest(getContext(),
                new HttpRequestParams("MobileTerminalsManager", "SetTerminalAppServer", params), new FacadeUrlRequestListener(this));
    }

    /**
     * Reads the bound server; on an answer its URL is shown (an empty one means none is bound).
     */
    void reloadBinding() {
        setLoadingState(true, "正在读取ERP应用服务器...");
        TerminalAppServerLoader.loadTerminalAppServer(getContext(), new FacadeUrlHandler(this));
    }

    // Gives the handler access to the private display of the bound server.
    static void saveServerGuid(PreferenceForFacadeUrlList list, String url) {
        list.showServer(url);
    }

    private void showServer(String url) {
        boolean bound = !TextUtils.isEmpty(url);
        setSummary(bound ? url : "未设置");
        if (callback != null) {
            callback.onResult(bound);
        }
    }
}
