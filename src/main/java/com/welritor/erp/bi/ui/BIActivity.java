/*
 * Hosts a worksheet of BI reports: a left drawer lists them through ReportDataAdapter, and
 * ReportContainer shows the selected one as a chart, a grid or a split of both. onCreate picks
 * where the reports come from, in this order: a saved template fetched from the server by guid, a
 * report list passed in the extras, or the add-report dialog. Picking a report either asks the
 * facade service for its data (showReport) or, when its data is already bound, runs ChartLoadTask
 * (selectAndShowReport). Filter edits go out to BIFilterActivity and come back in onActivityResult
 * with request code 0 and set hasChanges. New-worksheet details come back from NewTemplateActivity
 * with code 1. Every server call builds an RCPProtocol and sends it through
 * FacadeClient.requestFacade, with this activity as the first argument.
 */
package com.welritor.erp.bi.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.Chart;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.ActionBar.MenuDrawable;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.model.BIReportData;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.components.ReportContainer;
import com.welritor.erp.bi.ui.components.SplitOrientation;
import com.welritor.erp.bi.ui.fragment.AddReportListFragment;
import com.welritor.erp.bi.ui.menu.ReportActionListener;
import com.welritor.erp.bi.ui.menu.ReportDataAdapter;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.extend.chart.charts.GridChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 图表页面
 */
public class BIActivity extends BaseActionBarActivity {

    /**
     * Drawer that holds the report list; it is always opened and closed at Gravity.START.
     */
    private DrawerLayout drawerLayout;
    private ListView templateNavList;
    /**
     * Spinner shown in place of the drawer list while a template's reports load from the server.
     */
    private ProgressBar templateProgress;
    /**
     * Overlay shown while a single report's chart data loads; it starts hidden.
     */
    private View progressView;

    ReportContainer reportContainer;
    /**
     * Chart and grid of the report on screen; clearCharts nulls both, and scrollChartToRow does
     * nothing while either one is null.
     */
    Chart chart;
    GridChart gridChart;

    // 动作栏中的图表菜单
    ActionBarMenuItem chartMenuItem;
    /**
     * Holds the worksheet's reports and the selected index; saving, the add dialog and every
     * selection step read from it.
     */
    ReportDataAdapter reportAdapter;

    /**
     * Set to true after a filter edit comes back; while true, Back shows a save prompt instead of
     * leaving.
     */
    boolean hasChanges = false;
    /**
     * Empty or null marks a worksheet that was never saved: it gets no delete sub-item,
     * deleteTemplate refuses, and saving first asks for a name.
     */
    private String templateGuid;
    private String templateName;

    /**
     * A new dialog is made on each show call, and hide dismisses only the latest one.
     */
    private ProgressDialog saveProgressDialog;
    private ProgressDialog deleteProgressDialog;

