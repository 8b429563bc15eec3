/*
 * Base list fragment that opens menus after a permission check and loads its list data through the
 * session facade. openMenu stores the created action in menuCache and starts the right check;
 * FragmentLoadCallback executes that action if access is granted. loadData and reloadData both go
 * through requestData, whose reply reaches onDataResult via FragmentDataListener. Each new load or
 * data request cancels the pending one of its kind, and onDestroy cancels both.
 */
package com.welritor.erp.library.ui.menu;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.welritor.erp.library.menu.MenuAction;
import com.welritor.erp.library.menu.MenuActionHolder;
import com.welritor.erp.library.menu.MenuActionProvider;
import com.welritor.erp.library.menu.MenuRightCallback;
import com.welritor.erp.library.menu.MenuRightChecker;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

public abstract class MenuBaseFragment extends ListFragment {

    /**
     * Holds the action chosen by the last openMenu call. FragmentLoadCallback executes it after
     * the right check passes.
     */
    MenuActionHolder menuCache;
    private MenuActionProvider loader;

    private RetryFacadeRequest loadRequest;
    private RetryFacadeRequest refreshRequest;

    protected abstract HttpRequestParams createParams();

    protected abstract void onDataResult(boolean isError, String message, RCPDataTable table);

    protected abstract void setRefreshing(boolean isRefreshing);

    public void openMenu(MenuModel menuModel) {
        // A menu without a mainkey is ignored: no progress is shown and no action is created.
        if (!StringHelper.isNullOrEmpty(menuModel.mainkey)) {
            setProgressVisible(false);
            MenuAction cmd = loader.createAction(menuModel);
            // When there is no action for this menu, the progress is hidden again and the check is
            // skipped.
            if (cmd == null) {
                setProgressVisible(true);
                return;
            }
            menuCache.setAction(cmd);
            MenuRightCallback callback = new FragmentLoadCallback(this);
            MenuRightChecker checker = new MenuRightChecker(getActivity(), callback);
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            loadRequest = checker.checkMenuRight(menuModel.rightModelGuid);
        }
    }

    public void loadData(String parentKey) {
        requestData(parentKey, false);
    }

    protected void requestData(String key, boolean isRefresh) {
        setRefreshing(true);
        // The pending data request is cancelled before a new one is sent, so only one data request
        // is in flight.
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        HttpRequestParams httpRequestParams = createParams();
        refreshRequest = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app", httpRequestParams, new FragmentDataListener(this));
    }

    protected abstract MenuActionProvider createPresenter();

    /**
     * true hides the permission check progress, false shows it.
     */
    protected abstract void setProgressVisible(boolean isVisible);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // menuCache and loader are set only here, so openMenu must not be called before onCreate.
        menuCache = new MenuActionHolder();
        loader = createPresenter();
    }

    public void reloadData(String parentKey) {
        requestData(parentKey, true);
    }

    @Override
    public void onDestroy() {
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
        if (refreshRequest != null) {
            refreshRequest.cancel();
            refreshRequest = null;
        }
        super.onDestroy();
    }
}
