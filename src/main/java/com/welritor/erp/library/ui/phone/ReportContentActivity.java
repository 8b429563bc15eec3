/*
 * Shows one report in a grid chart and lets the user page through its data, filter it by text or
 * column chips, inspect a selected row or column in a right-hand drawer, and open linked reports.
 * onCreate reads the report guid and filter from the intent, builds the action bar, both drawers
 * and the grid, then requests only the report definition; data pages are fetched through
 * requestPage, which reloadFromStart and loadNextPage drive. Listener objects built with this
 * activity reach its package-private fields and methods, so those members are state shared with
 * them. Grid style templates come from ReportTemplateStore, are edited in ReportTemplateActivity,
 * and are checked for unsaved changes when leaving.
 */
package com.welritor.erp.library.ui.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.helper.AppSession;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.RefreshLayoutHelper;
import com.welritor.erp.library.helper.RequestState;
import com.welritor.erp.library.helper.VersionedPreferences;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.ui.LightActionBarActivity;
import com.welritor.erp.library.ui.report.ChartTableTask;
import com.welritor.erp.library.ui.report.ReportChartConverter;
import com.welritor.erp.library.ui.report.ReportDetailAdapter;
import com.welritor.erp.library.ui.report.ReportDetailItem;
import com.welritor.erp.library.ui.report.ReportGestureListener;
import com.welritor.erp.library.ui.report.ReportGestureType;
import com.welritor.erp.library.ui.report.ReportSearchSpan;
import com.welritor.erp.library.ui.report.ReportTemplatePrefs;
import com.welritor.erp.library.ui.report.ReportTemplateStore;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.charts.GridChartTemplate;
import com.welritor.extend.chart.charts.GridStyle;
import com.welritor.extend.chart.data.DataEntry;
import com.welritor.extend.chart.data.ValueType;
import com.welritor.material.views.ProgressBarIndeterminate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportContentActivity extends LightActionBarActivity implements ReportGestureListener {
    /**
     * Taken from the "report_title" extra and reused for the bar title, dialog titles and the
     * template editor's extras.
     */
    private String reportTitle;
    /* package */ String reportGuid;
    /* package */ int reportFixedSize;

    /* package */ ActionBar actionBar;
    private ProgressBarIndeterminate progressBar;
    /* package */ GridChart gridChart;
    /* package */ RCPDataTable dataTable;

    /* package */ ActionBarMenuItem searchItem;
    /**
     * Its icon tells the user whether more pages can be fetched; updatePageStatus switches it.
     */
    private ActionBarMenuItem downloadItem;

    private CharSequence filterDesc;
    /**
     * Sent unchanged as FILTERSTRING with every page request; openLinkedReport builds it as a JSON
     * list of FilterField objects.
     */
    private String filterString;
    /* package */ int currentPage = 0;
    /* package */ int requestedPage = 0;
    /* package */ RequestState requestHelper;
    /* package */ boolean dataLoaded = false;
    /* package */ boolean isRequesting;
    /* package */ CharSequence noDataMessage;
    /* package */ int lastSelectedIndex;
    /**
     * Kept parallel to filterTexts: addFilterChip appends to both and clearFilterChips clears
     * both, so index i in one list matches index i in the other.
     */
    final List<ReportSearchSpan> filterChips = new ArrayList<>();
    /**
     * Column names handed to gridChart.searchDelayed to restrict a text search to those columns.
     */
    final List<String> filterTexts = new ArrayList<>();

    //> Drawer
    /* package */ DrawerLayout drawerLayout;
    /**
     * The four fields below are assigned in initRightDrawer and filled per selection by
     * showSelectionDetail.
     */
    private ActionBar drawerActionBar;
    private ActionBarMenuItem drawerMenuItem;
    private ReportDetailAdapter drawerAdapter;
    private ListView drawerList;
    //< Drawer

    boolean hasPendingLoad;
    boolean autoLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras; title and guid have no defaults, while fixed
        // size, filter description and filter string fall back to 0 and empty strings.
        Bundle extras = getIntent().getExtras();
        reportTitle = extras.getString("report_title");
        reportGuid = extras.getString("report_guid");
        reportFixedSize = extras.getInt("report_fixedsize", 0);
        filterDesc = extras.getString("report_filter_desc", "");
        filterString = extras.getString("report_filter_string", "");

        // Font size defaults to 14 and is raised to at least 14, so 12 becomes 14 while 18 stays
        // 18.
        int fontSize = extras.getInt("FontSize", 14);
        if (fontSize < 14) fontSize = 14;

        setContentView(LayoutIds.activity_report_content, ViewIds.action_bar);
        actionBar = getMyActionBar();
        actionBar.setBackButtonImage(DrawableRes.ic_arrow_back_grey600_24dp);
        setBarTitle(actionBar, reportTitle);
        actionBar.setActionBarMenuOnItemClick(new ReportMenuItemClickListener(this));

        // Ids 0 to 4 are what ReportMenuItemClickListener receives: 0 download, 1 refresh, 2 the
        // overflow, whose sub-items are 3 (template) and 4 (help).
        ActionBarMenu menu = actionBar.createMenu();
        setupSearchMenu(menu);
        downloadItem = menu.addItem(0, DrawableRes.ic_cloud_download_grey600_24dp);
        menu.addItem(1, DrawableRes.ic_refresh_grey600_24dp);
        ActionBarMenuItem moreItem = menu.addItem(2, DrawableRes.ic_more_vert_grey600_24dp);
        moreItem.addSubItem(3, "报表模板", 0);
        moreItem.addSubItem(4, "帮助", 0);

        // Drawers must exist before any page request, because requestPage closes the end drawer
        // first.
        initDrawer();
        initRightDrawer();

        // The progress bar is looked up before it is hidden; setLoadingState and
        // setProcessingState rely on it afterwards.
        progressBar = (ProgressBarIndeterminate) findViewById(ViewIds.progress);
        setProgressVisible(false);

        gridChart = (GridChart) findViewById(ViewIds.report);

        gridChart.setGridStyle(new GridStyle.DefaultBuilder().build());
        gridChart.setFontSize(fontSize);
        gridChart.setOffset(8, 8, 4, 0);

        // Each selection listener is given this activity.
        gridChart.setOnGridChartRowSelectListener(new ReportRowSelectListener(this));
        gridChart.setOnGridChartColumnSelectListener(new ReportColumnSelectListener(this));

        // The same "facade_app" key is used for the request URL and token handler in
        // loadBillDefine; its appKey also goes into each page request.
        requestHelper = new RequestState(this, "facade_app");

        applyTitle(filterDesc);

        // Only the report definition is requested here; onCreate itself asks for no data page.
        loadBillDefine();

        showReportTip();
    }

    /* package */ final void reloadData() {
        // Delegates to reloadFromStart, which resets to page 0 and asks for page 1.
        reloadFromStart();
    }

    /* package */ final void loadNextPage() {
        // Three outcomes: a toast while a request is running, a toast when no page remains,
        // otherwise a request for the next page; with currentPage 2 it asks for page 3 and leaves
        // currentPage at 2 in this method.
        if (!requestHelper.isLoading()) {
            if (requestHelper.isHasMore()) {
                requestPage(currentPage + 1);
            } else {
                RefreshLayoutHelper.showToast(this, "报表全部数据已加载!");
            }
        } else {
            RefreshLayoutHelper.showToast(this, "正在加载报表数据...");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any request tagged with this class so no reply arrives for a destroyed activity;
        // the null check covers a destroy before onCreate set the helper.
        if (requestHelper != null) {
            requestHelper.cancelRequest(ReportContentActivity.class);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish is called directly, and only when handleBackPress reports nothing left to close
        // or save.
        if (handleBackPress()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open end drawer; otherwise a false result from handleBackPress
        // consumes the key, and a true result lets the framework process it, normally leading to
        // onBackPressed where the same check runs again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            } else {
                if (!handleBackPress()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used by openTemplateEditor; unlike applyTemplate, a template
        // that fails here is reported but stays in the store.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            GridChartTemplate gridChartTemplate = ReportTemplateStore.loadTemplate(this, reportGuid);
            String error = gridChart.setupTemplate(gridChartTemplate);
            if (!TextUtils.isEmpty(error)) {
                RefreshLayoutHelper.showToast(this, error);
            }
        }
    }

    private void loadBillDefine() {
        // A single facade call, GetReportBillDefineByGuid, keyed by the report guid;
        // ReportTokenListener supplies the token and ReportDataCallback takes the reply.
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBaseFacade", "GetReportBillDefineByGuid", reportGuid).withToken(new ReportTokenListener(this));
        Message message = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<>()).build();

        FacadeClient.requestFacade(this, message, this, new ReportDataCallback(this), new DbAuthTokenHandler(this, "facade_app"));
    }

    /**
     * Closes the detail drawer, shows the loading state, records the page asked for in
     * requestedPage and sends filter, guid, page number and a page size of 200; tagging with this
     * class lets cancelRequest find it.
     */
    private void requestPage(int page) {
        drawerLayout.closeDrawer(Gravity.END);
        setLoadingState(true);
        requestedPage = page;
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("FILTERSTRING", filterString);
        data.put("GUID", reportGuid);
        data.put("PAGE", requestedPage);
        data.put("PAGECOUNT", 200);
        TokenProtocol tokenProtocol = TokenProtocol.create(requestHelper.appKey, "CloudBaseFacade", "GetReportData", data);
        RCPConnect rcpConnect = new RCPConnect.Builder(ReportContentActivity.class).withProtocol(tokenProtocol).withParser(new FacadeParser<>()).withDelegate(new ReportDataAckDelegate((this))).build();
        requestHelper.refresh(rcpConnect);
    }

    /* package */ final void reloadFromStart() {
        // Pages are 1-based, so resetting to 0 and requesting currentPage + 1 fetches page 1; an
        // outstanding request is cancelled first so only the new page 1 request is in flight.
        currentPage = 0;
        if (requestHelper.isLoading()) {
            requestHelper.cancelRequest(ReportContentActivity.class);
        }

        requestPage(currentPage + 1);
    }

    /* package */ final void showHelp() {
        AppSession.openHelpPage(this, "报表帮助", "file:///android_asset/web/report_help.html");
    }

    /* package */ final void applyTemplate() {
        // setupTemplate returns a non-empty message on failure and an empty or null one on
        // success.
        GridChartTemplate gridChartTemplate = ReportTemplateStore.loadTemplate(this, reportGuid);
        String error = gridChart.setupTemplate(gridChartTemplate);
        if (!TextUtils.isEmpty(error)) {
            RefreshLayoutHelper.showToast(this, error);
            //删除不正常模板
            ReportTemplateStore.removeTemplate(this, reportGuid);
        }
    }

    private void applyTitle(CharSequence _filterDesc) {
    }

    /**
     * whatType 0 is a row selection and shows the overflow with linked reports; any other value is
     * treated as a column and hides it; pair.first goes into the title and pair.second becomes the
     * list.
     */
    private void showSelectionDetail(int whatType, Pair<String, ArrayList<ReportDetailItem>> pair) {
        String title;
        if (whatType == 0) {
            title = String.format("选中行 #%s", pair.first);
            drawerMenuItem.setVisibility(View.VISIBLE);
        } else {
            title = String.format("选中列 #%s", pair.first);
            drawerMenuItem.setVisibility(View.GONE);
        }
        setBarTitle(drawerActionBar, title);
        drawerAdapter.setItems(pair.second);
        drawerList.setAdapter(drawerAdapter);
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Nothing opens when either list is empty; a date cell's value is passed with type "2", and
     * every other cell's value is converted to text with type "0".
     */
    private void openLinkedReport(String id, String name, String filterNames, String filterValues) throws ParseException {
        if (TextUtils.isEmpty(filterNames) || TextUtils.isEmpty(filterValues)) {
            return;
        }

        // Values come from the currently selected grid row.
        int rowIndex = gridChart.getSelectedRowPosition();
        List<FilterField> filter = new ArrayList<>();
        // Both lists are comma-separated and paired by position: with names "A,B" and values
        // "C1,C2", field A gets column C1 of the selected row and B gets C2. If the counts differ,
        // no field is added and the report opens with an empty JSON list.
        String[] fieldNameList = filterNames.split(",");
        String[] fieldValueList = filterValues.split(",");
        if (fieldNameList.length == fieldValueList.length) {
            for (int i = 0; i < fieldNameList.length; i++) {
                String columnName = fieldValueList[i];
                DataEntry dataEntry = gridChart.getGridEntryForYLabel(columnName, rowIndex);
                if (dataEntry.getType() == ValueType.Date) {
                    filter.add(new FilterField(fieldNameList[i], "2", dataEntry.getValue()));
                } else {
                    filter.add(new FilterField(fieldNameList[i], "0", com.welritor.rcp.utils.StringHelper.obj2Str(dataEntry.getValue())));
                }
            }
        }


        String filterString = new Gson().toJson(filter);

        // A fresh instance of this activity is started with fixed size 0 and an empty filter
        // description.
        Bundle bundle = new Bundle();
        bundle.putString("report_title", name);
        bundle.putString("report_guid", id);
        bundle.putCharSequence("report_filter_desc", "");
        bundle.putInt("report_fixedsize", 0);
        bundle.putString("report_filter_string", filterString);
        Intent intent = new Intent(this, ReportContentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /* package */
    final void openReferenceAt(int index) {
        // index is a row of dataTable; FTYPE must be an integer string, 0 selecting
        // BILLTEMPLATEGUID and 1 REPORTGUID, and any other type opens nothing.
        String referenceId;
        Object data = dataTable.GetDataRows().get(index).getCellValue("FTYPE");
        if (data != null) {
            switch (Integer.parseInt(data.toString())) {
                case 0:
                    data = dataTable.GetDataRows().get(index).getCellValue("BILLTEMPLATEGUID");
                    break;
                case 1:
                    data = dataTable.GetDataRows().get(index).getCellValue("REPORTGUID");
                    break;
                default:
                    data = null;
                    break;
            }
            if (data != null) {
                referenceId = data.toString();
                if (referenceId.length() > 0) {
                    try {
                        // MENUNAME becomes the linked report's title; KEYNAME and KEYVALUE hold
                        // the comma lists openLinkedReport pairs.
                        openLinkedReport(referenceId, dataTable.GetDataRows().get(index).getCellValue("MENUNAME").toString(), String.valueOf(dataTable.GetDataRows().get(index).getCellValue("KEYNAME")), String.valueOf(dataTable.GetDataRows().get(index).getCellValue("KEYVALUE")));
                    } catch (ParseException e) {
                        // On ParseException the trace is printed and no report opens.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the activity may close: an open search field is closed instead, then
     * template changes are checked.
     */
    private boolean handleBackPress() {
        if (actionBar.isSearchFieldVisible()) {
            actionBar.closeSearchField();
            return false;
        }

        return checkTemplateSaved();
    }

    private boolean checkTemplateSaved() {
        // Only a non-empty grid with a changed template asks; the dialog's save and exit listeners
        // then decide, and false keeps the activity open meanwhile.
        if (!gridChart.isEmpty() && gridChart.isTemplateChanged()) {
            new AlertDialog.Builder(this).setTitle(reportTitle).setMessage("发现报表个性化样式模板有部分改动,是否保存更新配置?").setPositiveButton("确定", new ReportSaveTemplateDialogListener(this)).setNegativeButton("取消", new ReportExitDialogListener(this)).create().show();
            return false;
        }
        return true;
    }

    /* package */
    final void clearFilterChips() {
        filterChips.clear();
        filterTexts.clear();
    }

    /* package */ final void openTemplateEditor() {
        // The current grid template travels as a parcelable, and request code 0 routes the result
        // to onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("report_title", reportTitle);
        bundle.putString("report_guid", reportGuid);
        bundle.putParcelable("report_template", gridChart.makeGridChartTemplate());
        Intent intent = new Intent(this, ReportTemplateActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /* package */ final void showReferenceDialog() {
        // A null table or one with no rows shows a toast instead of an empty dialog.
        if (dataTable == null || dataTable.GetDataRows().size() <= 0) {
            RefreshLayoutHelper.showToast(this, "无可用的报表穿透");
            return;
        }
        // Item i is row i's MENUNAME, so the position picked in the dialog is a row index of
        // dataTable.
        int count = dataTable.GetDataRows().size();
        CharSequence[] items = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            items[i] = CellFormatter.formatCellByName(dataTable, i, "MENUNAME", false);
        }
        new AlertDialog.Builder(this).setTitle(AppStrings.report_reference_dialog_title).setItems(items, new ReportOptionClickListener(this)).create().show();
    }

    /* package */
    final void chooseFilterColumn() {
        // The keyboard is hidden first so it does not cover the dialog; the first column is
        // preselected, and the listener gets the same list to map a position to a column name.
        AndroidUtilities.hideKeyboard(this.searchItem.getSearchField());
        List<String> items = gridChart.getDisplayYLabelNames();
        new AlertDialog.Builder(this).setTitle("选择筛选的列").setSingleChoiceItems(items.toArray(new String[0]), 0, new ReportFilterItemClickListener(this, items)).create().show();
    }

    /* package */
    void setLoadingState(boolean isLoading) {
        // Differs from setProcessingState only in its text; passing false in either resets the
        // empty-grid text to "无数据".
        setProgressVisible(isLoading);
        setBarOverlayTitle(actionBar, isLoading ? "正在加载数据..." : null);
        gridChart.setNoDataText(isLoading ? "正在加载数据..." : "无数据");
    }

    private void setProgressVisible(boolean isVisible) {
        // INVISIBLE keeps the bar's space in the layout, so the grid does not shift when it
        // appears.
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /* package */
    void setProcessingState(boolean isLoading) {
        setProgressVisible(isLoading);
        setBarOverlayTitle(actionBar, isLoading ? "正在处理数据..." : null);
        gridChart.setNoDataText(isLoading ? "正在处理数据..." : "无数据");
    }

    private void setupSearchMenu(ActionBarMenu menu) {
        // The hint tells users that typing '#' starts column filtering; the listener and text
        // watcher both receive this activity.
        searchItem = menu.addItem(4, DrawableRes.ic_search_grey600_24dp).setIsSearchField(true, true, Color.BLACK, 0x8a000000, DrawableRes.search_light_carret, DrawableRes.ic_close_grey600_24dp);
        searchItem.getSearchField().setHint("输入筛选条件 (输入'#'可以进行列筛选)");
        searchItem.setActionBarMenuItemSearchListener(new ReportSearchListener(this));
        searchItem.getSearchField().addTextChangedListener(new ReportSearchTextWatcher(this));
    }

    private void showReportTip() {
        // The stored flag defaults to true, so the tip appears only after it has been saved as
        // false.
        if (!VersionedPreferences.getBoolean(this, "IgnoreReportTip", true)) {
            new AlertDialog.Builder(this).setTitle("小提示").setMessage("更新:报表支持数据列筛选,更加方便快速查询报表中关键字数据.").setPositiveButton("查看帮助", new IgnoreReportTipRefreshListener(this)).setNegativeButton("不在提醒", new IgnoreReportTipListener(this)).create().show();
        }
    }

    /* package */
    void searchReport(String searchText) {
        // Searching before data has loaded only shows a toast.
        if (!dataLoaded) {
            RefreshLayoutHelper.showToast(this, "未加载完成报表数据");
            return;
        }
        if (gridChart != null) {
            // Removing '<' drops the "<<" placeholders that addFilterChip writes for chips, so "<<
            // abc" searches "abc"; text that is empty after trimming starts no search.
            searchText = searchText.replace("<", "").trim();
            if (!TextUtils.isEmpty(searchText)) {
                gridChart.searchDelayed(filterTexts, searchText);
            }
        }
    }

    /* package */
    final void loadTemplateOrPrompt() {
        // Nothing happens without a stored template; with default loading on it is applied
        // silently, otherwise a dialog offers load, cancel or delete, and its checkbox starts
        // unchecked because defaultLoad is false on this path.
        if (ReportTemplateStore.hasTemplate(this, reportGuid)) {
            boolean defaultLoad = ReportTemplatePrefs.isDefaultLoad(this);
            if (defaultLoad) {
                applyTemplate();
            } else {
                View view = LayoutInflater.from(this).inflate(LayoutIds.layout_report_load_template_alert, null);
                CheckBox isDefaultLoad = (CheckBox) view.findViewById(ViewIds.is_default_load_report_template);
                isDefaultLoad.setChecked(defaultLoad);
                isDefaultLoad.setOnCheckedChangeListener(new ReportCheckChangeListener(this));

                new AlertDialog.Builder(this).setTitle(TextUtils.isEmpty(reportTitle) ? "报表" : reportTitle).setView(view).setPositiveButton("加载", new ReportReloadDialogListener(this)).setNegativeButton("取消", new DialogDismissListener(this)).setNeutralButton("删除个性化样式模板", new ReportSaveConfigListener(this)).create().show();
            }
        }
    }

    /* package */
    void showChartRowDetail(int rowIndex) {
        // Maps the displayed row to its x label index in the chart data before describing it
        // against the displayed y labels.
        int xOrigin = gridChart.getXLabelIndex(rowIndex);
        Pair<String, ArrayList<ReportDetailItem>> pair = ReportChartConverter.describeValues(gridChart.getData(), xOrigin, gridChart.getDisplayYLabels());
        showSelectionDetail(0, pair);
    }

    /* package */
    void showColumnDetailAt(int index) {
        // Grid column positions are converted to data indexes before the column is described.
        int dataIndex = gridChart.convertGridIndexToDataIndex(index);
        Pair<String, ArrayList<ReportDetailItem>> pair = ReportChartConverter.describeColumn(gridChart.getData(), dataIndex);
        showSelectionDetail(1, pair);
    }

    protected void initDrawer() {
        // Both drawers are locked closed so swipes cannot open them; the end drawer is opened only
        // by showSelectionDetail.
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorRes.theme_primary_dark));
        drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    @Override
    public void onGesture(ReportGestureType gesture) {
    }

    /**
     * The right drawer has its own action bar with a close icon and item 0 holding sub-item 1,
     * linked reports; the adapter starts empty until a row or column is selected.
     */
    public void initRightDrawer() {
        View rightLayout = findViewById(ViewIds.drawer_right_layout);
        drawerActionBar = (ActionBar) rightLayout.findViewById(ViewIds.drawer_action_bar);
        drawerActionBar.setBackgroundColor(0xffeeeeee);
        drawerActionBar.setItemsBackground(DrawableRes.bar_selector);

        drawerActionBar.setBackButtonImage(DrawableRes.ic_close_grey600_24dp);
        setBarDivider(drawerActionBar, true);
        drawerActionBar.setActionBarMenuOnItemClick(new ReportDrawerMenuListener(this));

        ActionBarMenu menu = drawerActionBar.createMenu();
        drawerMenuItem = menu.addItem(0, DrawableRes.ic_more_vert_grey600_24dp);
        drawerMenuItem.addSubItem(1, "报表关联", 0);

        drawerAdapter = new ReportDetailAdapter(this);
        drawerList = (ListView) rightLayout.findViewById(ViewIds.drawer_list);
        drawerList.setAdapter(drawerAdapter);
    }

    /* package */
    void showSelection(int rowIndex) {
        // A negative value is clamped to 0 and passed as the page number, so -1 gives the subtitle
        // "当前数据 0页(n)" with n the grid's row count.
        updatePageStatus(rowIndex < 0 ? 0 : rowIndex, requestHelper.isHasMore());
    }

    private void updatePageStatus(int page, boolean hasMore) {
        setBarSubtitle(actionBar, String.format("当前数据 %d页(%d)", page, gridChart.getDataRowCount()));
        // The download icon means more pages remain; the done icon means all are loaded.
        if (hasMore) {
            downloadItem.setIcon(DrawableRes.ic_cloud_download_grey600_24dp);
        } else {
            downloadItem.setIcon(DrawableRes.ic_cloud_done_grey600_24dp);
        }
    }

    /* package */ ReportSearchSpan addFilterChip(String columnName) {
        // The whole search text is rebuilt from every chip: each becomes "<<" covered by its image
        // span plus a space, so two chips give "<< << " with spans over 0–2 and 3–5, and the
        // cursor goes to the end for further typing.
        ReportSearchSpan span;
        SpannableStringBuilder sb = new SpannableStringBuilder("");
        span = ReportSearchSpan.create(columnName);
        filterChips.add(span);
        filterTexts.add(columnName);
        for (ImageSpan img : filterChips) {
            sb.append("<<");
            sb.setSpan(img, sb.length() - 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(" ");
        }

        EditText searchField = searchItem.getSearchField();
        searchField.setText(sb);
        searchField.setSelection(sb.length());
        return span;
    }

    /* package */ void loadTableToGrid(RCPDataTable dataTable) {
        // A null or empty table is ignored and leaves the processing state unchanged. This method
        // uses ReportChartLoadCallback; loadTableToSummary uses ReportChartAppendCallback.
        if (dataTable != null && dataTable.RowsCount() > 0) {
            setProcessingState(true);
            new ChartTableTask(new ReportChartLoadCallback(this)).execute(dataTable);
        }
    }

    /* package */ void loadTableToSummary(RCPDataTable dataTable) {
        // Processing state is switched on before the task starts, so the progress bar shows during
        // the table conversion.
        if (dataTable != null && dataTable.RowsCount() > 0) {
            setProcessingState(true);
            new ChartTableTask(new ReportChartAppendCallback(this)).execute(dataTable);
        }
    }
}
