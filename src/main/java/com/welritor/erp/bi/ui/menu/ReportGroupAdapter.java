/*
 * Builds an expandable list from report items. Each group is the first item seen for a key. Its
 * children are the "chart" items with that key, in input order. parseReportItems turns data table
 * rows into the flat item list. setData then rebuilds both the group list and the children map,
 * sorts the groups with GroupItemComparator and refreshes. The view and count methods read only
 * these two structures, which stay consistent because setData clears and refills them together.
 */
package com.welritor.erp.bi.ui.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.bi.model.ReportGroupMenuItem;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.view.ChartInfoView;
import com.welritor.erp.bi.ui.view.ListItemView;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportGroupAdapter extends BaseExpandableListAdapter {

    private final List<ReportGroupMenuItem> groups = new ArrayList<>();
    private final HashMap<String, List<ReportItem>> childrenByGroup = new HashMap<>();
    private Context context;

    public ReportGroupAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Emits a "table" item for every row whose CHARTTYPE is "-1". Every other row becomes a
     * "chart" item, preceded by a "table" item for its guid if that guid has none yet, named from
     * the chart row. For example, rows (g1,-1), (g2,3), (g2,5) give table g1, table g2, chart g2,
     * chart g2. Rows (g3,4), (g3,-1) give two table items for g3, because a "-1" row always adds
     * one. A null table gives an empty list.
     */
    public static List<ReportItem> parseReportItems(RCPDataTable rcpDataTable) {
        List<ReportItem> result = new ArrayList<>();

        int itemCount = rcpDataTable == null ? 0 : rcpDataTable.RowsCount();
        ReportItem item;
        // Guids that already have a table item. Only true is ever stored.
        HashMap<String, Boolean> insertData = new HashMap<>();
        for (int i = 0; i < itemCount; i++) {
            String reportGuid = CellFormatter.getCellText(rcpDataTable, i, "REPORTGUID");
            String chartTypeValue = CellFormatter.getCellText(rcpDataTable, i, "CHARTTYPE");
            if (TextUtils.equals(chartTypeValue, "-1")) {
                result.add(new ReportItem(reportGuid, "table", CellFormatter.getCellText(rcpDataTable, i, "NAME")));
                insertData.put(reportGuid, true);
            } else {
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
        return result;
    }

    public ReportGroupMenuItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Returns null when the group's key has no child list. getChildrenCount reports 0 for such a
     * group, so the list does not ask for its children.
     */
    public ReportItem getChildItem(int groupPosition, int childPosition) {
        ReportItem item = null;
        ReportGroupMenuItem group = groups.get(groupPosition);
        String groupKey = group.key;
        if (childrenByGroup.containsKey(groupKey)) {
            List<ReportItem> children = childrenByGroup.get(groupKey);
            item = children.get(childPosition);
        }
        return item;
    }

    /**
     * Rebuilds everything from scratch. Null or empty input leaves no groups and still sorts and
     * notifies.
     */
    public void setData(List<ReportItem> allItems) {
        groups.clear();
        childrenByGroup.clear();
        if (allItems != null && allItems.size() > 0) {
            HashMap<String, ReportGroupMenuItem> initGroups = new HashMap<>();
            for (ReportItem reportItem : allItems) {
                // The first item per key fixes the group's type, guid and name, and later items
                // with the same key only add children.
                if (!initGroups.containsKey(reportItem.key)) {
                    initGroups.put(reportItem.key, new ReportGroupMenuItem(reportItem.key, reportItem.type, reportItem.guid, reportItem.name));
                }

                if (TextUtils.equals("chart", reportItem.type)) {
                    if (!childrenByGroup.containsKey(reportItem.key)) {
                        childrenByGroup.put(reportItem.key, new ArrayList<ReportItem>());
                    }
                    List<ReportItem> children = childrenByGroup.get(reportItem.key);
                    children.add(reportItem);
                }

            }

            // HashMap iteration order is undefined, so the group order is set only by the sort
            // that follows.
            for (Map.Entry<String, ReportGroupMenuItem> item : initGroups.entrySet()) {
                groups.add(item.getValue());
            }
        }
        Collections.sort(groups, new GroupItemComparator(this));
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ChartInfoView(context);
        }

        ChartInfoView box = (ChartInfoView) convertView;
        // The light grey background sets chart children apart from group rows.
        box.setBackgroundColor(0xfff0f0f0);
        ReportItem item = getChildItem(groupPosition, childPosition);
        box.setData(item.schemeName, item.xColName, item.yColName, true);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ReportGroupMenuItem group = groups.get(groupPosition);
        String groupKey = group.key;
        if (childrenByGroup.containsKey(groupKey)) {
            List<ReportItem> children = childrenByGroup.get(groupKey);
            return children.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ListItemView(context);
        }
        ListItemView itemView = (ListItemView) convertView;
        ReportGroupMenuItem item = getGroupItem(groupPosition);
        // One caption for table groups and another for every other type.
        String showText = TextUtils.equals("table", item.type) ? "表格报表" : "图形报表";
        int childCount = getChildrenCount(groupPosition);
        // Shown as expanded only when the group has children, so a childless group never looks
        // open. The count also decides whether the expand indicator is shown.
        itemView.setData(item.name, showText, showText, isExpanded && childCount > 0, childCount > 0, true);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
