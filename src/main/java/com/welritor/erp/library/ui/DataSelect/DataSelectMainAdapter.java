/*
 * Feeds the selectable main list: each data row becomes a two-line item built from a display
 * configuration parsed from the table, with an optional check box, and a footer row drives paging.
 * setData replaces the table, parses the configuration the first time a non-null table arrives and
 * clears all checks, while appendData adds a further page's rows to the same table. Check marks
 * live in a SparseBooleanArray keyed by row position, and no more than one row is ever checked.
 * Taps on a row body, its extra button or the footer go through small listener classes that read
 * the package-visible listener field.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.adapter.LoadMoreAdapter;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.ui.StringListPair;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.config.ItemFormatParser;

public class DataSelectMainAdapter extends LoadMoreAdapter {

    /**
     * Colour that orColoredPlaceholder applies to cell values on both lines of each item.
     */
    final int highlightColor;
    /**
     * Package-visible so the click listener classes can reach it; while it is null, their clicks
     * are ignored.
     */
    DataSelectListener listener;
    private Context context;
    private RCPDataTable dataTable;
    /**
     * Maps a row position to its checked flag; a position with no entry reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private boolean showCheckBox = true;
    /**
     * first holds the column names for the title line, and second holds those for the subtitle
     * line.
     */
    private StringListPair displayConfig;

    public DataSelectMainAdapter(Context context, LoadStateProvider loadStateProvider) {
        this.context = context;
        this.highlightColor = context.getResources().getColor(ColorRes.rcp_card_item_split_text);
        setLoadStateProvider(loadStateProvider);
    }

    private void ensureDisplayConfig(RCPDataTable table) {
        // Parsed only once, so later tables keep the configuration taken from the first non-null
        // table and are expected to share its columns.
        if (table != null && displayConfig == null) {
            displayConfig = ItemFormatParser.parse(table);
        }
    }

    @Override
    public int getDataCount() {
        return getDataRowCount();
    }

    @Override
    protected View getFooterView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_stream_more, parent, false);
        }
        TextView moreText = (TextView) convertView.findViewById(android.R.id.text1);
        moreText.setText("加载更多");
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(android.R.id.progress);
        // While more pages exist the footer shows a spinner; once none remain it shows the
        // load-more text instead.
        if (hasMore()) {
            moreText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        View moreLayout = convertView.findViewById(ViewIds.more);
        // A recycled footer may still carry an old listener, so it is cleared explicitly while
        // loading.
        if (!isLoading()) {
            moreLayout.setOnClickListener(new LoadMoreClickListener(this));
        } else {
            moreLayout.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    // Single selection: checking a row unchecks the previously checked one
    public void setItemChecked(int position, boolean checked) {
        if (checked) {
            // indexOfValue(true) finds the row that is checked now; for example, with row 2
            // checked, checking row 3 first stores false for 2 and then true for 3. Unchecking
            // skips this step and only writes false.
            int checkedIndex = checkedStates.indexOfValue(checked);
            if (checkedIndex >= 0) {
                int key = checkedStates.keyAt(checkedIndex);
                checkedStates.put(key, false);
            }
        }
        checkedStates.put(position, checked);
        notifyDataSetChanged();
    }

    public void setData(RCPDataTable table) {
        this.dataTable = table;
        ensureDisplayConfig(dataTable);
        // Checks are cleared for every new table, because old positions no longer point at the
        // same rows.
        resetCheckedStates();
        notifyDataSetChanged();
    }

    public void setListener(DataSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDataViewTypeCount() {
        return 1;
    }

    @Override
    protected int getDataItemViewType(int position) {
        return 1;
    }

    @Override
    protected boolean isDataItemEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.lib_list_item_dataselecet_main, parent, false);
        }
        MainViewHolder holder = MainViewHolderHelper.getMainHolder(convertView);
        SpannableStringBuilder builder;
        {
            builder = new SpannableStringBuilder();
            int index = 0;
            // Title line: the formatted values of displayConfig.first, joined by the dash
            // placeholder and highlighted. displayConfig must already be set by setData with a
            // non-null table.
            for (String col : displayConfig.first) {
                if (index > 0) {
                    builder.append(com.welritor.erp.library.ui.span.CellFormatter.dashPlaceholder());
                }
                builder.append(com.welritor.erp.library.ui.span.CellFormatter.orColoredPlaceholder((CharSequence) CellFormatter.formatCellAuto(dataTable, position, col), highlightColor));
                index++;
            }
            holder.titleView.setText(builder);
        }
        {
            builder.clear();
            int index = 0;
            // Subtitle line: each column of displayConfig.second is shown as its name, a colon and
            // its formatted value, joined by the dash placeholder.
            for (String col : displayConfig.second) {
                if (index > 0) {
                    builder.append(com.welritor.erp.library.ui.span.CellFormatter.dashPlaceholder());
                }
                builder.append(String.format("%s:", col));
                builder.append(com.welritor.erp.library.ui.span.CellFormatter.orColoredPlaceholder((CharSequence) CellFormatter.formatCellAuto(dataTable, position, col), highlightColor));
                index++;
            }
            holder.subtitleView.setText(builder);
        }

        // Turning check boxes off hides only the status view; the check box state is still set
        // from checkedStates.
        holder.statusView.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(checkedStates.get(position));

        // Positions are kept as tags on child views, apart from the holder tag on the row root,
        // and are read back by ItemClickListener and ExtraClickListener.
        holder.middleContainer.setTag(position);
        holder.middleContainer.setOnClickListener(new ItemClickListener(this));

        holder.extraButton.setTag(position);
        holder.extraButton.setOnClickListener(new ExtraClickListener(this));

        return convertView;
    }

    public void appendData(RCPDataTable table) {
        // Does nothing before a first table is set or when the page is null; checkedStates gets no
        // entries for the new rows, so they read as unchecked.
        if ((dataTable != null) && (table != null)) {
            dataTable.addAllRows(table);
            notifyDataSetChanged();
        }
    }

    public boolean isItemChecked(int position) {
        return checkedStates.get(position);
    }

    public int getDataPosition(int position) {
        return position;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void resetCheckedStates() {
        checkedStates.clear();
        // append is valid here because the keys go into an emptied array in ascending order, one
        // false entry for each current row.
        int count = getDataRowCount();
        for (int i = 0; i < count; i++) {
            checkedStates.append(i, false);
        }
    }

    @Override
    public Object getItem(int i) {
        if (getItemViewType(i) == 1) {
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // A position whose view type is not 1 gets id -1; data rows use their position, which
        // hasStableIds declares stable.
        return getItemViewType(i) == 1 ? i : -1;
    }

    public int getCheckedPosition() {
        // Gives the key of the first true entry, or -1 when nothing is checked.
        int checkedIndex = checkedStates.indexOfValue(true);
        return checkedIndex < 0 ? -1 : checkedStates.keyAt(checkedIndex);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public RCPDataTable getDataTable() {
        return dataTable;
    }

    public int getDataRowCount() {
        // Zero while no table is set.
        return dataTable == null ? 0 : dataTable.GetDataRows().size();
    }
}
