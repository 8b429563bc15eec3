/*
 * Implements a searchable pick-list dialog whose rows come from a paged server query, plus a
 * sliding detail panel for one row. A search sets inputInfo, clears the table and calls
 * resetAndLoad; loadPage builds the request through buildProtocol, which subclasses extend with
 * fillParams. Results come back through onDataLoaded and onPageLoaded. A chosen row becomes a
 * Bundle that returnBundle hands to the DataLoadCallback. Setters such as setMultiSelect,
 * setScanCodeEnabled and setBottomBarVisible must be called before onCreate and onCreateView,
 * because those methods read the flags when they build the adapters and the views.
 */
package com.welritor.erp.library.ui.components;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.RequestState;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.cells.AlertHelper;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DataSelectBaseFragment extends DialogFragment implements LoadStateProvider {
    /**
     * When true, a first page with exactly one row is selected at once by onPageLoaded.
     */
    protected boolean autoSelectSingle = false;
    /**
     * Current search text: filled from the arguments, then replaced by each search typed in the
     * scan field.
     */
    protected String inputInfo;
    protected String name;
    protected DataSelectAdapter dataAdapter;
    protected TextView selectOneButton;
    protected TextView backListButton;
    String pageFilter;
    RequestState requestState;
    CheckBox markCheckBox;
    ToggleTextButton quickSearch;
    private String handlerName;
    private String queryType;
    /**
     * Set the first time onPageLoaded reports an empty result or auto-selects, so that handling
     * happens only once for this fragment.
     */
    private boolean emptyNotified = false;
    private DataLoadCallback callback;
    private ActionBar actionBar;
    private SlidingUpPanelLayout slidingLayout;
    private RecyclerView listView;
    private boolean multiSelect = false;
    /**
     * Session key passed to RequestState and TokenProtocol; onCreate can replace it from the
     * arguments.
     */
    private String cookieKey = "facade_app";
    private boolean scanCodeEnabled = false;
    private String emptyText;
    private boolean bottomBarVisible = false;
    private DataColumnAdapter selectAdapter;
    private TextView emptyView;
    private TextView filterText;
    private TextView okButton;
    private TextView cancelButton;
    private ProgressBar progressBar;
    private RecyclerView detailList;
    private View detailBottomBar;
    private ScannerInputView scanInput;
    /**
     * Base for the next page number: loadNextPage requests page + 1, and resetAndLoad sets it to
     * 0.
     */
    int page = 0;
    /**
     * Page number of the most recent request, recorded by loadPage.
     */
    int currentPage = 0;
    private boolean cancelVisible = true;
    private boolean selectOneEnabled = true;
    private boolean searchOnStart = true;

    private void initScanView(View parent) {
        View scanView = parent.findViewById(ViewIds.dataselect_scancode_container);
        // When scanning is enabled, the container is shown only if no initial input was supplied;
        // otherwise it is hidden.
        scanView.setVisibility(scanCodeEnabled ? View.VISIBLE : View.GONE);
        if (scanCodeEnabled) {
            boolean empty = TextUtils.isEmpty(inputInfo);
            scanView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        scanInput = (ScannerInputView) parent.findViewById(ViewIds.scancode_value);
        scanInput.setPrimaryColor(getResources().getColor(ColorRes.text_primary));
        scanInput.setHint("点击输入检索条件");
        scanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets every key event go on to the view's normal handling.
                return false;
            }
        });
        scanInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only a key-down event searches; editor actions that arrive without a KeyEvent
                // return false and fall back to the default behavior.
                if (keyEvent != null) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        searchInput();
                        return true;
                    }
                }
                return false;
            }
        });
        View quickSearchView = parent.findViewById(ViewIds.scan_quick_search);
        quickSearchView.setVisibility(scanCodeEnabled ? View.VISIBLE : View.GONE);
        quickSearchView.findViewById(ViewIds.dataselect_search_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAll();
            }
        });
        quickSearchView.findViewById(ViewIds.dataselect_search_with_percent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchWithPercent();
            }
        });
        TextView searchSubmitView = (TextView) quickSearchView.findViewById(ViewIds.dataselect_search_submit);
        searchSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput();
            }
        });
        // The submit button toggles between the search label and the progress label; doSearch
        // calls startLoading on it.
        quickSearch = ToggleTextButton.create(searchSubmitView, AppStrings.dataselect_search, AppStrings.dataselect_search_progress);
    }

    private void initBottomBar(View parent) {
        View bottomBar = parent.findViewById(ViewIds.dataselect_bottom_bar);
        bottomBar.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);
        okButton = (TextView) bottomBar.findViewById(ViewIds.dataselect_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelect();
            }
        });
        cancelButton = (TextView) bottomBar.findViewById(ViewIds.dataselect_cancel);
        cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        selectOneButton = (TextView) bottomBar.findViewById(ViewIds.dataselect_select_one);
        selectOneButton.setVisibility(View.GONE);
        selectOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelect();
            }
        });
        backListButton = ((TextView) bottomBar.findViewById(ViewIds.dataselect_back_list));
        backListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapsePanel();
            }
        });
        // Confirm is shown only in multi-select mode, where rows are collected before confirming.
        if (multiSelect) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        backListButton.setVisibility(View.GONE);
        // Puts the bar into list mode; this needs markCheckBox, which initDetailView assigns
        // earlier in onCreateView.
        updateButtons(false);
    }

    private void initListView(View parent) {
        filterText = (TextView) parent.findViewById(ViewIds.dataselect_filter);
        showFilterCondition("");
        listView = (RecyclerView) parent.findViewById(ViewIds.dataselect_list_main);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) parent.findViewById(ViewIds.empty_text);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLineSpacing(AndroidUtilities.dp(4.0f), 1.0f);
        progressBar = (ProgressBar) parent.findViewById(ViewIds.progress);
    }

    private void initDetailView(View parent) {
        TextView detailTitle = (TextView) parent.findViewById(ViewIds.dataselect_list_detail_title);
        detailTitle.setText("详细信息");
        detailBottomBar = parent.findViewById(ViewIds.dataselect_list_detail_bottom);
        detailBottomBar.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        markCheckBox = (CheckBox) parent.findViewById(ViewIds.dataselect_list_detail_ismark);
        // The checkbox state is passed to updateButtons as hasData, so checking it switches the
        // bar to detail mode.
        markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                updateButtons(checked);
            }
        });
        markCheckBox.setText("未选择");
        // setChecked notifies the listener only on a change of state; the bottom-bar buttons that
        // updateButtons uses are not assigned until initBottomBar runs.
        setMarked(false);
        detailList = (RecyclerView) parent.findViewById(ViewIds.dataselect_list_detail);
        detailList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void doSearch(String inputInfo) {
        // A new search first hides any open row detail.
        if (slidingLayout.isPanelExpanded()) {
            slidingLayout.collapsePanel();
        }
        if (TextUtils.isEmpty(inputInfo)) {
            AlertHelper.show(getActivity(), "检索条件不能为空");
        } else {
            showFilterCondition(inputInfo);
            // Clears the old rows before the first page arrives, so the old results are not left
            // under the new query.
            dataAdapter.setTable(null);
            quickSearch.startLoading();
            resetAndLoad();
        }
    }


    void selectRow(int position) {
        // A negative position means no row is selected; the user is told to pick one or press
        // back.
        if (position < 0) {
            AlertHelper.show(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
        } else if (callback != null) {
            RCPDataTable selectTable = dataAdapter.getTable();
            // The list position is converted to a row index in the table before the row is read.
            int dataPosition = dataAdapter.toDataPosition(position);
            // Submits only when canSelectRow returns false; the base version always returns false,
            // so every row is submitted unless a subclass overrides it.
            if (!canSelectRow(selectTable, dataPosition)) {
                Bundle dataBundle = buildRowBundle(selectTable, dataPosition);
                submitBundle(dataBundle);
            }
        }
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(LayoutIds.erp_layout_data_select, parent, false);
    }

    private void initSlidingPanel(View parent) {
        slidingLayout = (SlidingUpPanelLayout) parent.findViewById(ViewIds.sliding_layout);
        slidingLayout.setOverlayed(true);
        // With a panel height of 0, collapsing hides the detail panel completely instead of
        // leaving a strip showing.
        slidingLayout.setPanelHeight(0);
        slidingLayout.setDragView(parent.findViewById(ViewIds.dataselect_detail));
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelExpanded(View view) {
            }

            @Override
            public void onPanelCollapsed(View view) {
                // Each collapse, whether by drag or by code, returns the bottom bar to list mode.
                resetBottomBar();

            }

            @Override
            public void onPanelAnchored(View view) {

            }

            @Override
            public void onPanelHidden(View view) {

            }
        });
        // The panel starts expanded here; onActivityCreated collapses it again.
        slidingLayout.expandPanel();
    }

    private void showFilterCondition(String info) {
        // TextUtils.isEmpty treats null as empty, so a null condition shows blank text instead of
        // "null".
        filterText.setText(String.format("当前检索条件：%s", TextUtils.isEmpty(info) ? "" : info));
    }

    private void loadPage(int page) {
        setProgressVisible(true);
        setEmptyTextVisible(false);
        currentPage = page;
        RCPProtocol protocol = buildProtocol(currentPage);
        // The request is tagged with this class, which is the tag onDestroy uses to cancel it.
        RCPConnect connect = new RCPConnect.Builder(DataSelectBaseFragment.class).withProtocol(protocol).withParser(new FacadeParser<>())
                .withDelegate(new FragmentLoadResultCallback(this))
                .build();
        requestState.refresh(connect);
    }

    public void setCallback(DataLoadCallback callback) {
        this.callback = callback;
    }

    public void setInputInfo(String info) {
        inputInfo = info;
        // Searches only when the handler name, query type and input are all non-empty; otherwise
        // it just stores the text.
        if (hasSearchParams()) {
            doSearch(inputInfo);
        }
    }

    public void setScanCodeEnabled(boolean scanCodeEnabled) {
        this.scanCodeEnabled = scanCodeEnabled;
    }

    protected void showEmptyText(boolean visible, boolean hint) {
        if (emptyView != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // With hint false, the configured empty text, or a default, goes above the hint; with
            // hint true, only the hint is shown.
            if (!hint) {
                builder.append(TextUtils.isEmpty(emptyText) ? "无数据" : emptyText);
                builder.append("\n");
            }
            builder.append(buildHintText());
            emptyView.setText(builder);
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setMarked(boolean marked) {
        markCheckBox.setChecked(marked);
    }

    private void updateButtons(boolean hasData) {
        boolean marked = markCheckBox.isChecked();
        // Does nothing until initData has created selectAdapter.
        if (selectAdapter != null) {
            // True means detail mode: confirm and cancel are hidden, and the select and
            // back-to-list buttons are shown.
            if (hasData) {
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                selectOneButton.setVisibility(selectOneEnabled ? View.VISIBLE : View.GONE);
                backListButton.setVisibility(View.VISIBLE);
                if (multiSelect) {
                    // In multi-select mode the button becomes a toggle: a marked row offers to
                    // cancel its selection.
                    selectOneButton.setText(marked ? "取消选择" : "选择");
                } else {
                    selectOneButton.setText("选择");
                }
            } else {
                if (multiSelect) {
                    okButton.setVisibility(View.VISIBLE);
                } else {
                    okButton.setVisibility(View.GONE);
                }
                cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
                selectOneButton.setVisibility(View.GONE);
                backListButton.setVisibility(View.GONE);
                selectOneButton.setText("选择");
            }
        }
    }

    private void searchAll() {
        // "*" is sent as the search text when the user asks to list everything.
        scanInput.setText("*");
        searchInput();
    }

    final void searchWithPercent() {
        String s = scanInput.getText().toString();
        if (TextUtils.isEmpty(s)) {
            AlertHelper.show(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
        } else {
            // For example, "abc" becomes "%abc", while "%abc" is left as it is.
            if (!s.startsWith("%")) {
                s = "%" + s;
            }
            scanInput.setText(s);
            searchInput();
        }
    }

    final void searchInput() {
        inputInfo = scanInput.getText().toString();
        // The field is cleared before searching; the text lives on in inputInfo.
        scanInput.setText("");
        doSearch(inputInfo);
    }

    final void collapsePanel() {
        slidingLayout.collapsePanel();
        resetBottomBar();
    }

    private boolean hasSearchParams() {
        return !TextUtils.isEmpty(handlerName) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(inputInfo);
    }

    void selectCurrent() {
        setMarked(true);
        // The detail adapter reports the position of the row it is showing, and that position is
        // then marked in the list.
        int position = selectAdapter.getPage();
        dataAdapter.setChecked(position, true);
        // In multi-select mode, marking only collects the row and returns to the list; in
        // single-select mode the row is submitted at once.
        if (multiSelect) {
            collapsePanel();
        } else {
            selectRow(position);
        }
    }

    private CharSequence buildHintText() {
        String hint = "小提示\n 点击查询结果每一行的 # 图标可以查看结果详情";
        SpannableString hintSpan = new SpannableString(hint);
        // The one '#' in the hint text is covered by an image span, so the icon appears in its
        // place.
        int start = hint.indexOf("#");
        int end = start + 1;
        hintSpan.setSpan(new ImageSpan(getActivity(), DrawableRes.ic_more_vert_grey600_24dp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hintSpan;
    }

    /**
     * Subclasses add their query parameters to the map that buildProtocol has already seeded with
     * the page keys.
     */
    protected abstract void fillParams(int page, HashMap<String, Object> params);

    protected void readArguments(Bundle bundle) {
        // Every missing argument defaults to an empty string.
        name = bundle.getString("dataselect_name", "");
        handlerName = bundle.getString("dataselect_handlername", "");
        queryType = bundle.getString("dataselect_querytype", "");
        inputInfo = bundle.getString("dataselect_inputinfo", "");
        emptyText = bundle.getString("dataselect_empty_text", "");
    }

    protected void onPageLoaded(int page) {
        // Runs only for the first page, and only until emptyNotified is set.
        if (page <= 1 && !emptyNotified) {
            int count = dataAdapter.getRowCount();
            if (count == 0) {
                emptyNotified = true;
                // An empty first page dismisses the dialog and reports the message through
                // callback.onError, by way of showMessage.
                showMessage(TextUtils.isEmpty(emptyText) ? "查询无数据,请更换检索条件" : emptyText);
            } else if (count == 1 && autoSelectSingle) {
                emptyNotified = true;
                selectRow(0);
            }
        }
    }

    /**
     * The more button of a row lands here. It loads the row into the detail panel and opens it.
     */
    protected void onRowClick(int position) {
        // The detail panel receives the data row index, while the list keeps the adapter position.
        RCPDataTable table = dataAdapter.getTable();
        boolean marked = dataAdapter.isChecked(position);
        // Copies the row's marked state into the checkbox, whose listener also updates the
        // buttons.
        setMarked(marked);
        selectAdapter.setData(table, dataAdapter.toDataPosition(position), marked);
        detailList.scrollToPosition(0);
        slidingLayout.expandPanel();
        onRowSelected(table, position);
    }

    protected void onRowSelected(RCPDataTable table, int position) {
        // The base hook switches the bottom bar to detail mode; overriders should keep that call.
        updateButtons(true);
    }

    protected void selectItem(int position) {
        dataAdapter.setChecked(position, true);
        selectRow(position);
    }

    protected void onDataLoaded(RCPDataTable table) {
        // An error only shows a toast; the table is still set, even if the request failed.
        if (hasError()) {
            MessageHelper.showShortToast(getActivity(), getErrorMessage());
        }
        dataAdapter.setTable(table);
        onPageLoaded(page);
    }

    protected boolean canSelectRow(RCPDataTable table, int position) {
        return false;
    }

    protected Bundle buildRowBundle(RCPDataTable table, int position) {
        Bundle dataBundle = new Bundle();
        // Under the key "COLUMNS", the bundle holds the ordered list of column names. Each column
        // name is also a key, holding that cell's formatted text. For example, columns CODE and
        // NAME give COLUMNS=[CODE, NAME], plus a string for CODE and one for NAME.
        dataBundle.putStringArrayList("COLUMNS", table.ColumnNames);
        for (String columnName : table.ColumnNames) {
            dataBundle.putString(columnName, CellFormatter.formatCellByName(table, position, columnName, false).toString());
        }
        return dataBundle;
    }

    protected void submitBundle(Bundle dataBundle) {
        returnBundle(dataBundle);
    }

    protected void returnBundle(Bundle dataBundle) {
        // A single row is wrapped in a one-item list, in the shape the callback expects.
        List<Bundle> result = new ArrayList<>();
        result.add(dataBundle);
        boolean ret = callback.onData(result);
        // The dialog closes only when the callback returns true.
        if (ret) {
            dismissDialog();
        }
    }

    protected void setTable(RCPDataTable table) {
        // Appends the rows to the adapter's existing rows instead of replacing them.
        dataAdapter.appendTable(table);
    }

    protected void showMessage(String message) {
        returnInput(message);
    }

    protected void returnInput(String message) {
        // Dismisses first, then reports the message, if a callback is set.
        dismissDialog();
        if (callback != null) {
            callback.onError(message);
        }
    }

    public void setBottomBarVisible(boolean visible) {
        this.bottomBarVisible = visible;
    }

    @Override
    public boolean hasMore() {
        // Before onCreate creates requestState, this and the other status methods below report no
        // more data, not loading and no error.
        return requestState != null ? requestState.isHasMore() : false;
    }

    @Override
    public boolean isLoading() {
        return requestState != null ? requestState.isLoading() : false;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        if (multiSelect) {
            // Turning on multi-select forces the select button to be enabled.
            selectOneEnabled = true;
        }
    }

    @Override
    public boolean hasError() {
        return requestState != null ? requestState.hasError() : false;
    }

    @Override
    public String getErrorMessage() {
        return requestState != null ? requestState.getErrorMessage() : null;
    }

    public void setAutoSelectSingle(boolean autoSelectSingle) {
        this.autoSelectSingle = autoSelectSingle;
    }

    protected RCPProtocol buildProtocol(int page) {
        HashMap<String, Object> params = new HashMap<>();
        // PAGE is always sent. PAGEFILTER is sent only after page 1, with a null filter sent as
        // "". For example, page 2 with no filter gives {PAGE=2, PAGEFILTER=""} before fillParams
        // adds its keys.
        params.put("PAGE", page);
        if (page > 1) {
            params.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
        }
        fillParams(page, params);
        return TokenProtocol.create(cookieKey, handlerName, queryType, params);
    }

    public RCPDataTable getTable() {
        return dataAdapter.getTable();
    }

    protected void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void initData() {
        dataAdapter = new DataSelectAdapter(getActivity(), this);
        // The list adapter allows several checked rows only in multi-select mode.
        dataAdapter.setMultiCheck(multiSelect);
        // List clicks and selections come back to this fragment through the listener adapter.
        dataAdapter.setListener(new SelectionListenerAdapter(this));
        selectAdapter = new DataColumnAdapter(getActivity());
    }

    protected void setEmptyTextVisible(boolean visible) {
        showEmptyText(visible, false);
    }

    protected void confirmSelect() {
        // Does nothing while the detail panel is collapsed.
        if (slidingLayout.isPanelExpanded()) {
            if (multiSelect) {
                // When the detail adapter reports hasMore, the shown row is unmarked in the
                // checkbox and in the list, and the panel closes. Otherwise the row is marked
                // through selectCurrent.
                if (selectAdapter.hasMore()) {
                    markCheckBox.setChecked(false);
                    int position = selectAdapter.getPage();
                    dataAdapter.setChecked(position, false);
                    collapsePanel();
                } else {
                    selectCurrent();
                }
            } else {
                selectCurrent();
            }
        }
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    protected Pair<RCPDataTable, Integer> getSelection() {
        return new Pair<RCPDataTable, Integer>(selectAdapter.getTable(), selectAdapter.getPage());
    }

    protected void dismissDialog() {
        // Dismisses only when shown as a dialog; the dismiss is posted to the UI thread, so it
        // works from network callbacks as well.
        if (getShowsDialog()) {
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    protected void resetBottomBar() {
        updateButtons(false);
    }

    public void reloadIfAdded() {
        // Skips loading when the fragment is not attached to an activity.
        if (isAdded()) {
            loadNextPage();
        }
    }

    protected void resetAndLoad() {
        updateButtons(false);
        // Resetting page to 0 makes the request go to page 1; the local currentPage below hides
        // the field of the same name.
        page = 0;
        int currentPage = page + 1;
        loadPage(currentPage);
    }

    protected void loadNextPage() {
        int currentPage = page + 1;
        loadPage(currentPage);
    }

    public boolean isFirstPage() {
        // Also true before any load, while currentPage is still 0.
        return currentPage <= 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is shown only when the fragment is a dialog; when it is embedded, the host
        // provides its own.
        if (getShowsDialog()) {
            actionBar.setVisibility(View.VISIBLE);
            actionBar.setTitle(name, 0xff212121);
        } else {
            actionBar.setVisibility(View.GONE);
        }
        // This collapse also fires onPanelCollapsed, which resets the bottom bar.
        slidingLayout.collapsePanel();
        listView.setAdapter(dataAdapter);
        // Before any search, the empty view shows only the usage hint.
        showEmptyText(true, true);
        if (searchOnStart) {
            // Passes the argument input through setInputInfo, which searches only when every query
            // parameter is present.
            setInputInfo(inputInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The cookie key must be resolved before RequestState is created with it; getArguments
        // must not be null.
        if (bundle.containsKey("datatselect_cookie_key")) {
            cookieKey = bundle.getString("datatselect_cookie_key", "facade_app");
        }
        requestState = new RequestState(getActivity(), cookieKey);
        readArguments(bundle);
        // initData creates the adapters that onCreateView and onActivityCreated use later.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container);

        actionBar = (ActionBar) contentView.findViewById(ViewIds.action_bar);
        actionBar.needDivider(true);
        actionBar.setSmallStyle(true);
        actionBar.setBackgroundColor(0xfff0f0f0);
        actionBar.setItemsBackground(DrawableRes.bar_selector);
        actionBar.setBackButtonImage(DrawableRes.ic_close_grey600_24dp);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.OnItemClick() {
            public void onItemClick(int id, View v) {
            }
        });
        initScanView(contentView);
        initListView(contentView);
        initDetailView(contentView);
        initSlidingPanel(contentView);
        // The bottom bar is set up last, because updateButtons reads markCheckBox from
        // initDetailView.
        initBottomBar(contentView);

        return contentView;
    }

    @Override
    public void onDestroy() {
        // A request still in flight is cancelled by the class tag that loadPage set.
        if (requestState != null && requestState.isLoading()) {
            requestState.cancelRequest(DataSelectBaseFragment.class);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailList.setAdapter(selectAdapter);
    }

}
