/*
 * Shows bill briefs in a CollectionView through a BillBriefAdapter, with search controls and a
 * scroll position kept across paging and saved state. onCreate reads the arguments and builds a
 * BillBriefDataLoader and the adapter. onCreateView restores the saved scroll pair and binds the
 * search controls, and onViewCreated attaches the adapter. onActivityCreated requests the
 * template's data source configuration. Loaded tables arrive at loadTable, which saves and
 * restores the scroll around load-more updates.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.extend.widget.SearchFilterItem;
import com.welritor.erp.library.IntegerRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class BillBriefFragment extends Fragment {

    private ProgressBar progressBar;
    EditText searchInput;
    private Button searchButton;
    Button clearButton;

    ContentViewProvider collectionHelper;

    CollectionView collectionView = null;

    BillBriefAdapter briefAdapter;

    RetryFacadeRequest request;

    BillRef dataSourceConfig;
    String guid;

    /**
     * -1 (AdapterView.INVALID_POSITION) means no position to restore; restoreScrollPosition resets
     * it to -1 once applied.
     */
    private int scrollPosition;
    private int scrollTop;

    public ArgumentsConsumer selectListener;

    private BillBriefDataLoader briefLoader;

    private RefreshStateListener previewListener;

    /**
     * getValue must return non-null for the chosen field, since toString is called on it. The
     * fallback branch leaves the data source code null, and an empty id opens nothing.
     */
    void openItem(int position) {
        String dsCode = null;
        String guid;
        if (dataSourceConfig != null && !TextUtils.isEmpty(dataSourceConfig.keyField)) {
            guid = briefAdapter.getValue(position, dataSourceConfig.keyField).toString();
            dsCode = dataSourceConfig.dataSourceCode;
        } else {
            guid = briefAdapter.getValue(position, this.guid).toString();
        }
        if (!TextUtils.isEmpty(guid)) {
            Bundle params = new Bundle();
            params.putString("GUID", guid);
            params.putString("brief_expand_datasource_code", dsCode);
            if (selectListener != null) {
                selectListener.applyArguments(params);
            }
        }
    }

    /**
     * A null header is ignored; otherwise the adapter binds its title into it.
     */
    void showPreview(View headerView) {
        if (headerView != null) {
            briefAdapter.bindTitleView(getActivity(), headerView);
        }
    }

    // Load-more keeps the current scroll position; a fresh load starts at the top.
    final void loadTable(RCPDataTable table, boolean isLoadMore) {
        SearchFilterItem searchFilterItem = null;
        if (isLoadMore) {
            // The position is captured from the current layout before the adapter refreshes.
            saveScrollPosition();
            searchFilterItem = briefAdapter.refreshData(table);
        } else {
            // A fresh load drops any position, including one read from saved state in
            // onCreateView, so the list starts at the top.
            scrollPosition = -1;
            scrollTop = 0;
            setProgressVisible(false);
            // The page size comes from the normal_cols integer resource and is set before the new
            // table is handed over.
            briefAdapter.setPageSize(getResources().getInteger(IntegerRes.normal_cols));
            searchFilterItem = briefAdapter.setData(table);
        }
        // Both branches give the adapter's resulting SearchFilterItem to the collection view.
        collectionView.updateItems(searchFilterItem);

        // Example: a load-more with first visible item 12 at top -30 calls setSelectionFromTop(12,
        // -30) and then resets the position to -1. After a fresh load the position is already -1,
        // so nothing moves.
        restoreScrollPosition();
        if (!isLoadMore) {
            // Only a fresh load decides whether search is enabled, by whether the adapter holds
            // any rows.
            setSearchEnabled(briefAdapter.getDataCount() > 0);
        }
    }

    void setTemplateGuid(HashMap<String, Object> parameters) {
        // "BILLTEMPLATEGUID" must be present, since toString is called on its value.
        templateGuid = parameters.get("BILLTEMPLATEGUID").toString();
    }

    private void setSearchEnabled(final boolean enabled) {
        searchButton.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        searchInput.setEnabled(enabled);
    }

    /**
     * Returns false and does nothing with no adapter or 0 rows. Otherwise it disables the controls
     * and shows progress while the adapter filters.
     */
    boolean search(final String searchString) {
        int size = briefAdapter == null ? 0 : briefAdapter.getDataCount();
        boolean accept = size > 0;
        if (accept) {
            searchInput.clearFocus();
            setSearchEnabled(false);
            setProgressVisible(true);
            briefAdapter.applyFilter(searchString);
        }
        return accept;
    }

    private void loadDataSourceConfig(String templateGuid) {
        // Caches per template by appending the guid to the method name. The request field lets
        // onDestroy cancel it, and the reply goes to BriefCardConfigListener.
        String cacheKey = "GetBillDataSourceConfigForBrief" + templateGuid;
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "GetBillDataSourceConfigForBrief", templateGuid);
        request = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app", params, new BriefCardConfigListener(this), new CacheConfig(cacheKey));
    }

    void setProgressVisible(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void notifyPreview(final boolean showEdit) {
        if (previewListener != null) {
            previewListener.setRefreshing(showEdit);
        }
    }

    private void readArguments() {
        // The arguments must contain "EXTRA_BILLTEMPLATEGUID", because trim is called on it.
        Bundle bundle = getArguments();
        billTitle = bundle.getString("EXTRA_BILLTITLE");
        templateGuid = bundle.getString("EXTRA_BILLTEMPLATEGUID").trim();
        rightModel = bundle.getString("RightModel");
    }

    private String rightModel;

    private String templateGuid;
    private String billTitle;

    /**
     * Ends with an empty query, the search button shown and every control disabled.
     */
    private void resetSearch() {
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setText("");
        searchInput.clearFocus();
        setSearchEnabled(false);
    }

    // Shows the clear button instead of the search button once a query has been entered.
    final void updateSearchButtons() {
        // Example: with the clear button hidden and text entered, the clear button appears and the
        // search button hides. With the clear button already visible, the search button returns.
        // The controls end enabled.
        boolean hideSearch = clearButton.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(searchInput.getText());
        clearButton.setVisibility(hideSearch ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(hideSearch ? View.GONE : View.VISIBLE);
        searchInput.clearFocus();
        setSearchEnabled(true);
    }

    final void showSearchButton() {
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only asks the loader for its next page; the search state, adapter contents and progress are
     * left as they are.
     */
    public void reload() {
        briefLoader.loadNextPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataSourceConfig(templateGuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        briefLoader = new BillBriefDataLoader(getActivity(), templateGuid, rightModel);
        // Must follow readArguments, since the loader takes templateGuid and rightModel; the
        // adapter is built around the same loader.
        briefLoader.setCallback(new BriefFragmentDataListener(this));
        briefAdapter = new BillBriefAdapter(briefLoader);
        briefAdapter.setListener(new BriefFragmentActionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reads back the "position" and "top" pair that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("position", -1);
            scrollTop = savedInstanceState.getInt("top", 0);
        } else {
            scrollPosition = -1;
            scrollTop = 0;
        }

        View rootView = inflater.inflate(LayoutIds.fragment_bill_brief, container, false);
        progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        searchInput = (EditText) rootView.findViewById(ViewIds.bill_brief_tools_search_query);
        searchInput.addTextChangedListener(new BriefSearchTextWatcher(this));
        searchButton = (Button) rootView.findViewById(ViewIds.bill_brief_tools_search);
        searchButton.setOnClickListener(new BriefSearchClickListener(this));
        clearButton = (Button) rootView.findViewById(ViewIds.bill_brief_tools_search_clear);
        clearButton.setOnClickListener(new BriefClearClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        if (briefLoader != null) {
            // Cancels any loading in progress, after the pending configuration request.
            briefLoader.cancelLoading();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // collectionView exists only after onViewCreated, so state is saved only while the
        // fragment is attached.
        if (isAdded()) {
            View topView = collectionView.getChildAt(0);
            // The first child is the topmost visible item; its top is its pixel offset from the
            // list's top, negative when it is partly scrolled off.
            int top = (topView == null) ? 0 : topView.getTop();
            int position = collectionView.getFirstVisiblePosition();
            outState.putInt("position", position);
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    private void saveScrollPosition() {
        View topView = collectionView.getChildAt(0);
        int top = (topView == null) ? 0 : topView.getTop();
        int position = collectionView.getFirstVisiblePosition();
        scrollPosition = position;
        scrollTop = top;
    }

    private void restoreScrollPosition() {
        // Applies a pending position only while attached, and only once, since the position is
        // then cleared.
        if ((scrollPosition != AdapterView.INVALID_POSITION) && isAdded()) {
            collectionView.setSelectionFromTop(scrollPosition, scrollTop);
            scrollPosition = -1;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetSearch();
        setProgressVisible(false);

        collectionView = (CollectionView) view.findViewById(android.R.id.list);
        collectionView.setCollectionAdapter(briefAdapter);
    }
}
