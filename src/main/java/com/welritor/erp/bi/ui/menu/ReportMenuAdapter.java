/*
 * Supplies a sectioned report menu. setData turns a data table into report items regrouped by
 * initial letter, stores them, and returns a section model whose headers cover runs of consecutive
 * items with the same key. The list widget then creates views and calls the bind methods. Item
 * binding maps a visible position through filteredIndexes when that list is non-empty. It attaches
 * a click handler that reports the real item index to the OnItemClickListener.
 */
package com.welritor.erp.bi.ui.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.extend.widget.SearchFilterItem;
import com.welritor.erp.extend.widget.SectionHeader;
import com.welritor.erp.extend.widget.SectionedAdapter;
import com.welritor.erp.library.config.WordIndexer;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportMenuAdapter implements SectionedAdapter {

    /**
     * Items in menu order, replaced wholesale by setData. Listener callbacks receive indexes into
     * this list.
     */
    private final ArrayList<ReportItem> items = new ArrayList<>();
    /**
     * Indexes into items for the visible subset. An empty list means no filter, so every item is
     * shown.
     */
    private final ArrayList<Integer> filteredIndexes = new ArrayList<>();

    OnItemClickListener listener;
    /**
     * Nesting level given to every section header this adapter builds.
     */
    private int level = 2;
    private Context context;

    public ReportMenuAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Uses the same row rules as ReportGroupAdapter.parseReportItems: a "table" item per "-1" row,
     * and otherwise a chart item preceded by one table item per new guid. It then regroups the
     * items by initial through WordIndexer and flattens the groups one after another.
     */
    public static List<ReportItem> buildReportItems(RCPDataTable rcpDataTable) {
        List<ReportItem> result = new ArrayList<>();

        int itemCount = rcpDataTable == null ? 0 : rcpDataTable.RowsCount();
        ReportItem item;
        HashMap<String, Boolean> insertData = new HashMap<>();
        for (int i = 0; i < itemCount; i++) {
            String reportGuid = CellFormatter.getCellText(rcpDataTable, i, "REPORTGUID");
            String chartTypeValue = CellFormatter.getCellText(rcpDataTable, i, "CHARTTYPE");
            if (TextUtils.equals(chartTypeValue, "-1")) {
                result.add(new ReportItem(reportGuid, "table", CellFormatter.getCellText(rcpDataTable, i, "NAME")));
                insertData.put(reportGuid, true);
            } else {
                // a chart row also needs the table entry of its report once
                if (!(insertData.containsKey(reportGuid) && insertData.get(reportGuid))) {
                    result.add(new ReportItem(reportGuid, "table", CellFormatter.getCellText(rcpDataTable, i, "NAME")));
                    insertData.put(reportGuid, true);
                }
                item = new ReportItem(reportGuid, "chart", CellFormatter.getCellText(rcpDataTable, i, "NAME"));
                item.setChart(
                        CellFormatter.getCellText(rcpDataTable, i, "SCHEMENAME"),
                        chartTypeValue,
                        CellFormatter.getCellText(rcpDataTable, i, "XCOLUMNNAME"),
                        CellFormatter.getCellText(rcpDataTable, i, "YCOLUMNNAME")
                );
                result.add(item);
            }
        }
        // Because the groups come back in a HashMap, the order of the letter groups after
        // flattening is not defined. Order within each group is whatever groupByInitial produced.
        HashMap<Character, List<ReportItem>> characterItems = WordIndexer.groupByInitial(result);
        result.clear();
        for (Map.Entry<Character, List<ReportItem>> item0 : characterItems.entrySet()) {
            String key = item0.getKey().toString();
            List<ReportItem> values = item0.getValue();
            for (ReportItem item1 : values) {
                result.add(item1);
            }
        }
        return result;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks the visible items and opens a new header whenever an item's key differs from the
     * previous item's key. Items with the same key therefore form one section only when they are
     * adjacent. For example, keys A, A, B, A give sections A(2) at 0, B(1) at 2 and A(1) at 3.
     */
    private SearchFilterItem buildMenuModel() {
        boolean hasFilter = hasFilter();
        SearchFilterItem menuModel = new SearchFilterItem();
        if (items != null && items.size() > 0) {
            SectionHeader currentHeader = null;
            int itemCount = hasFilter ? getFilteredCount() : getItemCount();
            String itemKey;
            for (int i = 0; i < itemCount; i++) {
                int index = hasFilter ? getFilteredIndex(i) : i;
                ReportItem item = items.get(index);
                itemKey = item.key;
                if (currentHeader == null || !currentHeader.getTitle().equals(itemKey)) {
                    if (currentHeader != null) {
                        menuModel.addSection(currentHeader);
                    }
                    // firstPosition is the visible index i, not the index into items, so with a
                    // filter it counts filtered rows.
                    currentHeader = new SectionHeader(0)
                            .setFirstPosition(i)
                            .setTitle(itemKey)
                            .setShowHeader(true)
                            .setLevel(level)
                            .setCount(1);
                } else {
                    currentHeader.increaseCount();
                }
            }
            // The loop adds a section only when the next one begins, so the last open header is
            // added here.
            if (currentHeader != null) {
                menuModel.addSection(currentHeader);
            }
        }
        return menuModel;
    }

    @Override
    public View createItemView(Context ctx, int viewType, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.list_item_bi_menu, parent, false);
    }

    @Override
    public View createHeaderView(Context ctx, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.list_item_bi_menu_header, parent, false);
    }

    public ReportItem getItem(int childIndex) {
        return items.get(childIndex);
    }

    /**
     * Each call rebuilds the items and returns a new section model for the caller to apply to the
     * list.
     */
    public SearchFilterItem setData(RCPDataTable rcpDataTable) {
        items.clear();
        items.addAll(buildReportItems(rcpDataTable));
        return buildMenuModel();
    }

    @Override
    public void bindItemView(Context ctx, View convertView, int groupIndex, int viewType, int childIndex, Object itemData) {
        // childIndex is the visible position. With a filter it maps to the item's real index,
        // which both the lookup and the click handler use.
        int realIndex = hasFilter() ? getFilteredIndex(childIndex) : childIndex;
        ReportItem item = getItem(realIndex);
        View itemInfoView = convertView.findViewById(R.id.info_box);
        itemInfoView.setBackgroundColor(0xff424242);
        TextView chatTypeName = (TextView) convertView.findViewById(R.id.menu_chat_type);
        View extraView = convertView.findViewById(R.id.menu_extra_container);

        String chartTypeName = null;
        // Table rows hide the extra container with INVISIBLE rather than GONE, so it keeps its
        // space and every row stays the same height.
        if (item.isChart()) {
            chartTypeName = "图形报表";
            extraView.setVisibility(View.VISIBLE);
        } else {
            chartTypeName = "表格报表";
            extraView.setVisibility(View.INVISIBLE);
        }
        chatTypeName.setText(chartTypeName);

        TextView name = ((TextView) convertView.findViewById(R.id.menu_name));
        name.setText(item.name);

        TextView chatTypeNameView = (TextView) convertView.findViewById(R.id.chat_type_name);
        TextView chatTypeXView = (TextView) convertView.findViewById(R.id.chat_type_x);
        TextView chatTypeYView = (TextView) convertView.findViewById(R.id.chat_type_y);

        if (item != null) {
            chatTypeNameView.setText(item.schemeName);
            // The axis column names are shown with X: and Y: prefixes.
            chatTypeXView.setText(String.format("X:%s", item.xColName));
            chatTypeYView.setText(String.format("Y:%s", item.yColName));
        }

        // The handler keeps the real index, so the listener can pass it to getItem and get the
        // clicked item even when a filter is active.
        itemInfoView.setOnClickListener(new ChartClickListener(this, realIndex));
    }

    @Override
    public void bindHeaderView(Context ctx, View convertView, int groupIndex, String headerText) {
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(headerText);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getFilteredCount() {
        return filteredIndexes == null ? 0 : filteredIndexes.size();
    }

    public int getFilteredIndex(int i) {
        return filteredIndexes.get(i);
    }

    /**
     * A filter counts as active only when it holds at least one index. An empty filter therefore
     * shows all items rather than none.
     */
    public boolean hasFilter() {
        return filteredIndexes != null && filteredIndexes.size() > 0;
    }

}
