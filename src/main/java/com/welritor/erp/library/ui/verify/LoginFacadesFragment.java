/*
 * Runs the app-server step of the login guide. It loads the servers available to this terminal,
 * lets the user pick one from AppFacadeListFragment, and sends the choice with a
 * SetTerminalAppServer request. A chosen server comes back as a Bundle through handleArguments,
 * and results arrive in FacadesHandler and FacadesListener. The OK button finishes the step, and
 * change-account logs out and cancels it. Every outstanding request and tagged load is cancelled
 * in onDestroy.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welritor.android.network.FacadeClient;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.account.TerminalAppServerLoader;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.FacadeRequestSender;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.preference.AppFacadeListFragment;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class LoginFacadesFragment extends GuideFragment {

    private TextView selectedFacadeView;
    private View toolsView;
    private Button okButton;
    private RetryFacadeRequest facadesRequest;
    private RetryFacadeRequest setServerRequest;
    private RetryFacadeRequest pendingRequest;

    /**
     * A missing or empty MAINKEY shows a toast and sends nothing.
     */
    void handleArguments(Bundle bundle) {
        String serverId = bundle.getString("MAINKEY", "");
        if (TextUtils.isEmpty(serverId)) {
            MessageHelper.showShortToast(getActivity(), "无效的应用服务器配置,请重新选择!");
        } else {
            // set app server
            setAppServer(serverId);
        }
    }

    /**
     * Hides the buttons and cancels any earlier set-server request, so only the latest choice is
     * sent. The request carries the device id, app package and chosen server id.
     */
    private void setAppServer(String serverId) {
        setToolsVisible(true);
        if (setServerRequest != null) {
            setServerRequest.cancel();
        }

        HashMap<String, String> qsSearch = new HashMap<>();
        // params
        qsSearch.put("DEVICEID", UniqueIdHelper.getUniqueId(getActivity()));
        qsSearch.put("APPPACKAGE", PackageNameHelper.getPackageName(getActivity()));
        qsSearch.put("APPSERVERGUID", serverId);

        HttpRequestParams httpRequestParams = new HttpRequestParams(
                "MobileTerminalsManager",
                "SetTerminalAppServer",
                qsSearch
        );
        setServerRequest = FacadeRequestSender
                .sendFacadeRequest(getActivity(), httpRequestParams, new FacadesListener(this));
    }

    void showSelectedFacade(String server) {
        selectedFacadeView.setText(server);
    }

    /**
     * Whether an app server is already configured for "facade_app".
     */
    boolean hasFacades() {
        // A facade whose URL is null or empty counts as not configured.
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        return facade != null && !TextUtils.isEmpty(facade.getUrl());
    }

    /**
     * The parameter means loading: true hides the buttons and false shows them.
     */
    final void setToolsVisible(boolean loading) {
        toolsView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    final void showFacadeList() {
        AppFacadeListFragment fragment = new AppFacadeListFragment();
        fragment.setChoiceListener(new FacadesBundleListener(this));
        // Shown through the activity's platform FragmentManager under the tag "dialog".
        fragment.show(getActivity().getFragmentManager(), "dialog");
    }

    final void onRetry() {
        loadFacades();
    }

    final void onLoginClick() {
        notifyDone();
    }

    final void onChangeAccount() {
        SessionManager.logout();
        notifyCancel();
    }

    private void loadFacades() {
        if (facadesRequest != null) {
            facadesRequest.cancel();
        }
        // The server load is tagged with this page, so a new load or the page's end drops the last.
        FacadeClient.cancel(this);
        setToolsVisible(true);
        // This fragment is passed as the tag that FacadeClient.cancel uses.
        TerminalAppServerLoader.loadTerminalAppServer(getActivity(), new FacadesHandler(this), this);
    }

    /**
     * Shows the buttons again before cancelling, so the page is usable even when no request is
     * pending.
     */
    final void cancelLoading() {
        setToolsVisible(false);
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    public void refreshFacades() {
        loadFacades();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the buttons shown; loadFacades hides them while the load runs.
        setToolsVisible(false);
        refreshFacades();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_login_facades, container, false);

        selectedFacadeView = (TextView) rootView.findViewById(ViewIds.login_selected_facade);

        toolsView = rootView.findViewById(ViewIds.login_facades_tools);

        okButton = (Button) rootView.findViewById(ViewIds.btn_login_facades_ok);
        okButton.setOnClickListener(new FacadesClickListener(this));

        rootView.findViewById(ViewIds.btn_login_device_change_account).setOnClickListener(new FacadesNextClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (facadesRequest != null) {
            facadesRequest.cancel();
        }
        if (setServerRequest != null) {
            setServerRequest.cancel();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // Drops a load still tagged with this page, as loadFacades does before starting a new one.
        FacadeClient.cancel(this);
        super.onDestroy();
    }
}
