/*
 * Shows one table row as a list of name/value pairs, one item per visible column. setData stores
 * the table and the real row index, rebuilds the visible-column list and redraws. getView maps
 * each list position through that list to a table column and shows the column name with its cell
 * text for the stored row. markable is only kept for the fragment to read back.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

public class DataSelectDetailAdapter extends BaseAdapter {
    private List<Integer> visibleColumns = new ArrayList<Integer>();
    private int selectedRow;
    private RCPDataTable table;
    private Context context;
    private boolean markable = false;

    public DataSelectDetailAdapter(Context context) {
        this.context = context;
    }

    private void buildVisibleColumns(RCPDataTable table) {
        visibleColumns.clear();
        int columnCount = table.ColumnNames.size();
        for (int i = 0; i < columnCount; i++) {
            String val = table.GetColExtendedPropertity(i, "HIDDEN");
            // A column is visible when its HIDDEN property is empty or "0". For example, HIDDEN
            // values "", "1" and "0" on columns 0 to 2 give visibleColumns [0, 2] and a count of
            // 2.
            if (TextUtils.isEmpty(val) || TextUtils.equals(val, "0")) {
                visibleColumns.add(i);
            }
        }
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public int getColumnIndex(int row) {
        // The argument is a list position, and the result is the table column shown there.
        return visibleColumns.get(row);
    }

    public void setData(RCPDataTable table, int position, boolean isMarkable) {
        this.table = table;
        selectedRow = position;
        this.markable = isMarkable;
        buildVisibleColumns(this.table);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isMarkable() {
        return markable;
    }

    @Override
    public int getCount() {
        // Before the first setData the list is empty, so getView never reads the null table.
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

        int column = getColumnIndex(position);
        TwoLineHolder holder = TwoLineHolderHelper.getHolder(convertView);
        String columnName = table.GetColumnName(column);
        String columnValue = CellFormatter.getCellText(table, selectedRow, columnName);

        holder.titleView.setText(columnName);
        holder.subtitleView.setText(columnValue);

        return convertView;
    }
}
