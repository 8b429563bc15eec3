/*
 * List adapter that shows one report row's visible columns as caption and value pairs grouped into
 * sections. setTable stores the table, rebuilds visibleRows as a map from position to column
 * index, and returns the section headers. getView looks up each position's column and formats it
 * with CellFormatter.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.DataTableUtils;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportTableAdapter extends BaseAdapter {

    /**
     * Passed to CellFormatter with every cell; only setTable sets it.
     */
    private int displayFlag;
    private RCPDataTable dataTable;
    /**
     * Maps each list position to a table column index; it is cleared and refilled on every
     * setTable.
     */
    private List<Integer> visibleRows = new ArrayList<>();
    private Context context;

    public ReportTableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns one (title, columns) pair per TABINFORMATION entry, in order. Each visible column
     * joins the pair whose position equals its ALIGNSTYLE number. Example: "Base,Amount" with a
     * column whose ALIGNSTYLE is "1" puts that column under Amount.
     */
    private ArrayList<Pair<String, List<Integer>>> groupRowsByTab(RCPDataTable dataTable) {
        ArrayList<Pair<String, List<Integer>>> mItems;
        mItems = new ArrayList<Pair<String, List<Integer>>>();

        String tabV = dataTable.ExtendedPropertites.get("TABINFORMATION");
        // A missing property yields a single pair with an empty title.
        if (tabV == null) {
            tabV = "";
        }
        String[] tabInformation;
        if (tabV.contains(",")) {
            tabInformation = tabV.split(",");
        } else {
            tabInformation = new String[]{tabV};
        }
        for (int i = 0; i < tabInformation.length; i++) {
            Pair<String, List<Integer>> pair = new Pair<>(tabInformation[i], new ArrayList<Integer>());
            mItems.add(pair);
        }

        if (dataTable.GetDataRows().size() > 0) {
            ArrayList<Integer> visibleCols = DataTableUtils.getVisibleColumns(dataTable, false);
            for (int index = 0, size = visibleCols.size(); index < size; index++) {
                int col = visibleCols.get(index);
                String v = (String) dataTable.GetColExtendedPropertity(col).get("ALIGNSTYLE");
                if (v != null && v.length() > 0) {
                    // A non-numeric ALIGNSTYLE, or one past the last title, throws; setTable
                    // catches this and returns no sections.
                    int pIndex = Integer.parseInt(v);
                    Pair<String, List<Integer>> item = mItems.get(pIndex);
                    item.second.add(col);
                }
            }
        }
        return mItems;
    }

    /**
     * Merges pairs with equal titles, drops empty ones and appends their columns to visibleRows.
     * Each Section starts at the visibleRows size before its columns are added. Sections follow
     * HashMap order, not TABINFORMATION order.
     */
    private Section[] buildSections() {
        HashMap<String, List<Integer>> structsMap = new HashMap<String, List<Integer>>();
        ArrayList<Pair<String, List<Integer>>> structs = groupRowsByTab(dataTable);
        for (Pair<String, List<Integer>> struct : structs) {
            if (struct.second.size() > 0) {
                if (!structsMap.containsKey(struct.first)) {
                    structsMap.put(struct.first, new ArrayList<Integer>());
                }
                structsMap.get(struct.first).addAll(struct.second);
            }
        }
        List<Section> sections = new ArrayList<Section>();
        // With no grouped columns, no sections are made and indices 0 to RowsCount-1 are listed
        // instead.
        if (structsMap.size() <= 0) {
            int size = dataTable.RowsCount();
            for (int i = 0; i < size; i++) {
                visibleRows.add(i);
            }
        } else {
            for (Map.Entry<String, List<Integer>> entry : structsMap.entrySet()) {
                List<Integer> rows = entry.getValue();
                if (rows.size() > 0) {
                    Section section = new Section(visibleRows.size(),
                            entry.getKey().toString());
                    sections.add(section);
                    visibleRows.addAll(rows);
                }
            }
        }
        return sections.toArray(new Section[sections.size()]);
    }

    /**
     * Returns -1 for a position outside visibleRows instead of throwing.
     */
    public Integer getRowIndex(int row) {
        int currentVisible = visibleRows.size();
        if (row < 0 || row >= currentVisible) {
            return -1;
        }

        return visibleRows.get(row);
    }

    public Section[] setTable(RCPDataTable dataTable, int flag) {
        this.dataTable = dataTable;
        this.displayFlag = flag;
        // The list is cleared before the null check, so a null or empty table leaves it empty and
        // returns no sections.
        visibleRows.clear();
        if (this.dataTable != null && this.dataTable.GetDataRows().size() > 0) {
            try {
                return buildSections();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Section[0];
    }

    @Override
    public int getCount() {
        return (visibleRows == null) ? 0 : visibleRows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRowIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_white_caption_value, parent, false);
        }
        ReportViewHolder holder = ReportViewHolders.getViewHolder(convertView);
        int row = position;
        String info;
        // The mapped column index selects both the column's properties, whose TITLE becomes the
        // caption, and the column name passed to the formatter.
        Map<String, String> colExProps = dataTable
                .ColumnExtendedPropertites.get(getRowIndex(row).intValue());

        info = com.welritor.erp.library.helper.CellFormatter.formatCellByName(dataTable, displayFlag,
                dataTable.GetColumnName(getRowIndex(row).intValue()), true);

        ReportViewHolders.bindViewHolder(holder, colExProps.get("TITLE"), info);
        return convertView;
    }

}
