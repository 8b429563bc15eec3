/*
 * Lists the app servers configured for this package as a single-choice dialog. On activity
 * creation it switches on the loading state and sends an authenticated GetTerminalFacadeConfig
 * request. AppFacadeResultCallback receives the reply, and showFacades turns each parsed map into
 * a Bundle for the adapter. A tap passes the tapped Bundle to the choice listener, with the server
 * GUID under MAINKEY, and then calls postRefresh.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.config.PackageNameHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AppFacadeListFragment extends PreferenceSingChoiceListDialogFragment implements AdapterView.OnItemClickListener {
    public AppFacadeListFragment() {
        super();
        setDialogTitle("应用服务器配置");
    }

    /**
     * Static, so the configuration can be fetched without the dialog. The reply is parsed as JSON
     * into a list of ordered string maps via AppFacadeTypeToken, and the auth token handler is
     * attached to the request.
     */
    public static void requestFacadeConfig(Context context, BaseClient.Callback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("APPPACKAGE", PackageNameHelper.getPackageName(context));
        Message message = SessionManager.buildAuthMessage("GetTerminalFacadeConfig", map, new JsonParser<List<LinkedHashMap<String, String>>>(new AppFacadeTypeToken()));
        FacadeClient.requestFacade(context, message, callback, SessionManager.createAuthTokenHandler(context));
    }

    /**
     * GUID becomes MAINKEY, FACADENAME becomes the title and FACADEURL the subtitle; a missing key
     * stores null in the Bundle.
     */
    public static Bundle buildFacadeArgs(LinkedHashMap<String, String> dt) {
        Bundle account = new Bundle();
        account.putString("MAINKEY", dt.get("GUID"));
        account.putString("TITLE", dt.get("FACADENAME"));
        account.putString("SUBTITLE", dt.get("FACADEURL"));
        return account;
    }

    /**
     * Null or empty input replaces the items with an empty list.
     */
    void showFacades(List<LinkedHashMap<String, String>> dt) {
        List<Bundle> faIt = new ArrayList<>();
        if (dt != null && dt.size() > 0) {
            for (LinkedHashMap<String, String> it : dt) {
                faIt.add(buildFacadeArgs(it));
            }
        }
        getAdapter().setItems(faIt);
    }

    private void loadFacadeList() {
        setLoading(true);
        requestFacadeConfig(getActivity(), new AppFacadeResultCallback(this));
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFacadeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice listener may be null; postRefresh runs either way.
        BundleCallback link = getChoiceListener();
        if (link != null) {
            link.onBundleReceived(getAdapter().getItemBundle(position));
        }
        postRefresh();
    }
}
