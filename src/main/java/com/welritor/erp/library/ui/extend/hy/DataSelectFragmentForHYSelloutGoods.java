/*
 * Goods picker for a sell order that, besides the paged goods list, shows alerts for the tapped
 * row in a sliding side pane. Tapping a row opens the pane, clears the old alerts and asks the
 * server for alert info built from the quote columns and the row's cells; AlertInfoListener hands
 * the result to showAlerts, which groups it into AlertGoodsAdapter. Confirming the row then
 * submits the row's values together with the unit price the adapter extracted, so doSearch is
 * reached only after alerts holding a unit price have loaded. One alert request is kept at a time;
 * a new one cancels the previous.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.QuoteColumnParser;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.components.DataSelectBaseFragment;
import com.welritor.erp.library.ui.sectionlist.IndexedSectionAdapter;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSelectFragmentForHYSelloutGoods extends DataSelectBaseFragment {
    private String dataSelectType;
    private HashMap<String, String> quoteColumns;
    /**
     * PAGEFILTER value from the latest loaded page, sent back instead of the search inputs when
     * requesting later pages.
     */
    private String pageFilter2;

    private TextView panelStateView;
    private SlidingPaneLayout slidingPane;
    private ListView alertList;
    private AlertGoodsAdapter goodsAdapter;
    private IndexedSectionAdapter sectionAdapter;

    private RetryFacadeRequest request;
    private View progressView;

    public DataSelectFragmentForHYSelloutGoods() {
        setScanCodeEnabled(true);
        setBottomBarVisible(true);
        setCancelable(false);
    }

    // Replaces each [COLUMN] placeholder in the value with the selected row's cell text.
    private AlertItem buildItem(int type, String title, String value, RCPDataTable goodsTable, int row) {
        // Example: value "Stock [QTY]" with cell QTY = 12 becomes "Stock 12"; a column the goods
        // table lacks, or an empty cell, is replaced by an empty string.
        List<String> columns = ItemFormatParser.parseColumnNames(value);
        if (columns != null) {
            for (String column : columns) {
                String cellValue = goodsTable.ContainsColumn(column) ? CellFormatter.getCellText
                        (goodsTable, row, column) : null;
                value = value.replace("[" + column + "]", TextUtils.isEmpty(cellValue) ? "" : cellValue);
            }
        }
        AlertItem entry = new AlertItem(type, title, value);
        return entry;
    }

    private void loadAlertInfo(HashMap<String, String> args) {
        updateButtons(true);
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "GetSelectOrderGoodsAlertInfo",
                args);
        // Cancels any earlier alert request so only the latest selection's request is pending.
        if (this.request != null) {
            this.request.cancel();
        }
        this.request = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app", params,
                new AlertInfoListener(this));
    }

    /**
     * A null table, as passed on error, yields an empty list with no sections.
     */
    void showAlerts(RCPDataTable alertTable) {
        LinkedHashMap<String, List<AlertItem>> alerts = new LinkedHashMap<>();
        if (alertTable != null) {
            // The Pair holds the selected goods table and row index, used to fill the placeholders
            // in each alert value.
            Pair selection = getSelection();
            int rows = alertTable.RowsCount();
            for (int i = 0; i < rows; i++) {
                String group = CellFormatter.getCellText(alertTable, i, "GROUP");
                if (!alerts.containsKey(group)) {
                    alerts.put(group, new ArrayList<AlertItem>());
                }
                // Items in the "品种提醒" group use the plain goods layout (type 0); every other group
                // uses the price layout, which also shows the value.
                int type = TextUtils.equals("品种提醒", group) ? 0 : 1;
                String title = CellFormatter.getCellText(alertTable, i, "CAPTION");
                String value = CellFormatter.getCellText(alertTable, i, "VALUE");
                alerts.get(group).add(buildItem(type, title, value, (RCPDataTable) selection.first, (Integer) selection.second));
            }
        }
        Section[] sections = goodsAdapter.buildSections(alerts);
        sectionAdapter.setSections(sections);
        // Scrolls back to the first alert.
        alertList.setSelection(0);
    }

    private void doSearch(String unitPrice) {
        // An empty price is submitted as "0".
        if (TextUtils.isEmpty(unitPrice)) {
            unitPrice = "0";
        }
        Pair selection = getSelection();
        Bundle rowValues = buildRowBundle((RCPDataTable) selection.first, (Integer) selection.second);
        rowValues.putString("单价", unitPrice);
        submitBundle(rowValues);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.hy_fragment_dataselect_sellout_goods, container, false);
    }

    @Override
    protected void selectItem(int index) {
        onRowClick(index);
    }

    @Override
    protected void fillParams(int page, HashMap<String, Object> params) {
        // Page 1 sends the search inputs and the quote columns as JSON; later pages send only the
        // filter stored from the previous response.
        if (page > 1) {
            params.put("PAGEFILTER", pageFilter2);
        } else {
            params.put("INPUTINFO", inputInfo);
            params.put("DATASELECTTYPE", dataSelectType);
            params.put("QUOTECOLUMNS", new Gson().toJson(quoteColumns));
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        dataSelectType = arguments.getString("dataselect_type");
        Bundle columnArgument = arguments.getBundle("dataselect_quote_columns");
        quoteColumns = QuoteColumnParser.parse(columnArgument);
    }

    @Override
    protected boolean canSelectRow(RCPDataTable table, int rowIndex) {
        // unitPrice is reset to null on every row selection and set again only when the loaded
        // alerts contain a "单价" item in the "商品价格" group, so an empty value means the alerts are
        // missing or still loading.
        String unitPrice = goodsAdapter.getUnitPrice();
        if (TextUtils.isEmpty(unitPrice)) {
            MessageHelper.showShortToast(getActivity(), "获取商品价格信息异常,请重新选择商品");
        } else {
            doSearch(unitPrice);
        }
        return true;
    }

    @Override
    protected void onPageLoaded(int page) {
        // Stores the new page's filter before the base class handles the page.
        searchAll();
        super.onPageLoaded(page);
    }

    @Override
    protected void onRowSelected(RCPDataTable table, int row) {
        super.onRowSelected(table, row);
        slidingPane.openPane();
        // Clearing here also clears the unit price, so the previous row's price cannot be
        // submitted for this row.
        Section[] sections = goodsAdapter.buildSections(null);
        sectionAdapter.setSections(sections);

        HashMap<String, String> rowBundle = new HashMap<>();
        // Quote columns go in first, so a row column with the same name overwrites them.
        for (Map.Entry<String, String> entry : quoteColumns.entrySet()) {
            rowBundle.put(entry.getKey(), entry.getValue());
        }
        int count = table.ColumnsCount();
        for (int i = 0; i < count; i++) {
            rowBundle.put(table.GetColumnName(i), CellFormatter.getCellText(table, row, i));
        }
        loadAlertInfo(rowBundle);
    }

    private void searchAll() {
        RCPDataTable table = getTable();
        // An empty page leaves the previous filter in place.
        if (table != null && table.RowsCount() > 0) {
            pageFilter2 = table.GetExtendedPropertity("PAGEFILTER");
        }
    }

    @Override
    protected void resetBottomBar() {
        super.resetBottomBar();
        // Resetting the bottom bar drops any alert request still pending.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters are created here, before the views exist, and attached to the list in
        // onViewCreated.
        goodsAdapter = new AlertGoodsAdapter(getActivity());
        sectionAdapter = new IndexedSectionAdapter(getActivity(), LayoutIds
                .hy_list_item_dataselect_sellorder_goods_section, ViewIds.section, goodsAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        panelStateView = (TextView) view.findViewById(ViewIds.dataselect_detail_page_state);
        slidingPane = (SlidingPaneLayout) view.findViewById(ViewIds.sliding_pane_layout);
        // The listener updates the pane hint text as the pane opens or closes.
        slidingPane.setSliderFadeColor(getResources().getColor(ColorRes.bg_content_default));
        slidingPane.setPanelSlideListener(new GoodsPanelSlideListener(this));
        alertList = (ListView) view.findViewById(ViewIds.sellorder_goodsselect_alert_list);
        progressView = view.findViewById(ViewIds.sellorder_goodsselect_alert_progress);
        return view;
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alertList.setAdapter(sectionAdapter);
    }

    final void setMarked(boolean marked) {
        // The hint tells the user which way to swipe for the other pane.
        this.panelStateView.setText((marked) ? "[ ! ] 右侧向左滑动查看详情->" : "<-左侧向右滑动查看提醒 [ ! ]");
    }

    final void updateButtons(boolean isWaiting) {
        // While waiting, the list is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        progressView.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        alertList.setVisibility(isWaiting ? View.INVISIBLE : View.VISIBLE);
    }
}