    /**
     * Bound to this activity and attached to the adapter in onCreate, so report actions raised
     * from list rows reach the activity.
     */
    private ReportActionListener reportChangeListener=new BIActivityReportListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bi_charts, R.id.action_bar);

        // Without extras, templateGuid and templateName stay null, which TextUtils.isEmpty treats
        // as empty, so the screen acts as a new worksheet.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.templateGuid = bundle.getString("templates_guid", "");
            this.templateName = bundle.getString("templates_name", "");
        }

        // 初始化动作栏 - 图表
        ActionBar actionBar = getMyActionBar();
        actionBar.setBackButtonDrawable(new MenuDrawable());

        ActionBarMenu actionBarMenu = actionBar.createMenu();
        // Item 0 opens a layout menu whose sub-item ids 2 to 7 select chart only, grid only, and
        // vertical or horizontal splits at 1:1 or 2:1; clicks go to the menu listener set below.
        chartMenuItem = actionBarMenu.addItem(0, R.drawable.ic_flip_white_24dp);
        chartMenuItem.addSubItem(2, "只显示图形", 0);
        chartMenuItem.addSubItem(3, "只显示表格", 0);
        chartMenuItem.addSubItem(4, "垂直分屏 1:1", 0);
        chartMenuItem.addSubItem(5, "垂直分屏 2:1", 0);
        chartMenuItem.addSubItem(6, "水平分屏 1:1", 0);
        chartMenuItem.addSubItem(7, "水平分屏 2:1", 0);

        actionBarMenu.addItem(1, R.drawable.ic_share_white_24dp);

        actionBar.setActionBarMenuOnItemClick(new BIActivityMenuListener(this));
        actionBar.setTitle("我的工作表");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        progressView = findViewById(R.id.chart_progress);
        // Kept hidden until a report load starts.
        progressView.setVisibility(View.GONE);

        // 图表容器
        reportContainer = (ReportContainer) findViewById(R.id.report_container);
        // 初始化 导航的工作表
        actionBar = (ActionBar) findViewById(R.id.template_action_bar);
        // The second action bar heads the drawer and has its own menu and listener; its title
        // falls back to the default text when the template has no name.
        actionBar.setBackgroundResource(R.color.theme_primary);
        actionBar.setItemsBackground(R.drawable.bar_selector);
        actionBar.setBackButtonImage(R.drawable.ic_close_white_24dp);
        actionBar.setActionBarMenuOnItemClick(new BIActivityActionBarListener(this));
        actionBar.setTitle(TextUtils.isEmpty(templateName) ? "我的工作表" : templateName);

        actionBarMenu = actionBar.createMenu();
        actionBarMenu.addItem(0, R.drawable.ic_note_add_white_24dp);
        ActionBarMenuItem more = actionBarMenu.addItem(1, R.drawable.ic_ab_other);
        // Delete is offered only for a worksheet that exists on the server.
        if (!TextUtils.isEmpty(templateGuid)) {
            more.addSubItem(1, "删除工作表", 0);
        }
        more.addSubItem(2, "保存工作表", 0);


        templateProgress = (ProgressBar) findViewById(R.id.template_progress);
        templateNavList = (ListView) findViewById(R.id.template_nav_list);

        templateNavList.setDrawSelectorOnTop(true);
        templateNavList.setSelector(R.drawable.list_selector);
        templateNavList.setDivider(null);
        templateNavList.setDividerHeight(0);
        // The listener is set before the adapter is attached, so rows can report actions from the
        // first bind.
        reportAdapter = new ReportDataAdapter(this);
        reportAdapter.setListener(reportChangeListener);
        templateNavList.setAdapter(reportAdapter);

        // A saved template wins over passed reports; the "reports" and "reports_activate_index"
        // keys are the ones BIFilterActivity fills when it opens a chart report directly.
        if (!TextUtils.isEmpty(this.templateGuid)) {
            loadMyTemplateReports(this.templateGuid);
        } else {
            // 判断是否传递了参数
            if (bundle != null && bundle.containsKey("reports")) {
                loadReports(bundle.<ReportItem>getParcelableArrayList("reports"), bundle.getInt("reports_activate_index", 0));
            } else {
                showAddReportDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Passes FacadeClient.cancel the same object that every requestFacade call here passes
        // first, before the superclass teardown.
        FacadeClient.cancel(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only Back with unsaved changes is intercepted; returning true consumes the key, and the
        // dialog's buttons decide whether to save or leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges) {
            new AlertDialog.Builder(this)
                    .setMessage("工作表已发生变化,是否保存?")
                    .setPositiveButton("保存", new ExitSaveListener(this))
                    .setNegativeButton("不保存,退出", new ExitWithoutSaveListener(this))
                    .create().show();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the BIFilterActivity result started by openReportFilter; code 1 is
        // NewTemplateActivity, started by saveTemplateOrPrompt for an unsaved worksheet.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                int index = data.getIntExtra("report_index", -1);
                // A missing index defaults to -1 and the result is ignored.
                if (index >= 0) {
                    hasChanges = true;
                    ReportItem report = data.getParcelableExtra("report");
                    // The edited ReportItem is converted and replaces the entry at the same index,
                    // so its list position and selection order stay as they were.
                    BIReportData reportData = ChartDataUtils.toBIReportData(report);
                    reportAdapter.replaceData(index, reportData);
                    reportAdapter.notifyDataSetChanged();
                    openDrawer();

                    // if drawerLayout is opened, scroll to active item.
                    if (isDrawerOpen()) {
                        templateNavList.smoothScrollToPosition(index);
                    }

                    // Fetches the report again from the server so the new filter takes effect.
                    showReport(index);
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                String name = data.getStringExtra("template_name");
                String description = data.getStringExtra("template_desc");
                // An empty guid makes the server treat the row as a new template, using the name
                // and description that were entered.
                saveTemplate("", name, description);
            }
        }
    }

    final void shareChart() {
        final String fileName = createChartFileName();
        // Quality is 100. first is the saved image's content Uri and second the success flag;
        // sharing happens only when saving succeeded and a report is selected.
        Pair<String, Boolean> result = reportContainer.saveToGallery(fileName, 100);
        if (result != null && result.second) {
            // Sharing goes ahead only when the image was saved and a report is selected; the
            // report's name becomes the share text.
            BIReportData report = reportAdapter.getSelectedData();
            if (report != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(result.first));
                intent.putExtra(Intent.EXTRA_SUBJECT, "雨人移动BI");
                String text = report.name;
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser title is the activity's title.
                startActivity(Intent.createChooser(intent, getTitle()));
            }
        }
    }

    // 分屏时在表格中选中并滚动到指定行
    final void scrollChartToRow(int row) {
        try {
            // Rows are highlighted only in a split layout, where the grid is visible next to the
            // chart; any exception from the grid calls is printed and not rethrown.
            if (reportContainer.getSplitOrientation() != SplitOrientation.NONE) {
                if (chart != null && gridChart != null) {
                    gridChart.selectRow(row);
                    gridChart.scrollToRow(row);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String createChartFileName() {
        // A fixed prefix plus a 14-digit local timestamp down to the second, so two shares in the
        // same second produce the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return String.format("welritor_bi_%s", format.format(new Date()));
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    // 当进行报表的页面跳转后，选中状态的改边
    private void activateReport(int index) {
        // The index must be set before getSelectedData is read, or the title would show the
        // previously selected report.
        reportAdapter.setSelectedIndex(index);
        setActionBarTitle(reportAdapter.getSelectedData().name);
        closeDrawer();
    }

    private void setActionBarTitle(String title) {
        getMyActionBar().setTitle(title);
    }

    void setTemplateLoading(boolean loading) {
        templateProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
        templateNavList.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 显示某个报表,传递的是reportAdapter的位置
    void showReport(int index) {
        // Always goes to the server, even if the report already has bound data;
        // selectAndShowReport is the path for bound data.
        activateReport(index);
        // 需要请求服务器数据并绑定
        requestReportData(reportAdapter.getSelectedData());
    }

    /**
     * Converts the passed items and makes the one at index the selected report; the drawer opens
     * so the list is visible while its data loads.
     */
    private void loadReports(ArrayList<ReportItem> reports, int index) {
        ArrayList<BIReportData> biReportData = new ArrayList<>();
        for (ReportItem report : reports) {
            biReportData.add(ChartDataUtils.toBIReportData(report));
        }
        reportAdapter.setData(biReportData);
        activateReport(index);
        openDrawer();
        showReport(index);
    }

    // 只有当选中的报表，发生变化时，才会执行
    void selectAndShowReport(int index) {
        activateReport(index);
        // Builds the chart from the report's existing data with ChartLoadTask, with no server
        // request.
        loadChart(reportAdapter.getItemAt(index));
    }

    // 拿到所选项
    void selectReport(int index) {
        // The drawer closes on every tap; tapping the report that is already selected does nothing
        // else.
        closeDrawer();
        // 当前所选中的项与点击的选项是否一致,如果不一致,就进行更改数据
        if (reportAdapter.getSelectedIndex() != index) {
            // 是否需要绑定数据
            if (reportAdapter.getData(index).isBindData()) {
                // 选择并且展示图表
                selectAndShowReport(index);
            } else {
                // 展示报表
                showReport(index);
            }
        }
    }

    // 打开报表的筛选页面,结果在 onActivityResult 中处理
    void openReportFilter(int index, ReportItem report) {
        Intent intent = new Intent(this, BIFilterActivity.class);
        intent.putExtra("title", report.name);
        intent.putExtra("report_index", index);
        intent.putExtra("report", report);
        // Code 0 sends the result to the first branch of onActivityResult, and the report_index
        // extra makes BIFilterActivity return a result instead of opening a new screen.
        startActivityForResult(intent, 0);
    }

    // 只有当需要绑定数据的时候,才进行调用
    private void loadChart(BIReportData report) {
        // The progress overlay is shown and the old chart removed before the task starts;
        // ChartLoadCallback receives its result.
        setProgressVisible(true);
        clearCharts();
        new ChartLoadTask(this, new ChartLoadCallback(this)).execute(report);
    }

    // 清空图表内容及其数据
    final void clearCharts() {
        // Once these are null, scrollChartToRow skips row selection until new views are set.
        chart = null;
        gridChart = null;
        // 如果重新选择报表，则清除容器中的上一个图表
        reportContainer.reset();
    }

    // 报表被移除后调用: 工作表已无报表时, 清除仍在显示的图表
    final void onReportsChanged() {
        // Charts are cleared only when the worksheet has become empty; removing one of several
        // reports leaves the current display as it is.
        if (reportAdapter.getCount() == 0) {
            clearCharts();
        }
    }

    // 从服务器获取报告数据
    private void requestReportData(BIReportData report) {
        setProgressVisible(true);

        clearCharts();

        // The request carries the report guid, its filter JSON and the chosen x and y column
        // names, for method bi.getreportdata of service CloudBI.
        HashMap<String, String> map = new HashMap<>();
        map.put("GUID", report.guid);
        map.put("FILTERSTRING", report.getFilterJson());
        map.put("XCOLUMNNAME", report.xColName);
        map.put("YCOLUMNNAME", report.yColName);

        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.getreportdata", map)
                .withToken(new ReportDataCallback(this));

        Message message = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .build();

        // ReportDataCallback rides on the protocol and ReportDataResultCallback gets the facade
        // result; the "facade_app" key picks both the URL and the token handler, as in every
        // request here.
        FacadeClient.requestFacade(this, message, this, new ReportDataResultCallback(this), new DbAuthTokenHandler(this, "facade_app"));
    }

    final void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    final void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    private void loadMyTemplateReports(String key) {
        // The drawer opens first and its list is replaced by the spinner until
        // MyTemplateReportsCallback answers; key is the template guid.
        openDrawer();
        // 加载服务器中的模板信息
        setTemplateLoading(true);

        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.getmytemplatereports", key)
                .withToken(new MyTemplateReportsCallback(this));

        Message message = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .build();
        FacadeClient.requestFacade(this, message, this, new MyTemplateReportsResultCallback(this), new DbAuthTokenHandler(this, "facade_app"));
    }

    void loadReportsFromTable(RCPDataTable table) {
        // A null table ends the screen with a toast, because there is nothing to show.
        if (table == null) {
            MessageHelper.showShortToast(this, "未查询到当前报表模板数据,请重试!");
            finish();
        } else {
            ArrayList<BIReportData> reportDatas = new ArrayList<>();
            for (int index = 0, N = table.RowsCount(); index < N; index++) {
                BIReportData data = new BIReportData(
                        CellFormatter.getCellText(table, index, "REPORTGUID"),
                        CellFormatter.getCellText(table, index, "REPORTNAME"));
                String strFilterType = CellFormatter.getCellText(table, index, "FILTERTYPE");
                // An empty FILTERTYPE means type 0; a value of "2" gives type 2.
                data.setFilterJson(TextUtils.isEmpty(strFilterType) ? 0 : Integer.parseInt(strFilterType),
                        CellFormatter.getCellText(table, index, "REPORTFILTER"));
                // Passes name, type, x and y in the same order as the CHARTNAME, CHARTTYPE, CHARTX
                // and CHARTY columns that saveTemplate writes, so a saved worksheet loads back
                // unchanged.
                data.setChart(
                        CellFormatter.getCellText(table, index, "CHARTNAME"),
                        CellFormatter.getCellText(table, index, "CHARTTYPE"),
                        CellFormatter.getCellText(table, index, "CHARTX"),
                        CellFormatter.getCellText(table, index, "CHARTY"));
                reportDatas.add(data);
            }
            reportAdapter.setData(reportDatas);
            // With no rows, nothing is selected and no chart request is made.
            if (reportAdapter.getCount() > 0) {
                // 主动加载并刷新界面
                showReport(0);
            }
        }
    }

    final void showAddReportDialog() {
        // 已添加的报表,以 guid 为键
        Bundle arg = new Bundle();
        Bundle bundle = new Bundle();
        // Maps each report's guid to its chart type; duplicate guids keep the last chart type
        // seen.
        for (ReportItem reportData : reportAdapter.getDataList()) {
            bundle.putString(reportData.guid, reportData.chartType);
        }
        arg.putBundle("EXIST", bundle);
        AddReportListFragment fragment = new AddReportListFragment();
        fragment.setArguments(arg);
        // The fragment is told which reports exist under the key EXIST; AddReportResultListener
        // receives what the user picks.
        fragment.setListener(new AddReportResultListener(this));
        fragment.show(getSupportFragmentManager(), "AddReport");
    }

    final void deleteTemplate() {
        if (TextUtils.isEmpty(this.templateGuid)) {
            MessageHelper.showShortToast(this, "新增的工作表不需要删除");
        } else {
            // The progress dialog goes up before the request is sent; TemplateDeleteCallback and
            // TemplateDeleteResultCallback receive the outcome.
            showDeleteDialog(true);

            RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.removemytemplate", this.templateGuid)
                    .withToken(new TemplateDeleteCallback(this));

            Message message = new Message.MessageBuilder()
                    .withProtocol(protocol)
                    .withParser(new FacadeParser())
                    .build();
            FacadeClient.requestFacade(this, message, this, new TemplateDeleteResultCallback(this), new DbAuthTokenHandler(this, "facade_app"));
        }
    }

    final void saveTemplateOrPrompt() {
        // An empty worksheet cannot be saved; the dialog offers to delete it instead.
        if (reportAdapter.getCount() <= 0) {
            new AlertDialog.Builder(this)
                    .setMessage("工作表中没有任何报表,不允许保存.是否想删除工作表?")
                    .setPositiveButton("删除", new BIActivityPositiveClickListener(this))
                    .setNegativeButton("取消", new BIActivityNegativeClickListener(this)).create().show();
        } else {
            if (TextUtils.isEmpty(templateGuid)) {
                // An unsaved worksheet needs a name first; the answer returns with request code 1
                // and goes on to saveTemplate with an empty guid.
                startActivityForResult(new Intent(this, NewTemplateActivity.class), 1);
            } else {
                // An existing worksheet keeps its name and is sent with an empty description.
                saveTemplate(templateGuid, templateName, "");
            }
        }

    }

    // 保存(更新)工作表,带模板信息
    private void saveTemplate(String guid, String name, String description) {
        // Sends two tables: BITEMPLATES with one row for the worksheet, and BITEMPLATEREPORTS with
        // one row per report in adapter order.
        RCPDataSet dataSet = new RCPDataSet();
        RCPDataTable templateTable = new RCPDataTable("BITEMPLATES");
        templateTable.AddColumn("GUID", "String", new HashMap<>());
        templateTable.AddColumn("NAME", "String", new HashMap<>());
        templateTable.AddColumn("DESCRIPTION", "String", new HashMap<>());
        templateTable.AddColumn("STATE", "String", new HashMap<>());
        templateTable.AddColumn("COLOR", "String", new HashMap<>());

        RCPDataRow templateRow = templateTable.newRow();
        templateRow.setCellValue("GUID", guid);
        templateRow.setCellValue("NAME", name);
        templateRow.setCellValue("DESCRIPTION", description);
        templateRow.setCellValue("STATE", "");
        templateRow.setCellValue("COLOR", 0);
        // 添加报表
        RCPDataTable reportItemTable = new RCPDataTable("BITEMPLATEREPORTS");
        reportItemTable.AddColumn("REPORTGUID", "String", new HashMap<>());
        reportItemTable.AddColumn("REPORTFILTER", "String", new HashMap<>());
        reportItemTable.AddColumn("FILTERTYPE", "String", new HashMap<>());
        reportItemTable.AddColumn("CHARTTYPE", "String", new HashMap<>());
        reportItemTable.AddColumn("CHARTNAME", "String", new HashMap<>());
        reportItemTable.AddColumn("CHARTX", "String", new HashMap<>());
        reportItemTable.AddColumn("CHARTY", "String", new HashMap<>());
        // The column names match those loadReportsFromTable reads back; CHARTNAME is filled from
        // schemeName.
        for (BIReportData reportData : reportAdapter.getDataList()) {
            RCPDataRow reportRow = reportItemTable.newRow();
            reportRow.setCellValue("REPORTGUID", reportData.guid);
            reportRow.setCellValue("REPORTFILTER", reportData.getFilterJson());
            reportRow.setCellValue("FILTERTYPE", reportData.getFilterType());
            reportRow.setCellValue("CHARTTYPE", reportData.chartType);
            reportRow.setCellValue("CHARTNAME", reportData.schemeName);
            reportRow.setCellValue("CHARTX", reportData.xColName);
            reportRow.setCellValue("CHARTY", reportData.yColName);
        }
        dataSet.DataTables.add(templateTable);
        dataSet.DataTables.add(reportItemTable);

        // The dialog goes up before the request; TemplateSaveCallback and
        // TemplateSaveResultCallback receive the outcome.
        showSaveDialog(true);

        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.updatemytemplate", dataSet)
                .withToken(new TemplateSaveCallback(this));

        Message message = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .build();

        FacadeClient.requestFacade(this, message, this, new TemplateSaveResultCallback(this), new DbAuthTokenHandler(this, "facade_app"));

    }

    void showSaveDialog(boolean visible) {
        // Hiding before any show does nothing, because the field is still null.
        if (visible) {
            saveProgressDialog = new ProgressDialog(this);
            saveProgressDialog.setMessage("正在保存工作表请稍后...");
            saveProgressDialog.setCanceledOnTouchOutside(false);
            saveProgressDialog.show();
        } else if (saveProgressDialog != null) {
            saveProgressDialog.dismiss();
        }
    }

    void showDeleteDialog(boolean visible) {
        // Same pattern as showSaveDialog, with a separate field, so a save and a delete dialog can
        // be handled independently.
        if (visible) {
            deleteProgressDialog = new ProgressDialog(this);
            deleteProgressDialog.setMessage("正在删除工作表请稍后...");
            deleteProgressDialog.setCanceledOnTouchOutside(false);
            deleteProgressDialog.show();
        } else if (deleteProgressDialog != null) {
            deleteProgressDialog.dismiss();
        }
    }

}
