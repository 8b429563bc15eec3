/*
 * Lists table rows as selectable items, plus a trailing load-more cell while the data provider is
 * loading or has more rows. Each row's title and subtitle are built from the two column lists that
 * are parsed once from the first non-null table. Check state sits in a SparseBooleanArray keyed by
 * row position, and setChecked clears the first checked row before it checks another. Clicks on an
 * item reach the SelectionListener through an ItemSelectListener made on each bind. The load-more
 * cell calls the listener's onLoadMore through a LoadMoreClickListener.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.rcp.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.ui.StringListPair;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.config.ItemFormatParser;

public class DataSelectAdapter extends RecyclerView.Adapter {
    /**
     * Maps row position to checked flag. Rows without an entry, such as rows added by appendTable,
     * read as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private RCPDataTable table;
    /**
     * When false, each bound item hides its checkbox and moves its texts left. The value is
     * applied again on every bind.
     */
    private boolean multiCheck = true;

    LoadStateProvider dataProvider;
    SelectionListener listener;
    /**
     * Background colour passed to the placeholder formatter for every title and subtitle value.
     */
    private final int backgroundColor = 0xfff5f5f5;

    private StringListPair columns;
    private Context context;

    public DataSelectAdapter(Context context, LoadStateProvider dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    /**
     * Columns are parsed only while none are set, so a later table with a different layout still
     * uses the first table's column lists.
     */
    private void ensureColumns(RCPDataTable table) {
        if (table != null && columns == null) {
            columns = ItemFormatParser.parse(table);
        }
    }

    /**
     * Checking a row first unchecks the first row that is already checked. For states {0:false,
     * 1:true, 2:false}, setChecked(2, true) sets row 1 to false and then row 2 to true. Unchecking
     * writes only the given row.
     */
    public void setChecked(int dataPos, boolean checked) {
        if (checked) {
            //取消之前选择
            int checkPos = checkedStates.indexOfValue(checked);
            if (checkPos >= 0) {
                checkedStates.put(checkedStates.keyAt(checkPos), false);
            }
        }
        checkedStates.put(dataPos, checked);
        notifyDataSetChanged();
    }

    public void setTable(RCPDataTable table) {
        this.table = table;
        ensureColumns(this.table);
        // This runs after the table is assigned, so getRowCount counts the new table's rows when
        // the check states are rebuilt.
        clearChecked();
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setMultiCheck(boolean checkable) {
        this.multiCheck = checkable;
    }

    public boolean isEmpty() {
        return getRowCount() <= 0;
    }

    public boolean isChecked(int dataPos) {
        return checkedStates.get(dataPos);
    }

    /**
     * Adapter positions and data positions are the same here, because the load-more cell is always
     * last.
     */
    public int toDataPosition(int position) {
        return position;
    }

    /**
     * The loop writes an explicit false for each row. append can be used because the keys rise
     * from 0 into an emptied array.
     */
    public void clearChecked() {
        checkedStates.clear();
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            checkedStates.append(i, false);
        }
    }

    /**
     * Does nothing unless both tables are non-null, so the first table must come through setTable.
     * The new rows get no check entries, and the column lists are not re-parsed.
     */
    public void appendTable(RCPDataTable table) {
        if (this.table != null && table != null) {
            this.table.addAllRows(table);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the data position of the first checked row, or -1 when nothing is checked.
     */
    public int findFirstChecked() {
        int checkPos = checkedStates.indexOfValue(true);
        return (checkPos < 0) ? -1 : checkedStates.keyAt(checkPos);
    }

    public RCPDataTable getTable() {
        return table;
    }

    /**
     * Zero when no table is set. isEmpty and getItemViewType both rely on this count.
     */
    public int getRowCount() {
        return (table == null) ? 0 : table.GetDataRows().size();
    }

    protected boolean canLoadMore() {
        return (dataProvider != null) && dataProvider.hasMore();
    }

    public boolean isLoading() {
        return (dataProvider != null) && dataProvider.isLoading();
    }

    @Override
    public int getItemCount() {
        // The load-more cell appears only when at least one row is present, so an empty table
        // shows nothing even while loading. With 20 rows and more data available, the count is 21
        // and position 20 holds the load-more cell.
        int count = getRowCount();
        if (count > 0) {
            // one extra row for the load-more cell
            count += ((isLoading() || canLoadMore()) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a data row and type 1 is the load-more cell. onCreateViewHolder recognises
        // only these two values.
        return (position < getRowCount()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof DataSelectItemView) {
            DataSelectItemView itemView = (DataSelectItemView) holder.itemView;
            itemView.setMultiCheck(multiCheck);
            {
                SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
                int colPos = 0;
                // The title joins the formatted values of columns.first with a dash placeholder
                // between them. Each value goes through orColoredPlaceholder with the background
                // colour.
                for (String column : columns.first) {
                    if (colPos > 0) {
                        titleBuilder.append(com.welritor.erp.library.ui.span.CellFormatter.dashPlaceholder());
                    }
                    CharSequence value = CellFormatter.formatCellAuto(table, position, column);
                    titleBuilder.append(com.welritor.erp.library.ui.span.CellFormatter.orColoredPlaceholder(value, backgroundColor));
                    colPos++;
                }
                SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
                colPos = 0;
                for (String column : columns.second) {
                    if (colPos > 0) {
                        subtitleBuilder.append(com.welritor.erp.library.ui.span.CellFormatter.dashPlaceholder());
                    }
                    // Each subtitle value is prefixed with its column name and a colon. For
                    // columns ["Qty", "Unit"], the text is "Qty:" and its value, a dash
                    // placeholder, then "Unit:" and its value.
                    subtitleBuilder.append(String.format("%s:", column));
                    CharSequence value = CellFormatter.formatCellAuto(table, position, column);
                    subtitleBuilder.append(com.welritor.erp.library.ui.span.CellFormatter.orColoredPlaceholder(value, backgroundColor));
                    colPos++;
                }
                itemView.bind(titleBuilder, subtitleBuilder, checkedStates.get(position), true);
                // A new delegate is made on every bind, so a recycled view reports the position it
                // currently shows and not an earlier one.
                itemView.setDataSelectDelegate(new ItemSelectListener(this, position));
            }
        } else if (holder.itemView instanceof LoadMoreCell) {
            LoadMoreCell itemView = (LoadMoreCell) holder.itemView;
            itemView.setValue(isLoading());
            // The click listener is removed when no more data is available, so a tap then does
            // nothing. While loading, the cell shows its spinner.
            if (canLoadMore()) {
                itemView.setOnClickListener(new LoadMoreClickListener(this));
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = new DataSelectItemView(parent.getContext());
            view.setLayoutParams(LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == 1) {
            view = new LoadMoreCell(parent.getContext());
            view.setLayoutParams(LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Null is returned only for view types other than 0 and 1.
        return view != null ? new ItemViewHolder(view) : null;
    }
}
