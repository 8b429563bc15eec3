/*
 * Lists the child menus under one parent menu, grouped into sections, with a star on each entry to
 * add it to or remove it from the shortcut menus. The parent key and name come from the fragment
 * arguments in onCreate. The view, progress bar, help text and refresh control are built in
 * onCreateView, and onActivityCreated shows an empty list before requesting the children. Replies
 * go through onDataResult to showMenus, and a successful star change clears the list and reloads
 * it.
 */
package com.welritor.erp.library.ui.menu;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.menu.MenuActionFactory;
import com.welritor.erp.library.menu.MenuActionProvider;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.sectionlist.MenuFavoriteAdapter;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.erp.library.ui.sectionlist.SectionedListAdapter;
import com.welritor.erp.library.ui.widget.RefreshViewHelper;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;
import java.util.List;

public class MenuChildesFragment extends MenuBaseFragment {


    protected String menuParentKey;
    protected String menuParentName;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    /**
     * Turns menu models into sections and carries the favorite listener. It is shared with
     * adapter, which renders its sections.
     */
    MenuFavoriteAdapter menuConverter;
    SectionedListAdapter adapter;
    private RetryFacadeRequest favoriteRequest;
    private RefreshViewHelper refreshHelper;

    /**
     * This method also wires up the refresh control, so refreshHelper exists only after
     * onCreateView has run.
     */
    private void setupHelpText(View view) {
        TextView helpView = (TextView) view.findViewById(ViewIds.menu_favorite_help);
        SpannableString source = new SpannableString("点击start更改是否添加快捷菜单中");
        Drawable image = getResources().getDrawable(DrawableRes.btn_star_on_normal_gmail_holo_light);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // the word "start" is replaced by the star icon
        source.setSpan(new ImageSpan(image), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpView.setText(source);
        setupRefresh(view);
    }

    /**
     * Sends the favorite change map. The reply is handled by MenuChildesUpdateListener.
     */
    void updateShortcutMenus(HashMap<String, Integer> map) {
        HttpRequestParams httpRequestParams = new HttpRequestParams("CloudBaseFacade", "UpdateAccountShortCutDesktopMenus", map);
        favoriteRequest = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app", httpRequestParams, new MenuChildesUpdateListener(this));
    }

    private void setupRefresh(View view) {
        View refreshLayout = view.findViewById(ViewIds.refresh_layout);
        // A tap on the refresh area goes to MenuChildesReloadListener. The helper receives the
        // layout and both indicator views.
        refreshLayout.setOnClickListener(new MenuChildesReloadListener(this));
        refreshHelper = RefreshViewHelper.create(refreshLayout, view.findViewById(ViewIds.refresh), view.findViewById(ViewIds.refreshing));
    }

    void onFavoriteUpdated(String error) {
        // The reply can arrive after the fragment has left its activity, and isAdded guards the
        // getActivity and reload calls against that.
        if (isAdded()) {
            // An empty error means the update succeeded, so the list is emptied and fetched again
            // so that the stars match the server.
            if (TextUtils.isEmpty(error)) {
                showMenus(null);
                reloadData(menuParentKey);
            } else {
                MessageHelper.showShortToast(getActivity(), error);
            }
        }
    }

    private void setLoadingBar(boolean isVisibility) {
        progressBar.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected HttpRequestParams createParams() {
        // Always asks for the children of menuParentKey, whatever key loadData or reloadData
        // received.
        return new HttpRequestParams("CloudBaseFacade", "GetMenuSubFunctionWithFavorite", menuParentKey);
    }


    protected List<MenuModel> toMenuModels(RCPDataTable dataTable) {
        return MenuModelParser.buildMenuModels(false, dataTable);
    }

    protected void readArguments(Bundle arguments) {
        // Missing arguments default to empty strings.
        menuParentKey = arguments.getString("menuparent_key", "");
        menuParentName = arguments.getString("menuparent_name", "");
    }

    @Override
    protected void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            // The dialog is created on first show and reused after that. The user cannot cancel
            // it, so only setProgressVisible(true) closes it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("检测用户权限中，请稍候...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }
    }

    @Override
    protected void onDataResult(boolean isError, String message, RCPDataTable table) {
        // An error only shows a toast and leaves the current list as it is.
        if (isError) {
            MessageHelper.showShortToast(getActivity(), message);
        } else {
            showMenus(table);
        }
    }

    @Override
    protected MenuActionProvider createPresenter() {
        return new MenuActionFactory(getActivity());
    }

    protected void showMenus(RCPDataTable table) {
        List<MenuModel> childMenus = toMenuModels(table);
        // The flag true is passed through to MenuFavoriteAdapter.setItems, and the returned
        // sections replace the adapter's content.
        Section[] sections = menuConverter.setItems(childMenus, true);
        adapter.setSections(sections);
    }

    @Override
    protected void setRefreshing(boolean isRefreshing) {
        // The progress bar and refresh helper are set in onCreateView, so this must not run before
        // the view exists.
        setLoadingBar(isRefreshing);
        if (isRefreshing) {
            refreshHelper.startRefreshing();
        } else {
            refreshHelper.stopRefreshing();
        }

    }

    protected MenuFavoriteAdapter createMenuHelper() {
        MenuFavoriteAdapter helper = new MenuFavoriteAdapter(getActivity());
        helper.setListener(new FavoriteClickListener(this));
        return helper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list starts from showMenus(null) before the reply to the first request arrives.
        showMenus(null);
        loadData(menuParentKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the adapter is built, so menuParentKey is already set when
        // loadData uses createParams.
        readArguments(getArguments());
        menuConverter = createMenuHelper();
        adapter = new SectionedListAdapter(getActivity(), LayoutIds.list_item_menu_header, android.R.id.text1, menuConverter);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_menus_favorite, container, false);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        setupHelpText(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The base class cancels its own requests; only the favorite request is cancelled here.
        if (favoriteRequest != null) {
            favoriteRequest.cancel();
            favoriteRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(new MenuChildesItemClickListener(this));
    }

}
