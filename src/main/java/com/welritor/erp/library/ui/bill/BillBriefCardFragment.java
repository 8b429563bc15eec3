/*
 * Shows a searchable list of bill brief cards in a RecyclerView, paged by a BillBriefDataLoader
 * and drawn by a BillBriefAdapter2 that also reads the loader's status. onCreate reads the
 * template guid and right model from the arguments and builds the loader and adapter. onCreateView
 * binds the search controls and preview panel, and onViewCreated resets search and attaches the
 * adapter. onActivityCreated then requests the template's data source configuration. Tables reach
 * loadTable, and the search controls stay disabled until a fresh load returns at least one row.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter2;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillBriefCardFragment extends Fragment {

    private ProgressBar progressBar;
    EditText searchInput;
    private Button searchButton;
    Button clearButton;
    private RecyclerView recyclerView = null;
    BillBriefAdapter2 briefAdapter;

    private RetryFacadeRequest request;

    /**
     * When set with a non-empty keyField, openItem reads the row id from that field and passes the
     * config's data source code on.
     */
    BillRef dataSourceConfig;
    /**
     * The field name openItem falls back to for the row id when dataSourceConfig has no key field.
     */
    String guid;
    View previewView;
    /**
     * Holds the result of the adapter's last header bind; showPreview does nothing while it is
     * false.
     */
    private boolean previewShown = false;

    /**
     * Receives a Bundle with "GUID" and "brief_expand_datasource_code" when a row is opened; it
     * may be null, in which case opening a row does nothing.
     */
    public ArgumentsConsumer selectListener;

    private BillBriefDataLoader briefLoader;

    private RefreshStateListener previewListener;

    /**
     * getFieldValue must return non-null for the chosen field, because toString is called on it.
     * In the fallback branch dsCode stays null, so the Bundle carries a null data source code. An
     * empty id sends nothing.
     */
    void openItem(int position) {
        String dsCode = null;
        String guid;
        if (dataSourceConfig != null && !TextUtils.isEmpty(dataSourceConfig.keyField)) {
            guid = briefAdapter.getFieldValue(position, dataSourceConfig.keyField).toString();
            dsCode = dataSourceConfig.dataSourceCode;
        } else {
            guid = briefAdapter.getFieldValue(position, this.guid).toString();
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
     * A null header clears previewShown; otherwise the adapter binds the header and its boolean
     * result decides whether showPreview may reveal the panel.
     */
    void updatePreview(View headerView) {
        if (headerView == null) {
            previewShown = false;
        } else {
            previewShown = briefAdapter.bindHeader(getActivity(), headerView);
        }
    }

    /**
     * A load-more only hands the extra table to the adapter and leaves the progress bar and search
     * state alone. A fresh load hides progress, replaces the table and enables search only when
     * rows exist, so an empty table of 0 rows leaves search disabled.
     */
    void loadTable(RCPDataTable table, boolean isLoadMore) {
        if (isLoadMore) {
            briefAdapter.updateDataTable(table);
        } else {
            setProgressVisible(false);
            briefAdapter.setDataTable(table);
        }
        if (!isLoadMore) {
            setSearchEnabled(briefAdapter.getDataRowCount() > 0);
        }
    }

    /**
     * "BILLTEMPLATEGUID" must be present, since toString is called on its value; this only sets
     * the field and sends no request.
     */
    void setTemplateGuid(HashMap<String, Object> parameters) {
        templateGuid = parameters.get("BILLTEMPLATEGUID").toString();
    }

    private void setSearchEnabled(final boolean enabled) {
        searchButton.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        searchInput.setEnabled(enabled);
    }

    /**
     * Returns false and changes nothing when there is no adapter or it holds 0 rows. Otherwise it
     * disables the controls and shows progress while the adapter filters; updateSearchButtons is
     * the method here that enables them again.
     */
    boolean search(final String searchString) {
        int size = briefAdapter == null ? 0 : briefAdapter.getDataRowCount();
        boolean accept = size > 0;
        if (accept) {
            searchInput.clearFocus();
            setSearchEnabled(false);
            setProgressVisible(true);
            briefAdapter.filter(searchString);
        }
        return accept;
    }

    /**
     * The cache key is the method name followed by the template guid, so each template has its own
     * cached response. The request is kept so onDestroy can cancel it, and the reply goes to
     * CardConfigListener.
     */
    private void loadDataSourceConfig(String templateGuid) {
        String cacheKey = "GetBillDataSourceConfigForBrief" + templateGuid;
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "GetBillDataSourceConfigForBrief", templateGuid);
        request = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app", params, new CardConfigListener(this), new CacheConfig(cacheKey));
    }

    void setProgressVisible(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void notifyPreview(final boolean showEdit) {
        if (previewListener != null) {
            previewListener.setRefreshing(showEdit);
        }
    }

    /**
     * The arguments must exist and contain "EXTRA_BILLTEMPLATEGUID", because trim is called on it.
     * onCreate runs this before building the loader, which takes templateGuid and rightModel.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        billTitle = bundle.getString("EXTRA_BILLTITLE");
        templateGuid = bundle.getString("EXTRA_BILLTEMPLATEGUID").trim();
        rightModel = bundle.getString("RightModel");
    }

    private String rightModel;

    private String templateGuid;
    private String billTitle;

    /**
     * Leaves an empty query, the search button shown and every control disabled; reload and
     * onViewCreated both start from this state.
     */
    private void resetSearch() {
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        searchInput.setText("");
        searchInput.clearFocus();
        setSearchEnabled(false);
    }

    /**
     * previewView is found in onCreateView, so this and showPreview need the view to exist.
     */
    final void hidePreview() {
        previewView.setVisibility(View.GONE);
    }

    // Shows the clear button instead of the search button once a query has been entered.
    final void updateSearchButtons() {
        // Example: with the clear button hidden and the text "abc", hideSearch is true, so the
        // clear button shows and the search button hides. A second call with the clear button
        // visible gives false and swaps them back. Either way the controls end enabled.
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
     * Always returns true; both filter methods ignore the result.
     */
    private boolean reloadAndAccept() {
        reload();
        return true;
    }

    private void clearAdapter() {
        if (briefAdapter != null) {
            briefAdapter.clearData();
        }
    }

    public void showPreview() {
        // Returns at once unless the last updatePreview bound a header successfully.
        if (!previewShown) {
            return;
        }
        // Only a gone preview is made visible; an INVISIBLE one is left as is.
        boolean attach = View.GONE == previewView.getVisibility();
        if (attach) {
            previewView.setVisibility(View.VISIBLE);
        }
    }

    public void setPreviewListener(RefreshStateListener listener) {
        previewListener = listener;
    }

    public void setSelectListener(ArgumentsConsumer listener) {
        this.selectListener = listener;
    }

    /**
     * Passes the filter to the loader through updateDataSource and then runs a full reload.
     */
    public void applyFilter(String filter, List<FilterValue> filterList) {
        briefLoader.updateDataSource(filter, filterList);
        reloadAndAccept();
    }

    public void applyFilterList(String filter, List<FilterValue> filterList, String title, BillData insetsCallback) {
        // A null filter list becomes an empty list before it reaches the loader's setDataSource.
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        briefLoader.setDataSource(filter, filterList);
        reloadAndAccept();
    }

    /**
     * The steps run in order: clear search, empty the adapter, show progress, then ask the loader
     * to refresh. The progress bar stays visible until a fresh loadTable hides it.
     */
    public void reload() {
        resetSearch();
        clearAdapter();
        setProgressVisible(true);
        briefLoader.refresh();
    }

    public void refreshList() {
        // Asks the loader for its next page only; the search state and adapter contents are kept.
        briefLoader.loadNextPage();
    }

    public void reloadIfAdded() {
        // reload touches views and the loader, so it is skipped while the fragment is not
        // attached.
        if (isAdded()) {
            reload();
        }
    }

    public void refreshAdapter() {
        // Notifies the adapter only when the fragment is attached and the adapter reports at least
        // one item.
        if (isAdded() && briefAdapter != null && briefAdapter.computeItemCount() > 0) {
            briefAdapter.notifyChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // templateGuid was read from the arguments in onCreate, which runs before this.
        loadDataSourceConfig(templateGuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Must follow readArguments, since the loader is built from templateGuid and rightModel.
        // The adapter then takes this loader as its status source.
        briefLoader = new BillBriefDataLoader(getActivity(), templateGuid, rightModel);
        briefLoader.setCallback(new BillBriefCardCallback(this));
        briefAdapter = new BillBriefAdapter2(getActivity()).setStatusSource(briefLoader).setListener(new BriefCardCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_card_bill_brief, container, false);
        progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        previewView = rootView.findViewById(ViewIds.card_bill_brief_preview);
        // The OK button inside the preview panel gets its own click listener, separate from the
        // search controls.
        previewView.findViewById(ViewIds.card_bill_brief_preview_ok).setOnClickListener(new BriefCardClickListener(this));
        searchInput = (EditText) rootView.findViewById(ViewIds.bill_brief_tools_search_query);
        searchInput.addTextChangedListener(new CardSearchTextWatcher(this));
        searchButton = (Button) rootView.findViewById(ViewIds.bill_brief_tools_search);
        searchButton.setOnClickListener(new CardSearchClickListener(this));
        clearButton = (Button) rootView.findViewById(ViewIds.bill_brief_tools_search_clear);
        clearButton.setOnClickListener(new CardClearClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending configuration request and any loading the loader has in progress
        // before the fragment is destroyed.
        if (request != null) {
            request.cancel();
        }
        if (briefLoader != null) {
            briefLoader.cancelLoading();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search starts disabled and progress hidden until loadTable or updateSearchButtons
        // changes them.
        resetSearch();
        setProgressVisible(false);

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(briefAdapter);
    }
}
