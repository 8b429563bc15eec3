/*
 * Lists one row of an RCPDataTable as title and value pairs, with one list item for each column
 * that is not flagged hidden. setData stores the table, the row and the selectable flag, rebuilds
 * the visible-column map and redraws. getView turns a list position into a real column index
 * through that map and formats that cell of the stored row. setData must run before the list
 * draws, because getView reads dataTable.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataSelectDetailAdapter extends BaseAdapter {

    private Context context;
    private RCPDataTable dataTable;
    private int rowIndex;
    private List<Integer> visibleColumns = new ArrayList<>();
    private boolean selectable = false;

    public DataSelectDetailAdapter(Context context) {
        this.context = context;
    }

    // Keeps only the columns whose HIDDEN property is empty or "0"
    private void refreshVisibleColumns(RCPDataTable table) {
        visibleColumns.clear();
        // Indices are added in ascending order, so item order follows column order; for example,
        // HIDDEN values "", "1" and "0" give visibleColumns [0, 2].
        int count = table.ColumnNames.size();
        for (int i = 0; i < count; i++) {
            String hiddenCol = table.GetColExtendedPropertity(i, "HIDDEN");
            if (TextUtils.isEmpty(hiddenCol) || TextUtils.equals(hiddenCol, "0")) {
                visibleColumns.add(i);
            }
        }
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * Maps a list position to its table column; with visibleColumns [0, 2], position 1 yields
     * column 2, and an out-of-range position throws from List.get.
     */
    public int getColumnIndex(int position) {
        return visibleColumns.get(position);
    }

    public void setData(RCPDataTable table, int rowIndex, boolean selectable) {
        this.dataTable = table;
        this.rowIndex = rowIndex;
        this.selectable = selectable;
        refreshVisibleColumns(dataTable);
        notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the list not to assume that every item is enabled.
        return false;
    }

    @Override
    public int getCount() {
        return visibleColumns == null ? 0 : visibleColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_data_select_detail, parent, false);
        }

        int columnIndex = getColumnIndex(position);

        DetailViewHolder holder = DetailViewHolderHelper.getDetailHolder(convertView);
        String title = dataTable.GetColumnName(columnIndex);
        // The column name serves both as the shown title and as the key used to format the cell in
        // the stored row.
        String text = CellFormatter.formatCellAuto(dataTable, rowIndex, title);

        holder.titleView.setText(title);
        holder.subtitleView.setText(text);
        return convertView;
    }
}
