/*
 * Shows one table row as a vertical list of column name and value pairs, one list item per visible
 * column. setData stores the table, the page value and a has-next flag, rebuilds the list of
 * visible column indexes and refreshes the list. Binding maps each list position through that
 * index list back to a real table column, then formats that column's cell. setData must run before
 * any item is bound, because binding reads the stored table.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welritor.rcp.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.cells.KeyValueCell;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataColumnAdapter extends RecyclerView.Adapter {
    private RCPDataTable table;
    /**
     * Table column indexes that are shown, in table order. List position p displays column
     * visibleColumns.get(p).
     */
    private List<Integer> visibleColumns = new ArrayList<>();
    private int page;
    private boolean hasNext = false;
    private Context context;

    public DataColumnAdapter(Context context) {
        this.context = context;
    }

    /**
     * A column is shown when its HIDDEN property is empty or exactly "0"; any other value hides
     * it. For example, with HIDDEN values "", "1", "0" for columns 0 to 2, the list becomes [0,
     * 2]. The list is cleared first, so repeated setData calls never accumulate entries.
     */
    private void loadVisibleColumns(RCPDataTable table) {
        visibleColumns.clear();
        int total = table.ColumnNames.size();
        for (int i = 0; i < total; i++) {
            boolean visible = true;
            String hidden = table.GetColExtendedPropertity(i, "HIDDEN");
            if (!TextUtils.isEmpty(hidden)) {
                visible = TextUtils.equals(hidden, "0");
            }
            if (!(visible)) {
                continue;
            }
            visibleColumns.add(i);
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * Converts a list position to a table column index. With visible columns [0, 2, 5], position 1
     * gives 2. A position outside the list throws IndexOutOfBoundsException.
     */
    public int getColumnIndex(int position) {
        return visibleColumns.get(position);
    }

    public void setData(RCPDataTable table, int page, boolean hasNext) {
        this.table = table;
        this.page = page;
        this.hasNext = hasNext;
        // The visible columns are rebuilt before notifyDataSetChanged, so the item count and
        // bindings that follow see the new table's columns.
        loadVisibleColumns(this.table);
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return hasNext;
    }

    public RCPDataTable getTable() {
        return table;
    }

    @Override
    public int getItemCount() {
        // Zero until setData has filled the column list.
        return (visibleColumns == null) ? 0 : visibleColumns.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof KeyValueCell) {
            KeyValueCell columnValueCell = (KeyValueCell) holder.itemView;
            // The list position is not a column index when columns are hidden, so it is translated
            // first.
            int realPosition = getColumnIndex(position);
            String colName = table.GetColumnName(realPosition);
            // The stored page value is passed as the row argument, so every item shows a cell from
            // that same row.
            CharSequence value = CellFormatter.formatCellAuto(table, page, colName);
            columnValueCell.setKeyAndValue(colName, value, true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item is a KeyValueCell and viewType is not read. Multiline values let long cell
        // text wrap instead of being cut.
        KeyValueCell itemView = new KeyValueCell(parent.getContext());
        itemView.setLayoutParams(LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setKeyTextSize(16);
        itemView.setValueTextSize(16);
        itemView.setMultilineValue(true);
        return new ItemViewHolder(itemView);
    }
}
