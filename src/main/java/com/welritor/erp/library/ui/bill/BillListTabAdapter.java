/*
 * Lists one row of a data table as caption and value pairs, one item per visible column. setData
 * stores the table and row index and collects the visible column indexes. getView maps a list
 * position to its column, takes the caption from that column's TITLE property, and takes the text
 * from the row's cell in that column.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.DataTableUtils;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;

public class BillListTabAdapter extends BaseAdapter {
    /**
     * Row of the table being shown; a negative value makes the list empty.
     */
    private int rowIndex = 0;
    private Context context;
    private RCPDataTable dataTable;
    private ArrayList<Integer> visibleRows;

    public BillListTabAdapter(Context context) {
        this.context = context;
    }

    /**
     * Turns a list position into a table column index, and gives -1 when setData has not run yet.
     */
    public int getVisibleRow(int row) {
        return visibleRows == null || visibleRows.size() < row ? -1 : visibleRows.get(row);
    }

    public void setData(RCPDataTable table, int rowIndex) {
        this.dataTable = table;
        this.rowIndex = rowIndex;
        // Recomputed on every setData; the caller must notify the adapter afterwards.
        visibleRows = DataTableUtils.getVisibleColumns(this.dataTable, false);

    }

    @Override
    public int getCount() {
        // With a negative row or no columns loaded, the count is 0, so getView is never asked for
        // items.
        return rowIndex < 0 || visibleRows == null ? 0 : visibleRows.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the column index rather than the list position.
        return visibleRows == null ? -1 : visibleRows.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_billtemplatedetail_listtab, parent, false);
        }
        BillListTabViewHolder holder = BillListTabBinder.getHolder(convertView);

        BillListTabBinder.bindHolder(holder, dataTable.ColumnExtendedPropertites.get(getVisibleRow(position)).get("TITLE"), com.welritor.erp.library.helper.CellFormatter.getCellText(dataTable, rowIndex, getVisibleRow(position)));
        return convertView;
    }
}
