/*
 * Hosts a paged search-and-pick list that can be shown as a dialog or embedded; subclasses add
 * request fields through addExtraParams. A search sets the condition, clears the rows and asks for
 * page 1. loadPage builds the request, and DataLoadListener writes back currentPage and then calls
 * showTable for the first page or appendData for later ones. A selected row becomes a Bundle of
 * column values for the callback, and the callback decides whether the dialog closes. Setters such
 * as setMultiSelect and setScanCodeEnabled must run before onCreate and onCreateView read them,
 * and the views must exist before any search starts.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.http.loader.LoadController;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.ToastHelper;
import com.welritor.material.views.ProgressBarCircularIndeterminate;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DataSelectBaseSupportFragment extends DialogFragment implements LoadStateProvider {
    protected String inputInfo;
    protected String title;
    protected boolean singleSelect = false;
    protected Button selectOneButton;
    protected Button backListButton;
    protected DataSelectAdapter rowAdapter;
    /**
     * Created in onCreate and package-private so DataLoadListener can record errors and the
     * next-page flag on it. The LoadStateProvider answers fall back to defaults while it is null.
     */
    LoadController dataLoader;
    /**
     * Started by doSearch. DataLoadListener stops it only when a first-page request answers.
     */
    com.welritor.erp.library.ui.widget.RefreshViewHelper refreshController;
    private SlidingUpPanelLayout slidingLayout;
    private DataSelectDetailAdapter detailAdapter;
    private Button okButton;
    private Button cancelButton;
    private String queryType;
    private String handlerName;
    private ListView mainListView;
    private ListView detailListView;
    private View detailBottomBar;
    private String emptyText;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView filterText;
    /**
     * Set once the first page has caused either the empty-result message or the automatic
     * single-row pick. Nothing here clears it, so each can happen at most once per fragment
     * instance.
     */
    private boolean emptyHintShown = false;
    @SuppressWarnings("FieldCanBeLocal")
    private ProgressBarCircularIndeterminate progressBar;
    private DataSelectCallback callback;
    /**
     * -1 means no scroll position is waiting. Otherwise it holds the first visible row saved by
     * onSaveInstanceState, which is applied when the next table arrives and then reset to -1.
     */
    private int savedPosition;
    private int savedTop;
    private boolean multiSelect = false;
    /**
     * onCreate replaces this when the arguments contain datatselect_cookie_key; the value keys the
     * LoadController.
     */
    private String cookieKey = "facade_app";
    private boolean scanCodeEnabled = false;
    @SuppressWarnings("FieldCanBeLocal")
    private EditText scanCodeEdit;
    private boolean bottomBarVisible = false;
    CheckBox markCheckBox;
    /**
     * currentPage is the last page whose response was applied, and requestPage is the page most
     * recently sent. Both start at 0, so isFirstPage is true before any load.
     */
    int currentPage = 0;
    int requestPage = 0;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean autoQuery = true;

    private void initScanCodeBar(View container) {
        View layout = container.findViewById(ViewIds.dataselect_scancode_container);
        layout.setVisibility(scanCodeEnabled ? View.VISIBLE : View.GONE);
        if (scanCodeEnabled) {
            // With scanning enabled, the bar is shown only while inputInfo is empty. A preset
            // condition is searched directly by onActivityCreated instead.
            boolean showScanBar = TextUtils.isEmpty(inputInfo);
            layout.setVisibility(showScanBar ? View.VISIBLE : View.GONE);
        }

        scanCodeEdit = (EditText) layout.findViewById(ViewIds.scancode_value);
        scanCodeEdit.setHint("请输入检索条件");
        View scanCodeSubmit = layout.findViewById(ViewIds.scancode_submit);
        // The submit button, the Enter key and the keyboard's Done/Next action all end in
        // submitSearch.
        scanCodeSubmit.setOnClickListener(new ScanSubmitClickListener(this));
        scanCodeEdit.setOnKeyListener(new EnterKeyListener(this));
        scanCodeEdit.setOnEditorActionListener(new EditorActionListener(this));
        // refreshController is created even when the bar is hidden, because doSearch and
        // DataLoadListener call it without a null check.
        refreshController = com.welritor.erp.library.ui.widget.RefreshViewHelper.create(layout.findViewById(ViewIds.refresh_layout),
                layout.findViewById(ViewIds.scancode_submit), layout.findViewById(ViewIds.refreshing));

        View quickSearchView = container.findViewById(ViewIds.scan_quick_search);
        // The quick-search row follows scanCodeEnabled alone and does not depend on inputInfo.
        quickSearchView.setVisibility(scanCodeEnabled ? View.VISIBLE : View.GONE);
        View searchAllButton = quickSearchView.findViewById(ViewIds.dataselect_search_all);
        searchAllButton.setOnClickListener(new SearchAllClickListener(this));
        View searchWithPercent = quickSearchView.findViewById(ViewIds.dataselect_search_with_percent);
        searchWithPercent.setOnClickListener(new SearchPercentClickListener(this));
    }

    private void initBottomBar(View container) {
        View bottomBar = container.findViewById(ViewIds.dataselect_bottom_bar);
        bottomBar.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);

        //获取确定取消按钮
        okButton = (Button) bottomBar.findViewById(ViewIds.dataselect_ok);
        okButton.setOnClickListener(new SelectOkClickListener(this));
        cancelButton = (Button) bottomBar.findViewById(ViewIds.dataselect_cancel);
        cancelButton.setOnClickListener(new SelectCancelClickListener(this));

        selectOneButton = (Button) bottomBar.findViewById(ViewIds.dataselect_select_one);
        selectOneButton.setOnClickListener(new SupportResetClickListener(this));
        backListButton = (Button) bottomBar.findViewById(ViewIds.dataselect_back_list);
        backListButton.setOnClickListener(new SupportSubmitClickListener(this));

        // In list mode the OK button exists only in multi-select; single-select submits a row
        // directly.
        if (multiSelect) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        cancelButton.setVisibility(View.VISIBLE);

        selectOneButton.setVisibility(View.GONE);
        backListButton.setVisibility(View.GONE);

        // updateButtons reads markCheckBox, so initDetailViews must run first. detailAdapter was
        // already built in onCreate, so this applies the list-mode layout.
        updateButtons(false);
    }

    private void doSearch(String text) {
        if (slidingLayout.isPanelExpanded()) {
            slidingLayout.collapsePanel();
        }
        // Empty text only shows a toast and keeps the old rows. Otherwise the rows are cleared so
        // the list is empty while page 1 loads.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "检索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            setFilterText(text);
            rowAdapter.setDataTable((RCPDataTable) null);
            //刷新搜索按钮状态
            refreshController.startRefreshing();
            resetAndLoad();
        }
    }

    private void initMainViews(View container) {
        filterText = (TextView) container.findViewById(ViewIds.dataselect_filter);
        setFilterText("");
        mainListView = (ListView) container.findViewById(ViewIds.dataselect_list_main);
        progressBar = (ProgressBarCircularIndeterminate) container.findViewById(ViewIds.progress);
    }

    private void initDetailViews(View container) {
        detailBottomBar = container.findViewById(ViewIds.dataselect_list_detail_bottom);
        detailBottomBar.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        markCheckBox = (CheckBox) container.findViewById(ViewIds.dataselect_list_detail_ismark);
        markCheckBox.setOnCheckedChangeListener(new MarkCheckListener(this));
        markCheckBox.setText("未选择");
        setMarkChecked(false);
        detailListView = (ListView) container.findViewById(ViewIds.dataselect_list_detail);
    }


    void onRowSelected(int position) {
        // A negative position shows a hint and leaves the selector open.
        if (position < 0) {
            ToastHelper.showToast(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
            return;
        }
        // Without a callback nothing can receive the row, so the selection is dropped silently.
        if (callback == null) {
            return;
        }

        RCPDataTable table = rowAdapter.getDataTable();
        // getRealPosition maps the list position to a table row; everything below reads the table
        // with the mapped index.
        int realPosition = rowAdapter.getRealPosition(position);
        // This is a subclass hook: returning true stops here, with no bundle built and no callback
        // called.
        if (isRowHandled(table, realPosition)) {
            return;
        }

        Bundle itemBundle = buildRowBundle(table, realPosition);
        onRowDataSelected(itemBundle);
    }

    protected void selectRow(int position) {
        // The check is set before onRowSelected, so it stays set even if isRowHandled or a missing
        // callback stops the submit.
        rowAdapter.setChecked(position, true);
        onRowSelected(position);
    }

    private void initSlidingPanel(View container) {
        slidingLayout = (SlidingUpPanelLayout) container.findViewById(ViewIds.sliding_layout);
        slidingLayout.setOverlayed(true);
        // A collapsed height of 0 hides the detail panel completely until showDetailForRow expands
        // it. It is expanded here and collapsed again in onActivityCreated.
        slidingLayout.setPanelHeight(0);
        View detail = container.findViewById(ViewIds.dataselect_detail);
        slidingLayout.setDragView(detail);
        slidingLayout.setPanelSlideListener(new PanelSlideNoOpListener(this));
        slidingLayout.expandPanel();
    }

    private void setFilterText(String text) {
        filterText.setText(String.format("当前检索条件：%s", TextUtils.isEmpty(text) ? "" : text));
    }

    private void loadPage(int page) {
        setProgressVisible(true);

        // requestPage is written before sending, so the listener's isFirstPage check matches this
        // request. For example, resetAndLoad sends page 1, so requestPage is 1 and the answer goes
        // to showTable.
        requestPage = page;
        HttpRequestParams requestParams = buildRequestParams(requestPage);
        dataLoader.load(requestParams, new DataLoadListener(this));
    }

    protected void showTable(RCPDataTable table) {
        //MARK 检查是否发生异常
        if (hasError()) {
            MessageHelper.showShortToast(getActivity(), getErrorMessage());
        }
        rowAdapter.setDataTable(table);

        // The isAdded check keeps the list untouched once the fragment is detached. Resetting
        // savedPosition makes the restore happen only once.
        if (savedPosition != -1 && isAdded()) {
            mainListView.setSelectionFromTop(savedPosition, savedTop);
            //set tag to -1
            savedPosition = -1;
        }
        // Only first-page responses reach onPageLoaded, with currentPage equal to the page just
        // answered (normally 1); appendData never calls it.
        onPageLoaded(currentPage);
    }

    protected void appendData(RCPDataTable table) {
        // Later pages add their rows to the end. A scroll position still pending is applied here
        // as well.
        rowAdapter.appendRows(table);

        if (savedPosition != -1 && isAdded()) {
            mainListView.setSelectionFromTop(savedPosition, savedTop);
            //set tag to -1
            savedPosition = -1;
        }
    }

    /**
     * 加入子类对选择的处理
     *
     * @param table    选中记录所在的datatable
     * @param position 选中记录所在的行
     * @return 返回true系统不会对该记录进行处理, false则返回系统默认的处理
     */
    protected boolean isRowHandled(RCPDataTable table, int position) {
        return false;
    }

    /**
     * 构建行数据
     *
     * @param table 数据源
     * @param row   行号
     * @return 行数据
     */
    protected Bundle buildRowBundle(RCPDataTable table, int row) {
        Bundle rowBundle = new Bundle();
        //保存列名
        rowBundle.putStringArrayList("COLUMNS", table.ColumnNames);
        //保存字段数据
        for (String columnName : table.ColumnNames) {
            String value = CellFormatter.formatCellByName(table, row, columnName, false).toString();
            rowBundle.putString(columnName, value);
        }
        return rowBundle;
    }

    protected void onRowDataSelected(Bundle data) {
        submitBundle(data);
    }

    /**
     * 重写实现添加跟实体对应的请求参数
     *
     * @param page 第几页
     */
    protected abstract void addExtraParams(int page, HashMap<String, Object> params);

    /**
     * 设置检索条件
     *
     * @param inputInfo 检索条件
     */
    public void setInputInfo(String inputInfo) {
        // The condition is always stored, but a search starts only when handler name, query type
        // and text are all non-empty. doSearch touches the views, so a call that can search must
        // come after onCreateView.
        this.inputInfo = inputInfo;
        if (canSearch()) {
            doSearch(inputInfo);
        }
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 设置查询回调
     *
     * @param callback 回调接口
     */
    public void setCallback(DataSelectCallback callback) {
        this.callback = callback;
    }

    public void setBottomBarVisible(boolean bottomBarVisible) {
        this.bottomBarVisible = bottomBarVisible;
    }

    public void setScanCodeEnabled(boolean scanCodeEnabled) {
        this.scanCodeEnabled = scanCodeEnabled;
    }

    /**
     * 从bundle读取参数
     *
     * @param args 参数
     */
    protected void readArguments(Bundle args) {
        // Missing keys become empty strings, which canSearch treats as not searchable.
        title = args.getString("dataselect_name", "");
        handlerName = args.getString("dataselect_handlername", "");
        queryType = args.getString("dataselect_querytype", "");
        inputInfo = args.getString("dataselect_inputinfo", "");
        emptyText = args.getString("dataselect_empty_text", "");
    }


    private boolean canSearch() {
        return !TextUtils.isEmpty(handlerName) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(inputInfo);
    }

    /**
     * 当该页数据加载完成
     *
     * @param page 当前加载的是第几页
     */
    protected void onPageLoaded(int page) {
        // The check applies only to the first page. With 0 rows, finishWithMessage closes the
        // selector with emptyText or the default text. With exactly 1 row in single-select, row 0
        // is submitted as if it had been picked.
        if (page <= 1 && !emptyHintShown) {
            int dataCount = rowAdapter.getDataRowCount();
            if (dataCount == 0) {
                emptyHintShown = true;
                String emptyMessage = TextUtils.isEmpty(emptyText) ? "查询无数据,请更换检索条件" : emptyText;
                finishWithMessage(emptyMessage);
            } else if (dataCount == 1 && singleSelect) {
                //如果为单选,只有一条数据,直接返回结果
                emptyHintShown = true;
                onRowSelected(0);
            }
        }
    }

    /**
     * 关闭并向调用者返回消息
     *
     * @param message 返回的消息
     */
    protected void finishWithMessage(String message) {
        finishWithValue(message);
    }

    protected void resetButtonState() {
        updateButtons(false);
    }

    private void updateButtons(boolean showSelectChecks) {
        // true gives the detail layout (select and back), and false gives the list layout (OK in
        // multi-select only, plus cancel). Nothing changes before initAdapters creates
        // detailAdapter.
        boolean isMarked = markCheckBox.isChecked();
        if (detailAdapter != null) {
            if (showSelectChecks) {
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                selectOneButton.setVisibility(View.VISIBLE);
                backListButton.setVisibility(View.VISIBLE);

                if (multiSelect) {
                    // In multi-select, the select button's label follows the mark checkbox, so an
                    // already marked row offers to cancel the selection.
                    selectOneButton.setText(isMarked ? "取消选择" : "选择");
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
    }

    public void refresh() {
        if (isAdded()) {
            // This loads currentPage + 1, the next page, not page 1. Once the fragment is detached
            // the call is skipped.
            loadNextPage();
        }
    }

    protected void resetAndLoad() {
        resetButtonState();
        // With currentPage at 0 the request is page 1, so its response replaces the rows through
        // showTable.
        currentPage = 0;
        loadPage(currentPage + 1);
    }


    public boolean isFirstPage() {
        // This is based on requestPage, so it describes the request in flight; 0 (nothing
        // requested yet) also counts as first.
        return requestPage <= 1;
    }

    @Override
    public boolean hasError() {
        // This and the next three LoadStateProvider answers delegate to dataLoader. Before
        // onCreate they report no error, no more pages and not loading.
        return dataLoader != null ? dataLoader.hasErrorFlag() : false;
    }

    @Override
    public String getErrorMessage() {
        return dataLoader != null ? dataLoader.getErrorMessage() : null;
    }

    @Override
    public boolean hasMore() {
        return dataLoader != null ? dataLoader.hasNextPage() : false;
    }

    @Override
    public boolean isLoading() {
        return dataLoader != null ? dataLoader.isLoading() : false;
    }

    public RCPDataTable getTable() {
        return rowAdapter.getDataTable();
    }

    void searchAll() {
        // "*" goes through submitSearch like typed text, so it becomes inputInfo and the box is
        // cleared.
        scanCodeEdit.setText("*");
        submitSearch();
    }

    final void searchWithPercent() {
        String text = scanCodeEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            MessageHelper.showShortToast(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
        } else {
            // For example, "abc" is sent as "%abc" and "%abc" is sent unchanged. Empty text only
            // shows a toast.
            if (!text.startsWith("%")) {
                text = "%" + text;
            }
            scanCodeEdit.setText(text);
            submitSearch();
        }
    }

    final void submitSearch() {
        // inputInfo is read before the box is cleared. Submitting again straight away reads an
        // empty box, so doSearch only shows its toast.
        inputInfo = scanCodeEdit.getText().toString();
        scanCodeEdit.setText("");
        doSearch(inputInfo);
    }

    final void collapsePanel() {
        slidingLayout.collapsePanel();
        // Going back to the list also restores the list-mode buttons.
        resetButtonState();
    }

    protected HttpRequestParams buildRequestParams(int page) {
        HashMap<String, Object> objectParams = new HashMap<String, Object>();
        // PAGE is put before addExtraParams runs, so a subclass may add to the map or overwrite
        // PAGE. The map goes out together with handlerName and queryType.
        objectParams.put("PAGE", page);
        addExtraParams(page, objectParams);
        return new HttpRequestParams(handlerName, queryType, objectParams);
    }

    protected void loadNextPage() {
        loadPage(currentPage + 1);
    }

    protected void showDetailForRow(int position) {
        RCPDataTable table = rowAdapter.getDataTable();
        // The checked state is looked up by list position, but the detail adapter gets the real
        // table row. The checked flag sets both the checkbox and the detail's markable flag, which
        // toggleSelection reads.
        boolean isChecked = rowAdapter.isChecked(position);
        setMarkChecked(isChecked);
        detailAdapter.setData(table, rowAdapter.getRealPosition(position), isChecked);
        detailListView.smoothScrollToPosition(0);
        slidingLayout.expandPanel();
        // The default onDetailShown switches the buttons to the detail layout.
        onDetailShown(table, position);
    }

    protected void dismissDialog() {
        // The dismiss is posted through a Handler, so it runs from the message queue after the
        // current call returns. It happens only when the fragment is shown as a dialog.
        if (getShowsDialog()) {
            new DismissHandler(this).sendEmptyMessage(0);
        }
    }

    /**
     * 关闭并向调用者返回消息
     *
     * @param value 返回的消息
     */
    protected void finishWithValue(String value) {
        dismissDialog();
        // Because dismissal is only queued, showMessage runs before the dialog closes. The cancel
        // button passes null here.
        if (callback != null) {
            callback.showMessage(value);
        }
    }

    protected void submitBundle(Bundle data) {
        List<Bundle> itemsData = new ArrayList<Bundle>();
        itemsData.add(data);
        // The row is sent as a one-element list. The dialog closes only if the callback returns
        // true; otherwise it stays open. callback must be non-null, which onRowSelected checks
        // before calling this.
        if (callback.onItemsSelected(itemsData)) {
            dismissDialog();
        }
    }

    protected void setProgressVisible(boolean visible) {
        // progressBar is null before onCreateView, so calls made then are ignored.
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void initAdapters() {
        rowAdapter = new DataSelectAdapter(getActivity(), this);
        // This runs in onCreate, so setMultiSelect must be called before onCreate to show the
        // check boxes.
        rowAdapter.setCheckBoxVisible(multiSelect);
        rowAdapter.setListener(new SupportFragmentLoadMoreListener(this));
        detailAdapter = new DataSelectDetailAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is used only when shown as a dialog, because an embedded DialogFragment has
        // none.
        if (getShowsDialog()) {
            getDialog().setTitle(title);
        }
        slidingLayout.collapsePanel();
        mainListView.setAdapter(rowAdapter);
        //初始查询
        if (autoQuery) {
            // Runs the initial search with the argument condition; canSearch skips it when any
            // required value is empty.
            setInputInfo(inputInfo);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        // getArguments must not be null, because every key is read from it without a check.
        if (arguments.containsKey("datatselect_cookie_key")) {
            cookieKey = arguments.getString("datatselect_cookie_key", "facade_app");
        }
        // The loader is created before readArguments and initAdapters, using the cookie key that
        // was just resolved.
        dataLoader = new LoadController(getActivity(), cookieKey);

        readArguments(arguments);
        initAdapters();
    }

    protected View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.lib_layout_dataselect, container, false);
    }

    protected void onDetailShown(RCPDataTable table, int position) {
        updateButtons(true);
    }

    private void setMarkChecked(boolean state) {
        markCheckBox.setChecked(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState stored; a missing position becomes -1, meaning
            // nothing to restore.
            savedPosition = savedInstanceState.getInt("position", -1);
            savedTop = savedInstanceState.getInt("top", 0);
        } else {
            savedPosition = -1;
            savedTop = 0;
        }

        View layout = inflateContentView(inflater, container);

        // initScanCodeBar creates refreshController and initDetailViews creates markCheckBox. Both
        // must happen before initBottomBar calls updateButtons.
        initScanCodeBar(layout);
        initMainViews(layout);
        initDetailViews(layout);
        initSlidingPanel(layout);
        initBottomBar(layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        // Cancels a page request still in flight before the fragment is destroyed.
        if (dataLoader != null && dataLoader.isLoading()) {
            dataLoader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isAdded()) {
            // Saves the first visible row and its pixel offset. For example, row 12 scrolled 30 px
            // past the top gives position 12 and top -30, and setSelectionFromTop replays both
            // later.
            int top = 0;
            View child = mainListView.getChildAt(0);
            if (child != null) {
                top = child.getTop();
            }
            outState.putInt("position", mainListView.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing unless slidingLayout.isPanelExpanded() returns true. In multi-select a marked row is unmarked
     * and the panel collapsed; otherwise the row is selected. Single-select always selects.
     */
    protected void toggleSelection() {
        if (slidingLayout.isPanelExpanded()) {
            if (multiSelect) {
                // isMarkable holds the checked state captured when the detail opened, so a row
                // that was already checked is unchecked here.
                if (detailAdapter.isMarkable()) {
                    setMarkChecked(false);
                    int position = detailAdapter.getSelectedRow();
                    rowAdapter.setChecked(position, false);
                    collapsePanel();
                } else {
                    selectCurrentRow();
                }
            } else {
                selectCurrentRow();
            }
        }
    }

    private void selectCurrentRow() {
        setMarkChecked(true);
        int position = detailAdapter.getSelectedRow();
        rowAdapter.setChecked(position, true);
        // Multi-select only records the check and goes back to the list; single-select submits the
        // row at once.
        if (multiSelect) {
            collapsePanel();
        } else {
            onRowSelected(position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail list gets its adapter after onCreateView has found detailListView, and
        // detailAdapter already exists from onCreate.
        detailListView.setAdapter(detailAdapter);
    }
}
