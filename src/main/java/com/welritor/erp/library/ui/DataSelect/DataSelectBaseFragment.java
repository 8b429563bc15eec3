/*
 * A dialog fragment that searches server data by a text condition, lists the paged results, shows
 * one row's detail in a sliding panel, and returns chosen rows as Bundles to a
 * DataSelectHostCallback. onCreate reads the arguments and builds the request helper and adapters.
 * onCreateView builds the search bar, filter label, detail panel and bottom buttons.
 * onActivityCreated attaches the list and may start the first search. Every search clears the list
 * and calls loadPage, which sends PAGE plus the subclass parameters through RequestState with a
 * DataSelectResultCallback. Subclasses must supply addRequestParams and may override
 * readArguments, onPageLoaded and isRowSelectable.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.app.Dialog;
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

import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.ToastHelper;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.RequestState;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.ui.widget.RefreshViewHelper;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DataSelectBaseFragment extends DialogFragment implements LoadStateProvider {
    /**
     * Used as the dialog title in onActivityCreated, and only when the fragment shows as a dialog.
     */
    protected String dataSelectName;
    /**
     * The current search condition. It starts from the "dataselect_inputinfo" argument, is
     * replaced by the typed text on each submitSearch, and subclasses send it as INPUTINFO.
     */
    protected String inputInfo;
    private Button cancelButton;
    protected DataSelectMainAdapter dataModel;

    private String emptyText;
    private EditText scanCodeEdit;
    /**
     * Read in initScanCodeBar, so it must be set before onCreateView; the subclass constructors
     * set it.
     */
    private boolean scanCodeVisible = false;
    private String handlerName;
    private String queryType;
    /**
     * Created in onCreate. Until then the LoadStateProvider methods fall back to no error, no more
     * pages and not loading.
     */
    RequestState requestHelper;
    RefreshViewHelper refreshHelper;
    private TextView filterText;
    private ListView listView;
    private SlidingUpPanelLayout slidingLayout;
    private ListView detailListView;

    private DataSelectDetailAdapter detailAdapter;
    private View detailBottomBar;
    private Button okButton;
    protected Button selectOneButton;
    protected Button backListButton;
    CheckBox markCheckBox;
    /**
     * When true, a first page with exactly one row selects that row without user action.
     */
    protected boolean autoSelect = false;
    /**
     * Once set by onPageLoaded, neither the empty-result message nor the automatic single-row
     * selection runs again for this instance.
     */
    private boolean emptyResultHandled = false;

    /**
     * Chooses between two modes. Single selection returns a row as soon as it is picked. Multi
     * selection shows checkboxes, the OK button and the detail mark box, and collapses the panel
     * after marking.
     */
    private boolean multiSelect = false;


    /**
     * savedPosition and savedTop hold the list scroll state taken from saved instance state; -1
     * means there is nothing to restore. The first onDataLoaded or updateTable applies it and then
     * clears it.
     */
    private int savedPosition;
    private int savedTop;

    private DataSelectHostCallback resultHandler;

    /**
     * Receives the chosen rows and the filter messages.
     */
    public void setResultHandler(DataSelectHostCallback resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Read in initBottomBar, so it must be set before onCreateView.
     */
    private boolean bottomBarVisible = false;

    /**
     * Defaults to "facade_app" and can be overridden by the "datatselect_cookie_key" argument.
     * onCreate passes it to RequestState and buildProtocol passes it to TokenProtocol.
     */
    private String cookieKey = "facade_app";
    /**
     * pageNumber is the last page requested by loadPage; isFirstPage is derived from it.
     * currentPage is the base for loadNextPage and is reset to 0 by reloadFirstPage.
     */
    int pageNumber = 0;
    int currentPage = 0;

    /**
     * Only true here; with it, onActivityCreated runs doSearch when hasSearchArgs holds.
     */
    private boolean autoSearchOnStart = true;

    /**
     * Wraps the single row in a list; the dialog closes only when consumeItems returns true,
     * otherwise it stays open.
     */
    protected void applyFilterBundle(Bundle paramBundle) {
        ArrayList<Bundle> localArrayList = new ArrayList<Bundle>();
        localArrayList.add(paramBundle);
        if (this.resultHandler.consumeItems(localArrayList))
            dismissDialog();
    }

    /**
     * PAGE is put before addRequestParams, so a subclass entry with the same key replaces it. For
     * page 2, the map holds PAGE=2 plus whatever the subclass adds.
     */
    protected RCPProtocol buildProtocol(int paramInt) {
        HashMap<String, Object> localHashMap = new HashMap<String, Object>();
        localHashMap.put("PAGE", Integer.valueOf(paramInt));
        addRequestParams(paramInt, localHashMap);
        return TokenProtocol.create(cookieKey, this.handlerName, this.queryType, localHashMap);
    }

    /**
     * All three of handler name, query type and input must be non-empty before the search can
     * start on its own.
     */
    private boolean hasSearchArgs() {
        return (!TextUtils.isEmpty(this.handlerName)) && (!TextUtils.isEmpty(this.queryType)) && (!TextUtils.isEmpty(this.inputInfo));
    }

    /**
     * Needs markCheckBox, which updateBottomButtons reads, so initDetailView has to run first. The
     * initial state shows Cancel always and OK only in multi-select mode, and hides the select and
     * back buttons.
     */
    private void initBottomBar(View paramView) {
        paramView = paramView.findViewById(ViewIds.dataselect_bottom_bar);
        paramView.setVisibility(this.bottomBarVisible ? View.VISIBLE : View.GONE);
        this.okButton = ((Button) paramView.findViewById(ViewIds.dataselect_ok));
        this.okButton.setOnClickListener(new FragmentSelectedClickListener(this));
        this.cancelButton = ((Button) paramView.findViewById(ViewIds.dataselect_cancel));
        this.cancelButton.setOnClickListener(new FragmentClearClickListener(this));
        this.selectOneButton = ((Button) paramView.findViewById(ViewIds.dataselect_select_one));
        this.selectOneButton.setOnClickListener(new FragmentReloadClickListener(this));
        this.backListButton = ((Button) paramView.findViewById(ViewIds.dataselect_back_list));
        this.backListButton.setOnClickListener(new FragmentPrimaryClickListener(this));

        if (this.multiSelect)
            this.okButton.setVisibility(View.VISIBLE);
        else
            this.okButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.selectOneButton.setVisibility(View.GONE);
        this.backListButton.setVisibility(View.GONE);
        updateBottomButtons(false);
    }

    /**
     * The detail bottom bar with the mark checkbox shows only in multi-select mode. The box starts
     * unchecked.
     */
    private void initDetailView(View paramView) {
        this.detailBottomBar = paramView.findViewById(ViewIds.dataselect_list_detail_bottom);
        this.detailBottomBar.setVisibility(this.multiSelect ? View.VISIBLE : View.GONE);
        this.markCheckBox = ((CheckBox) paramView.findViewById(ViewIds.dataselect_list_detail_ismark));
        this.markCheckBox.setOnCheckedChangeListener(new CheckedTextListener(this));
        this.markCheckBox.setText("未选择");
        setMarkChecked(false);
        this.detailListView = ((ListView) paramView.findViewById(ViewIds.dataselect_list_detail));
    }

    /**
     * The filter label starts with an empty condition after its prefix.
     */
    private void initFilterView(View paramView) {
        this.filterText = ((TextView) paramView.findViewById(ViewIds.dataselect_filter));
        setFilterText("");
        this.listView = ((ListView) paramView.findViewById(ViewIds.dataselect_list_main));
    }

    /**
     * The scan-code row and the quick-search row share the scanCodeVisible flag. refreshHelper is
     * built here from the refresh layout, the submit button and the progress view, and doSearch
     * relies on it.
     */
    private void initScanCodeBar(View paramView) {
        View localView = paramView.findViewById(ViewIds.dataselect_scancode_container);
        localView.setVisibility(this.scanCodeVisible ? View.VISIBLE : View.GONE);
        this.scanCodeEdit = ((EditText) localView.findViewById(ViewIds.scancode_value));
        this.scanCodeEdit.setHint("请输入检索条件");
        localView.findViewById(ViewIds.scancode_submit).setOnClickListener(new FragmentSearchClickListener(this));
        this.scanCodeEdit.setOnKeyListener(new EnterKeyListener(this));
        this.scanCodeEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.refreshHelper = RefreshViewHelper.create(localView.findViewById(ViewIds.refresh_layout), localView.findViewById(ViewIds.scancode_submit), localView.findViewById(ViewIds.refreshing));
        localView = paramView.findViewById(ViewIds.scan_quick_search);
        localView.setVisibility(this.scanCodeVisible ? View.VISIBLE : View.GONE);
        localView.findViewById(ViewIds.dataselect_search_all).setOnClickListener(new FragmentSubmitClickListener(this));
        localView.findViewById(ViewIds.dataselect_search_with_percent).setOnClickListener(new FragmentOptionsClickListener(this));
    }

    /**
     * A negative position only shows a toast. Otherwise the list position is mapped to a data row
     * with getDataPosition, and the row goes to onBundleResult only when isRowSelectable returns
     * false, which the base version always does. Nothing happens when no result handler is set.
     */
    private void selectItem(int paramInt) {
        if (paramInt < 0) {
            ToastHelper.showToast(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
        } else if (this.resultHandler != null) {
            RCPDataTable localObject = this.dataModel.getDataTable();
            paramInt = this.dataModel.getDataPosition(paramInt);
            if (!isRowSelectable(localObject, paramInt))
                onBundleResult(buildRowBundle(localObject, paramInt));
        }
    }

    /**
     * A null or empty condition shows as nothing after the prefix.
     */
    private void setFilterText(String paramString) {
        this.filterText.setText(String.format("当前检索条件：%s", new Object[] { TextUtils.isEmpty(paramString) ? "" : paramString }));
    }

    private void setMarkChecked(boolean paramBoolean) {
        this.markCheckBox.setChecked(paramBoolean);
    }

    /**
     * Marks the detail row in both the checkbox and the main adapter. In multi-select mode it only
     * closes the panel; in single mode it returns the row at once.
     */
    private void toggleSelection() {
        setMarkChecked(true);
        int i = this.detailAdapter.getRowIndex();
        this.dataModel.setItemChecked(i, true);
        if (this.multiSelect)
            resetPanel();
        else
            selectItem(i);
    }

    /**
     * true switches to detail mode: OK and Cancel hide, and the select and back buttons show. In
     * multi-select mode the select label follows the mark box, and a checked box gives the
     * cancel-selection label. false restores list mode. Nothing changes until initHelpers has
     * created detailAdapter.
     */
    private void updateBottomButtons(boolean paramBoolean) {
        boolean bool = this.markCheckBox.isChecked();
        if (this.detailAdapter != null) {
            if (paramBoolean) {
                this.okButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.selectOneButton.setVisibility(View.VISIBLE);
                this.backListButton.setVisibility(View.VISIBLE);
                if (this.multiSelect)
                    this.selectOneButton.setText(bool ? "取消选择" : "选择");
                else
                    this.selectOneButton.setText("选择");
            } else {
                if (this.multiSelect)
                    this.okButton.setVisibility(View.VISIBLE);
                else
                    this.okButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.selectOneButton.setVisibility(View.GONE);
                this.backListButton.setVisibility(View.GONE);
                this.selectOneButton.setText("选择");
            }
        }
    }

    /**
     * Called from buildProtocol for every page, after PAGE is set, with the page number being
     * requested.
     */
    protected abstract void addRequestParams(int paramInt, HashMap<String, Object> paramHashMap);

    /**
     * Subclasses may supply another layout, but it must contain every view ID that the init
     * methods look up.
     */
    protected View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        return paramLayoutInflater.inflate(LayoutIds.lib_layout_dataselect, paramViewGroup, false);
    }

    /**
     * Only acts in dialog mode, and closes the dialog through a DismissHandler message instead of
     * calling dismiss directly.
     */
    protected void dismissDialog() {
        if (getShowsDialog())
            new DismissHandler(this).sendEmptyMessage(0);
    }

    /**
     * An empty condition only shows a toast and leaves the current list as it is. Otherwise the
     * list is cleared and the spinner started before page 1 is requested.
     */
    private void doSearch(String paramString) {
        if (this.slidingLayout.isPanelExpanded())
            this.slidingLayout.collapsePanel();
        if (TextUtils.isEmpty(paramString)) {
            Toast.makeText(getActivity(), "检索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            setFilterText(paramString);
            this.dataModel.setData((RCPDataTable) null);
            this.refreshHelper.startRefreshing();
            reloadFirstPage();
        }
    }

    /**
     * The bundle maps each column name to its formatted cell text, plus "COLUMNS" holding the name
     * list. For columns CODE and NAME the keys are COLUMNS, CODE and NAME. A column named COLUMNS
     * would replace the list, because it is written later.
     */
    protected Bundle buildRowBundle(RCPDataTable paramRCPDataTable, int paramInt) {
        Bundle localBundle = new Bundle();
        localBundle.putStringArrayList("COLUMNS", paramRCPDataTable.ColumnNames);
        for (String str : paramRCPDataTable.ColumnNames) {
            localBundle.putString(str, CellFormatter.formatCellByName(paramRCPDataTable, paramInt, str, false).toString());
        }
        return localBundle;
    }

    public RCPDataTable getCurrentTable() {
        return this.dataModel.getDataTable();
    }

    /**
     * This method and the three other LoadStateProvider methods read from requestHelper, and
     * return null or false while it does not exist yet.
     */
    @Override
    public String getErrorMessage() {
        String str = null;
        if (this.requestHelper != null)
            str = this.requestHelper.getErrorMessage();
        return str;
    }

    @Override
    public boolean hasError() {
        boolean bool = false;
        if (this.requestHelper != null)
            bool = this.requestHelper.hasError();
        return bool;
    }

    @Override
    public boolean hasMore() {
        boolean bool = false;
        if (this.requestHelper != null)
            bool = this.requestHelper.isHasMore();
        return bool;
    }

    /**
     * Runs in onCreate after readArguments. The main adapter gets this fragment and a
     * FragmentItemListener, and shows checkboxes only in multi-select mode.
     */
    protected void initHelpers() {
        this.dataModel = new DataSelectMainAdapter(getActivity(), this);
        this.dataModel.setShowCheckBox(this.multiSelect);
        this.dataModel.setListener(new FragmentItemListener(this));
        this.detailAdapter = new DataSelectDetailAdapter(getActivity());
    }

    /**
     * A panel height of 0 hides the panel completely when collapsed. The detail view is its drag
     * handle. It is expanded here, and onActivityCreated collapses it again.
     */
    private void initSlidingPanel(View root)
    {
        this.slidingLayout = ((SlidingUpPanelLayout)root.findViewById(ViewIds.sliding_layout));
        this.slidingLayout.setPanelEnabled(true);
        this.slidingLayout.setPanelHeight(0);
        this.slidingLayout.setDragView(root.findViewById(ViewIds.dataselect_detail));
        this.slidingLayout.setPanelSlideListener(new EmptySwipeListener(this));
        this.slidingLayout.expandPanel();
    }

    @Override
    public boolean isLoading() {
        boolean bool = false;
        if (this.requestHelper != null)
            bool = this.requestHelper.isLoading();
        return bool;
    }

    /**
     * Returning true stops selectItem from returning the row; the base version lets every row
     * through.
     */
    protected boolean isRowSelectable(RCPDataTable paramRCPDataTable, int paramInt) {
        return false;
    }

    /**
     * True both before any load (0) and for page 1.
     */
    public boolean isFirstPage() {
        return pageNumber <= 1;
    }


    /**
     * Stores the page number before building the protocol. The request is tagged with
     * DataSelectBaseFragment.class, the tag that onDestroy uses to cancel it.
     */
    private void loadPage(int paramInt) {
        pageNumber = paramInt;
        RCPProtocol protocol = buildProtocol(pageNumber);
        RCPConnect localRCPConnect = new RCPConnect.Builder(DataSelectBaseFragment.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .withDelegate(new DataSelectResultCallback(this))
                .build();
        this.requestHelper.refresh(localRCPConnect);
    }

    /**
     * Requests the page after currentPage; for example, currentPage 2 requests page 3.
     */
    protected void loadNextPage() {
        loadPage(1 + this.currentPage);
    }

    /**
     * Dismisses first, then passes the message to the handler only when the message is non-empty
     * and a handler is set.
     */
    protected void notifyResult(String paramString) {
        dismissDialog();
        if ((!TextUtils.isEmpty(paramString)) && (this.resultHandler != null))
            this.resultHandler.showMessage(paramString);
    }

    protected void onBundleResult(Bundle paramBundle) {
        applyFilterBundle(paramBundle);
    }

    /**
     * The adapter is attached here, after onCreateView has collapsed-and-ready views. The search
     * starts on its own only when all search arguments are present.
     */
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (getShowsDialog())
        {
            Dialog dialog = getDialog();
            dialog.setTitle(this.dataSelectName);
        }
        this.slidingLayout.collapsePanel();
        this.listView.setAdapter(this.dataModel);
        if ((hasSearchArgs()) && (this.autoSearchOnStart))
            doSearch(this.inputInfo);
    }

    /**
     * An error only shows a toast, and the table is still set. The saved scroll position is
     * applied once, then onPageLoaded runs with currentPage.
     */
    protected void onDataLoaded(RCPDataTable paramRCPDataTable) {
        if (hasError())
            MessageHelper.showShortToast(getActivity(), getErrorMessage());

        this.dataModel.setData(paramRCPDataTable);
        if ((this.savedPosition != -1) && (isAdded())) {
            this.listView.setSelectionFromTop(this.savedPosition, this.savedTop);
            this.savedPosition = -1;
        }
        onPageLoaded(this.currentPage);
    }

    /**
     * Acts only on page 0 or 1. Zero rows shows emptyText or the default message through
     * notifyResult, which also closes the dialog. One row with autoSelect on selects row 0. Two or
     * more rows do nothing.
     */
    protected void onPageLoaded(int paramInt) {
        if ((paramInt <= 1) && (!this.emptyResultHandled)) {
            int localObject = this.dataModel.getDataRowCount();
            if (localObject == 0) {
                this.emptyResultHandled = true;
                showMessage(TextUtils.isEmpty(this.emptyText) ? "查询无数据,请更换检索条件" : this.emptyText);
            } else if ((localObject == 1) && (this.autoSelect)) {
                this.emptyResultHandled = true;
                selectItem(0);
            }
        }
    }

    /**
     * getArguments must not be null. The cookie key is read before RequestState is built with it,
     * and readArguments runs before initHelpers.
     */
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Bundle localBundle = getArguments();
        if (localBundle.containsKey("datatselect_cookie_key"))
            this.cookieKey = localBundle.getString("datatselect_cookie_key", "facade_app");
        this.requestHelper = new RequestState(getActivity(), this.cookieKey);
        readArguments(localBundle);
        initHelpers();
    }

    /**
     * Restores "position" and "top" from saved state, or -1 and 0 for a fresh view. initDetailView
     * must come before initBottomBar, because the bottom bar reads markCheckBox.
     */
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (paramBundle != null) {
            this.savedPosition = paramBundle.getInt("position", -1);
            this.savedTop = paramBundle.getInt("top", 0);
        } else {
            this.savedPosition = -1;
            this.savedTop = 0;
        }
        View localView = createContentView(paramLayoutInflater, paramViewGroup);
        initScanCodeBar(localView);
        initFilterView(localView);
        initDetailView(localView);
        initSlidingPanel(localView);
        initBottomBar(localView);

        return localView;
    }

    /**
     * Cancels only a request that is still loading, using the same class tag that loadPage set.
     */
    public void onDestroy() {
        if ((this.requestHelper != null) && (this.requestHelper.isLoading()))
            this.requestHelper.cancelRequest(DataSelectBaseFragment.class);
        super.onDestroy();
    }

    /**
     * Copies the row's checked state into the mark box, loads the mapped data row into the detail
     * list, scrolls it to the top and opens the panel. onTableLoaded then switches the buttons to
     * detail mode.
     */
    protected void onRowSelected(int paramInt) {
        RCPDataTable localRCPDataTable = this.dataModel.getDataTable();
        boolean bool = this.dataModel.isItemChecked(paramInt);
        setMarkChecked(bool);
        this.detailAdapter.setData(localRCPDataTable, this.dataModel.getDataPosition(paramInt), bool);
        this.detailListView.smoothScrollToPosition(0);
        this.slidingLayout.expandPanel();
        onTableLoaded(localRCPDataTable, paramInt);
    }

    /**
     * Does nothing while the panel is collapsed. In multi-select mode, when
     * detailAdapter.isSelectable() is true the row is unmarked and the panel closes; otherwise
     * toggleSelection marks it. Single mode always calls toggleSelection.
     */
    protected void onSelectClicked() {
        if (this.slidingLayout.isPanelExpanded()) {
            if (this.multiSelect)
                if (this.detailAdapter.isSelectable()) {
                    this.markCheckBox.setChecked(false);
                    int i = this.detailAdapter.getRowIndex();
                    this.dataModel.setItemChecked(i, false);
                    resetPanel();
                } else {
                    toggleSelection();
                }
            else
                toggleSelection();
        }
    }

    /**
     * The saved top is the first visible child's offset, or 0 with no children. Nothing is saved
     * while the fragment is not added.
     */
    public void onSaveInstanceState(Bundle outState)
    {
        int top = 0;
        if (isAdded()) {
            View localView = this.listView.getChildAt(0);
            if (localView != null) {
                top = localView.getTop();
            }
            outState.putInt("position", this.listView.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The detail adapter from initHelpers is attached here, once the detail list view exists.
     */
    public void onViewCreated(View paramView, Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        this.detailListView.setAdapter(this.detailAdapter);
    }

    /**
     * Missing arguments become empty strings, which makes hasSearchArgs false.
     */
    protected void readArguments(Bundle paramBundle) {
        this.dataSelectName = paramBundle.getString("dataselect_name", "");
        this.handlerName = paramBundle.getString("dataselect_handlername", "");
        this.queryType = paramBundle.getString("dataselect_querytype", "");
        this.inputInfo = paramBundle.getString("dataselect_inputinfo", "");
        this.emptyText = paramBundle.getString("dataselect_empty_text", "");
    }

    /**
     * Loads the next page only while the fragment is attached.
     */
    public void refreshIfAdded() {
        if (isAdded())
            loadNextPage();
    }

    /**
     * Returns the buttons to list mode and sets currentPage to 0, so page 1 is requested.
     */
    protected void reloadFirstPage() {
        updateBottomButtons(false);
        currentPage = 0;
        loadPage(1 + currentPage);
    }

    protected void resetBottomButtons() {
        updateBottomButtons(false);
    }

    /**
     * Closes the detail panel and returns the bottom buttons to list mode.
     */
    final void resetPanel() {
        this.slidingLayout.collapsePanel();
        resetBottomButtons();
    }

    /**
     * Marks the row as checked before returning it.
     */
    protected void selectRow(int position) {
        this.dataModel.setItemChecked(position, true);
        selectItem(position);
    }

    protected void showMessage(String message) {
        notifyResult(message);
    }

    protected void setBottomBarVisible(boolean paramBoolean) {
        this.bottomBarVisible = paramBoolean;
    }

    public void setScanCodeVisible(boolean visible)
    {
        this.scanCodeVisible = visible;
    }

    /**
     * Appends rather than replaces, so the rows of earlier pages stay. It restores the saved
     * scroll position once.
     */
    protected void updateTable(RCPDataTable paramRCPDataTable) {
        this.dataModel.appendData(paramRCPDataTable);
        if ((this.savedPosition != -1) && (isAdded())) {
            this.listView.setSelectionFromTop(this.savedPosition, this.savedTop);
            this.savedPosition = -1;
        }
    }

    /**
     * Hook called at the end of onRowSelected; the base version only switches the buttons to
     * detail mode.
     */
    protected void onTableLoaded(RCPDataTable paramRCPDataTable, int paramInt) {
        updateBottomButtons(true);
    }

    /**
     * Takes the typed text as the new inputInfo and clears the field. Empty text ends in the
     * doSearch toast, with inputInfo left empty.
     */
    final void submitSearch() {
        this.inputInfo = this.scanCodeEdit.getText().toString();
        this.scanCodeEdit.setText("");
        doSearch(this.inputInfo);
    }

    /**
     * Searches with the condition "*".
     */
    private void searchAllRecords() {
        this.scanCodeEdit.setText("*");
        submitSearch();
    }

    /**
     * Adds a single leading '%' when it is missing, so "abc" becomes "%abc" and "%abc" stays the
     * same. Empty text only shows a toast.
     */
    final void searchWithPercent() {
        String str = this.scanCodeEdit.getText().toString();
        if (TextUtils.isEmpty(str)) {
            MessageHelper.showShortToast(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
        } else {
            if (!str.startsWith("%"))
                str = "%" + str;
            this.scanCodeEdit.setText(str);
            submitSearch();
        }
    }

    /**
     * These static methods let other classes in this package call the private selectItem and
     * searchAllRecords; confirmSelection runs searchAllRecords.
     */
    static void selectCheckedRow(DataSelectBaseFragment localDataSelectBaseFragment, int position) {
        localDataSelectBaseFragment.selectItem(position);
    }

    static  void confirmSelection(DataSelectBaseFragment localDataSelectBaseFragment) {
        localDataSelectBaseFragment.searchAllRecords();
    }
}
