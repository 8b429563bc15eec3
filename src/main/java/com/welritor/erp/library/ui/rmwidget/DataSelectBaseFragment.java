/*
 * Provides a searchable picker over a table of rows loaded page by page from a server, shown
 * either as a dialog or embedded. onCreate reads the arguments and builds the LoadController and
 * adapters; onCreateView wires the search bar, filter label, detail panel and bottom bar;
 * onActivityCreated attaches the list adapter and may run a first search. Each query sends PAGE
 * plus the subclass's parameters through the loader with a FragmentDataListener; onTableLoaded
 * replaces the table and refreshTable appends rows. onItemClick opens a row in the sliding detail
 * panel, and confirming turns the row into a Bundle of column values passed to the callback's
 * onItemsSelected.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.config.ToastHelper;
import com.welritor.erp.library.http.loader.LoadController;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.ui.widget.RefreshViewHelper;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DataSelectBaseFragment extends DialogFragment implements LoadStateProvider {

    /**
     * Created in onCreate with the cookie key; while it is null, the LoadStateProvider methods
     * below report no loading, no more pages and no error.
     */
    LoadController requestLoader;

    protected String title;
    protected String inputInfo;

    protected DataSelectAdapter listAdapter;

    protected Button selectOneButton;
    protected Button backListButton;
    /**
     * When true, a first page holding exactly one row selects that row automatically in
     * checkEmptyResult.
     */
    protected boolean singleSelect = false;
    /**
     * Latches once the first-page empty or single-row case has been handled, so checkEmptyResult
     * acts on it only once.
     */
    private boolean emptyShown = false;
    private boolean multiSelect = false;
    private String handlerName;
    private String queryType;

    /**
     * Default cookie key for the LoadController; onCreate replaces it when the arguments carry the
     * cookie key entry.
     */
    private String cookieKey = "facade_app";
    private String emptyText;
    /**
     * Both flags are read only while the views are built in onCreateView, so their setters must be
     * called before the view is created.
     */
    private boolean scanCodeVisible = false;
    private boolean bottomBarVisible = false;
    private SlidingUpPanelLayout slidingPanel;
    private EditText searchEdit;
    private TextView filterView;
    private ListView detailListView;
    private View detailBottomBar;
    CheckBox markCheckBox;
    private ListView mainListView;
    private DataSelectDetailAdapter detailAdapter;
    /**
     * Set through setCallback; while it is null, onItemSelected stops after its position check and
     * applyFilter drops its messages.
     */
    private DataSelectCallback listener;

    /**
     * Receives the chosen rows and the filter messages.
     */
    public void setCallback(DataSelectCallback callback) {
        this.listener = callback;
    }
    private Button okButton;
    private Button cancelButton;
    /**
     * First visible list position and its pixel offset, restored from saved state; -1 means there
     * is nothing to restore, and the position goes back to -1 once it has been applied.
     */
    private int savedPosition;
    private int savedTop;
    /**
     * Combined with canAutoQuery in onActivityCreated to decide whether the first search runs
     * without user input.
     */
    private boolean autoLoad = true;

    /**
     * The next request asks for pageIndex + 1; requestPage holds the page most recently requested,
     * which isFirstPage checks.
     */
    int pageIndex = 0;
    int requestPage = 0;

    /**
     * Drives the refresh indicator that sits around the submit view; search starts it before each
     * new query.
     */
    RefreshViewHelper refreshState;

    /**
     * Each key falls back to an empty string, so a missing argument counts as unset for
     * canAutoQuery. Runs in onCreate after the cookie key has been read and before the adapters
     * are built.
     */
    protected void readArguments(Bundle arguments) {
        this.title = arguments.getString("dataselect_name", "");
        this.handlerName = arguments.getString("dataselect_handlername", "");
        this.queryType = arguments.getString("dataselect_querytype", "");
        this.inputInfo = arguments.getString("dataselect_inputinfo", "");
        this.emptyText = arguments.getString("dataselect_empty_text", "");
    }

    /**
     * All three must be non-empty; for example a handler name and query type with no initial input
     * leave the list empty until the user searches.
     */
    private boolean canAutoQuery() {
        return !TextUtils.isEmpty(handlerName)
                && !TextUtils.isEmpty(queryType)
                && !TextUtils.isEmpty(inputInfo);
    }

    /**
     * Runs in onCreate before any view exists, so the detail adapter is only attached to its list
     * later, in onViewCreated. The checkbox column follows multiSelect.
     */
    protected void initAdapters() {
        listAdapter = new DataSelectAdapter(getActivity(), this);
        listAdapter.setCheckBoxVisible(multiSelect);
        listAdapter.setListener(new FragmentLoadMoreListener(this));
        detailAdapter = new DataSelectDetailAdapter(getActivity());
    }

    /**
     * Called from buildRequestParams after PAGE has been put, so an implementation can read the
     * page argument and could also replace that entry.
     */
    protected abstract void fillRequestParams(int page, HashMap<String, Object> params);

    /**
     * Only the visibility depends on scanCodeVisible; the input, its listeners and the refresh
     * helper are wired in either case, because the container stays in the layout as GONE.
     */
    private void initScanCodeView(View rootView) {
        View scanCodeView = rootView.findViewById(ViewIds.dataselect_scancode_container);
        scanCodeView.setVisibility(scanCodeVisible ? View.VISIBLE : View.GONE);
        searchEdit = (EditText) scanCodeView.findViewById(ViewIds.scancode_value);
        searchEdit.setHint("请输入检索条件");

        // This local submit view is separate from the bottom-bar okButton field that is assigned
        // in initBottomBar.
        View okButton = scanCodeView.findViewById(ViewIds.scancode_submit);
        okButton.setOnClickListener(new FragmentSubmitClickListener(this));
        searchEdit.setOnKeyListener(new FragmentEnterKeyListener(this));
        searchEdit.setOnEditorActionListener(new FragmentEditorActionListener(this));

        refreshState = RefreshViewHelper.create(
                scanCodeView.findViewById(ViewIds.refresh_layout),
                scanCodeView.findViewById(ViewIds.scancode_submit),
                scanCodeView.findViewById(ViewIds.refreshing));

        // The quick-search row follows the same visibility flag as the scan-code container.
        View quickSearchView = rootView.findViewById(ViewIds.scan_quick_search);
        quickSearchView.setVisibility(scanCodeVisible ? View.VISIBLE : View.GONE);
        quickSearchView.findViewById(ViewIds.dataselect_search_all).setOnClickListener(new FragmentToggleClickListener(this));
        quickSearchView.findViewById(ViewIds.dataselect_search_with_percent).setOnClickListener(new FragmentCloseClickListener(this));
    }

    private void initBottomBar(View rootView) {
        View bottomB = rootView.findViewById(ViewIds.dataselect_bottom_bar);
        bottomB.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);

        okButton = (Button) bottomB.findViewById(ViewIds.dataselect_ok);
        okButton.setOnClickListener(new FragmentSelectClickListener(this));

        cancelButton = (Button) bottomB.findViewById(ViewIds.dataselect_cancel);
        cancelButton.setOnClickListener(new FragmentClearClickListener(this));

        selectOneButton = (Button) bottomB.findViewById(ViewIds.dataselect_select_one);
        selectOneButton.setOnClickListener(new FragmentResetClickListener(this));

        backListButton = (Button) bottomB.findViewById(ViewIds.dataselect_back_list);
        backListButton.setOnClickListener(new FragmentSearchClickListener(this));

        // Sets the same visibility pattern that updateButtons(false) produces for the list view.
        if (multiSelect) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }

        cancelButton.setVisibility(View.VISIBLE);
        selectOneButton.setVisibility(View.GONE);
        backListButton.setVisibility(View.GONE);

        // updateButtons reads markCheckBox before anything else, which is why initDetailBar must
        // run before initBottomBar in onCreateView.
        updateButtons(false);
    }

    private void initFilterBar(View rootView) {
        filterView = (TextView) rootView.findViewById(ViewIds.dataselect_filter);
        // Shows the label with an empty condition until the first search sets real text.
        setFilterText("");

        // Only looked up here; the adapter is attached in onActivityCreated.
        mainListView = (ListView) rootView.findViewById(ViewIds.dataselect_list_main);
    }

    private void initDetailBar(View rootView) {
        detailBottomBar = rootView.findViewById(ViewIds.dataselect_list_detail_bottom);
        // The detail bar's mark checkbox area is only visible in multi-select mode.
        detailBottomBar.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        markCheckBox = (CheckBox) rootView.findViewById(ViewIds.dataselect_list_detail_ismark);
        markCheckBox.setOnCheckedChangeListener(new SelectedStateListener(this));
        markCheckBox.setText("未选择");
        setMarkChecked(false);

        detailListView = (ListView) rootView.findViewById(ViewIds.dataselect_list_detail);
    }

    /**
     * A panel height of 0 leaves no collapsed handle visible. The panel is expanded here and then
     * collapsed in onActivityCreated, so the fragment opens on the main list.
     */
    private void initSlidingPanel(View rootView) {
        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(ViewIds.sliding_layout);
        slidingPanel.setOverlayed(true);
        slidingPanel.setPanelHeight(0);
        slidingPanel.setDragView(rootView.findViewById(ViewIds.dataselect_detail));
        slidingPanel.setPanelSlideListener(new FragmentSlideListener(this));
        slidingPanel.expandPanel();
    }

    private void setMarkChecked(boolean checked) {
        markCheckBox.setChecked(checked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail adapter already exists from onCreate and the detail list from onCreateView,
        // so it can be attached as soon as the view has been created.
        detailListView.setAdapter(detailAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog is only usable when the fragment is shown as a dialog, so the title is set
        // only in that case.
        if (getShowsDialog()) {
            getDialog().setTitle(this.title);
        }

        slidingPanel.collapsePanel();

        mainListView.setAdapter(listAdapter);

        // Uses the inputInfo taken from the arguments as the first query.
        if (canAutoQuery() && autoLoad) {
            this.search(this.inputInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        // The key is used exactly as spelled here.
        if (arguments.containsKey("datatselect_cookie_key")) {
            cookieKey = arguments.getString("datatselect_cookie_key", "facade_app");
        }
        // The loader needs the final cookie key, so it is built after the override check.
        requestLoader = new LoadController(getActivity(), cookieKey);

        readArguments(arguments);

        initAdapters();
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.lib_layout_dataselect, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the scroll position saved in onSaveInstanceState; a fresh start uses -1, which
        // means nothing to restore.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("position", -1);
            savedTop = savedInstanceState.getInt("top", 0);
        } else {
            savedPosition = -1;
            savedTop = 0;
        }
        // Subclasses may supply another layout through createContentView, but it must contain
        // every view id that the init methods below look up.
        View rootView = createContentView(inflater, container);

        initScanCodeView(rootView);
        initFilterBar(rootView);
        initDetailBar(rootView);
        initSlidingPanel(rootView);
        initBottomBar(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels only a request that is still in flight when the fragment is destroyed.
        if (requestLoader != null && requestLoader.isLoading()) {
            requestLoader.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only saves state while the fragment is added. The top value is the first visible child's
        // offset; for example a row scrolled 30 pixels above the list edge saves -30.
        if (isAdded()) {
            View topView = mainListView.getChildAt(0);
            int top = (topView == null) ? 0 : topView.getTop();
            outState.putInt("position", mainListView.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    protected void setBottomBarVisible(boolean visible) {
        this.bottomBarVisible = visible;
    }

    public void setScanCodeVisible(boolean visible) {
        this.scanCodeVisible = visible;
    }

    /**
     * Marks the list row checked first, so the check state is already set when onItemSelected
     * runs.
     */
    protected void selectItem(int position) {
        listAdapter.setChecked(position, true);
        onItemSelected(position);
    }

    // Subclasses return true to handle the selected row themselves
    protected boolean isItemChecked(RCPDataTable table, int tableRow) {
        // The default of false means every selected row is packaged and passed on through
        // showDetail.
        return false;
    }

    /**
     * The bundle holds the ordered column names under COLUMNS and one formatted string per column,
     * keyed by column name; for example columns CODE and NAME give the entries COLUMNS, CODE and
     * NAME.
     */
    protected Bundle createRowBundle(RCPDataTable table, int tableRow) {
        Bundle extra = new Bundle();
        extra.putStringArrayList("COLUMNS", table.ColumnNames);
        for (String column : table.ColumnNames) {
            extra.putString(column, CellFormatter.formatCellByName(table, tableRow, column, false).toString());
        }
        return extra;
    }

    /**
     * Syncs the mark checkbox with the row's checked state, loads the matching table row into the
     * detail adapter, scrolls the detail list to the top and opens the panel; onDataLoaded then
     * switches the bottom bar to its item-selected buttons.
     */
    protected void onItemClick(int position) {
        RCPDataTable table = listAdapter.getDataTable();
        boolean isChecked = listAdapter.isChecked(position);
        setMarkChecked(isChecked);

        detailAdapter.setData(table, listAdapter.getRealPosition(position), isChecked);
        detailListView.smoothScrollToPosition(0);

        slidingPanel.expandPanel();
        onDataLoaded(table, position);
    }

    void onItemSelected(int position) {
        // A negative position means nothing has been chosen, so the user is shown a toast instead.
        if (position < 0) {
            ToastHelper.showToast(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
            return;
        }

        if (listener == null) {
            return;
        }
        RCPDataTable table = listAdapter.getDataTable();
        // List positions are mapped to table rows through the adapter before the table is read.
        int tableRow = listAdapter.getRealPosition(position);
        if (!isItemChecked(table, tableRow)) {
            Bundle extra = createRowBundle(table, tableRow);
            showDetail(extra);
        }
    }

    /**
     * By default the chosen row goes straight to appendDetail and from there to the callback.
     */
    protected void showDetail(Bundle extra) {
        appendDetail(extra);
    }

    public RCPDataTable getCurrentTable() {
        return listAdapter.getDataTable();
    }

    /**
     * Appends rows, unlike onTableLoaded, which replaces the table, and then applies any saved
     * scroll position once.
     */
    protected void refreshTable(RCPDataTable table) {
        listAdapter.appendRows(table);

        if (savedPosition != -1 && isAdded()) {
            mainListView.setSelectionFromTop(savedPosition, savedTop);
            savedPosition = -1;
        }
    }

    private void setFilterText(String filter) {
        // A null or empty filter both show as an empty condition.
        filter = TextUtils.isEmpty(filter) ? "" : filter;
        filterView.setText(String.format("当前检索条件：%s", filter));
    }

    protected void onQueryChanged(String query) {
        applyFilter(query);
    }

    /**
     * Posts to the dismiss handler when the fragment is shown as a dialog, then forwards any
     * non-empty text to the callback; from checkEmptyResult this text is the no-data message.
     */
    protected void applyFilter(String filter) {
        notifyListChanged();
        if (!TextUtils.isEmpty(filter)) {
            if (listener != null) {
                listener.showMessage(filter);
            }
        }
    }

    @Override
    public String getErrorMessage() {
        return requestLoader != null ? requestLoader.getErrorMessage() : null;
    }

    @Override
    public boolean isLoading() {
        return requestLoader != null ? requestLoader.isLoading() : false;
    }

    @Override
    public boolean hasMore() {
        return requestLoader != null ? requestLoader.hasNextPage() : false;
    }

    @Override
    public boolean hasError() {
        return requestLoader != null ? requestLoader.hasErrorFlag() : false;
    }

    /**
     * Collapses the detail panel first, so a new search always returns to the list, and rejects an
     * empty query with a toast.
     */
    private void search(String query) {
        if (slidingPanel.isPanelExpanded()) {
            slidingPanel.collapsePanel();
        }
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(getActivity(), "检索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            setFilterText(query);

            // Clearing the table before the request means the list shows no old rows while page 1
            // loads.
            listAdapter.setDataTable(null);
            refreshState.startRefreshing();

            restartQuery();
        }
    }

    /**
     * Before any request requestPage is 0, and after the first request it is 1; both count as the
     * first page.
     */
    public boolean isFirstPage() {
        return requestPage <= 1;
    }

    protected void restartQuery() {
        updateButtons(false);

        // Resetting pageIndex to 0 makes the request below ask for page 1.
        pageIndex = 0;
        requestPage(pageIndex + 1);
    }

    protected void resetButtonState() {
        updateButtons(false);
    }

    /**
     * Only acts on page 0 or 1. For example, zero rows report the emptyText argument, or the
     * default no-data message when that argument is empty; one row with singleSelect selects
     * position 0.
     */
    protected void checkEmptyResult(int page) {
        if (page <= 1 && !emptyShown) {
            int count = listAdapter.getDataRowCount();
            if (count == 0) {
                emptyShown = true;
                String message = "查询无数据,请更换检索条件";
                onQueryChanged(TextUtils.isEmpty(emptyText) ? message : emptyText);
            } else if (count == 1 && singleSelect) {
                emptyShown = true;
                onItemSelected(0);
            }
        }
    }

    protected void loadNextPage() {
        requestPage(pageIndex + 1);
    }

    /**
     * With itemSelected true, the bar shows only the select and back-to-list buttons, and in
     * multi-select the select label follows the mark checkbox. With false it restores the list
     * bar. markCheckBox is read before the null check, so it must already exist.
     */
    private void updateButtons(boolean itemSelected) {
        boolean isChecked = markCheckBox.isChecked();
        if (detailAdapter == null) {
            return;
        }
        if (itemSelected) {
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            selectOneButton.setVisibility(View.VISIBLE);
            backListButton.setVisibility(View.VISIBLE);
            if (multiSelect) {
                selectOneButton.setText(isChecked ? "取消选择" : "选择");
            } else {
                selectOneButton.setText("选择");
            }
        } else {
            if (multiSelect) {
                okButton.setVisibility(View.VISIBLE);
            } else {
                okButton.setVisibility(View.GONE);
            }
            cancelButton.setVisibility(View.VISIBLE);
            selectOneButton.setVisibility(View.GONE);
            backListButton.setVisibility(View.GONE);
            selectOneButton.setText("选择");
        }
    }

    /**
     * Puts "*" into the input box and runs it as the query.
     */
    void searchAll() {
        searchEdit.setText("*");
        searchFromInput();
    }

    /**
     * Prefixes a single % unless one is already there; for example "abc" becomes "%abc" and "%abc"
     * stays as it is. Empty input shows a toast and does not search.
     */
    final void searchPercent() {
        String text = searchEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            MessageHelper.showShortToast(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
        } else {
            String searchText = text.startsWith("%") ? text : "%" + text;
            searchEdit.setText(searchText);
            searchFromInput();
        }
    }

    /**
     * The input text becomes inputInfo, the current query, and the box is cleared before the
     * search starts.
     */
    final void searchFromInput() {
        inputInfo = searchEdit.getText().toString();
        searchEdit.setText("");

        this.search(inputInfo);
    }

    /**
     * Requests the next page only while the fragment is attached.
     */
    public void reloadIfAdded() {
        if (isAdded()) {
            loadNextPage();
        }
    }

    final void collapseAndRefresh() {
        slidingPanel.collapsePanel();
        resetButtonState();
    }

    protected void onDataLoaded(RCPDataTable table, int tableRowIndex) {
        updateButtons(true);
    }

    /**
     * Does nothing when the fragment is embedded rather than shown as a dialog.
     */
    protected void notifyListChanged() {
        if (getShowsDialog()) {
            new FragmentDismissHandler(DataSelectBaseFragment.this).sendEmptyMessage(0);
        }
    }

    /**
     * requestPage is stored before the params are built, so isFirstPage reflects the request that
     * is pending.
     */
    private void requestPage(int page) {
        requestPage = page;
        HttpRequestParams params = buildRequestParams(requestPage);

        requestLoader.load(params, new FragmentDataListener(this));
    }

    /**
     * An error toast does not stop the table from being set. The table is replaced, any saved
     * scroll position is applied once, and then the first-page empty check runs with pageIndex.
     */
    protected void onTableLoaded(RCPDataTable table) {
        if (hasError()) {
            MessageHelper.showShortToast(getActivity(),getErrorMessage());
        }

        listAdapter.setDataTable(table);

        if (savedPosition != -1 && isAdded()) {
            mainListView.setSelectionFromTop(savedPosition, savedTop);
            savedPosition = -1;
        }
        checkEmptyResult(pageIndex);
    }

    /**
     * PAGE is put before the subclass adds its parameters; for example page 2 sends PAGE=2 along
     * with the handler name and query type.
     */
    protected HttpRequestParams buildRequestParams(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PAGE", page);
        fillRequestParams(page, params);
        HttpRequestParams requestParams = new HttpRequestParams(handlerName, queryType, params);
        return requestParams;
    }

    /**
     * Marks the detail row as checked on both the checkbox and the list. Multi-select then returns
     * to the list, while single select reports the row at once.
     */
    private void confirmFromDetail() {
        markCheckBox.setChecked(true);
        int position = detailAdapter.getSelectedRow();
        listAdapter.setChecked(position, true);

        if (multiSelect) {
            collapseAndRefresh();
        } else {
            onItemSelected(position);
        }
    }

    protected void confirmSelection() {
        // Does nothing unless slidingPanel.isPanelExpanded() returns true.
        if (slidingPanel.isPanelExpanded()) {
            if (multiSelect) {
                // When the detail adapter reports the row as markable, this press clears the row's
                // check and returns to the list; otherwise the row is confirmed.
                if (detailAdapter.isMarkable()) {
                    markCheckBox.setChecked(false);
                    int position = detailAdapter.getSelectedRow();
                    listAdapter.setChecked(position, false);

                    collapseAndRefresh();
                } else {
                    confirmFromDetail();
                }
            } else {
                confirmFromDetail();
            }
        }
    }

    /**
     * Wraps the single row bundle in a list for the callback. The listener is used without a null
     * check here, so it must be set before this runs; onItemSelected checks for that. The
     * list-changed notice follows only when the callback returns true.
     */
    protected void appendDetail(Bundle extra) {
        List<Bundle> rowDataList = new ArrayList<>();

        rowDataList.add(extra);

        if (listener.onItemsSelected(rowDataList)) {
            notifyListChanged();
        }
    }
}
