/*
 * Feeds a single-choice list of table rows to a load-more list. Each data row shows a title built
 * from one set of columns and a subtitle of "name:value" pairs from a second set, both parsed once
 * from the first table given. A sparse map of row index to checked flag drives the row check boxes
 * and reports the chosen row. Row clicks, extra-button clicks and footer clicks go through small
 * listener objects that read the package-visible listener field, so setListener must be called for
 * any of them to act. setDataTable replaces the rows and clears the choice, while appendRows adds
 * a page and keeps it.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.adapter.LoadMoreAdapter;
import com.welritor.erp.library.adapter.LoadStateProvider;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.ui.StringListPair;
import com.welritor.erp.library.ui.span.CellFormatter;
import com.welritor.rcp.RCPDataTable;

public class DataSelectAdapter extends LoadMoreAdapter {
    /**
     * Read directly by the row and footer click listeners; while it is null, those clicks do
     * nothing.
     */
    LoadMoreListener listener;
    private RCPDataTable dataTable;
    private StringListPair dataHelper;
    private Context context;
    private boolean checkBoxVisible;
    /**
     * Maps row index to checked flag; setChecked and resetCheckedStates keep at most one true
     * value.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Color handed to orColoredPlaceholder for every cell value in both the title and subtitle
     * lines.
     */
    final int splitTextColor;

    public DataSelectAdapter(Context context, LoadStateProvider loadStateProvider) {
        this.checkedStates = new SparseBooleanArray();
        this.checkBoxVisible = true;
        this.context = context;
        this.splitTextColor = context.getResources().getColor(ColorRes.rcp_card_item_split_text);
        setLoadStateProvider(loadStateProvider);
    }

    private void initDataHelper(RCPDataTable table) {
        // Parsed only once, so a later table keeps the column split taken from the first non-null
        // table.
        if ((table != null) && (this.dataHelper == null)) {
            this.dataHelper = ItemFormatParser.parse(table);
        }
    }

    @Override
    public int getDataCount() {
        return getDataRowCount();
    }

    @Override
    protected View getFooterView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(LayoutIds.list_item_stream_more, parent, false);
        }
        TextView moreText = (TextView) convertView.findViewById(android.R.id.text1);
        moreText.setText("加载更多");
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(android.R.id.progress);
        // While a page loads the spinner shows, otherwise the text shows.
        if (isLoading()) {
            moreText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        View moreView = convertView.findViewById(ViewIds.more);
        // Without more pages the footer click listener is cleared, so tapping it starts nothing.
        if (hasMore()) {
            moreView.setOnClickListener(new FooterLoadMoreClickListener(this));
        } else {
            moreView.setOnClickListener(null);
        }
        return convertView;
    }

    public void setChecked(int position, boolean checked) {
        // single choice: uncheck the row that was checked before
        if (checked) {
            // Example: with row 2 checked, setChecked(5, true) finds row 2's entry, sets it false,
            // then checks row 5; unchecking writes false for that row only.
            int index = this.checkedStates.indexOfValue(checked);
            if (index >= 0) {
                this.checkedStates.put(this.checkedStates.keyAt(index), false);
            }
        }
        this.checkedStates.put(position, checked);
        notifyDataSetChanged();
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setDataTable(RCPDataTable table) {
        this.dataTable = table;
        initDataHelper(this.dataTable);
        // Every row of the new table starts unchecked, which drops any choice made in the old one.
        resetCheckedStates();
        notifyDataSetChanged();
    }

    public void setCheckBoxVisible(boolean visible) {
        this.checkBoxVisible = visible;
    }

    @Override
    protected boolean isDataItemEnabled(int position) {
        // True only for view type 1, the single type getDataItemViewType returns for data rows.
        return getItemViewType(position) == 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Some positions can be disabled (see isDataItemEnabled), so the list must ask per item.
        return false;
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
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        // Rows exist only once a table is set, and setDataTable parses dataHelper from it, so
        // dataHelper is ready by the time this runs.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(LayoutIds.lib_list_item_dataselecet_main, parent, false);
        }
        ItemHolder holder = ItemHolderHelper.getHolder(convertView);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int titleCount = 0;
        // With title columns A and B the text is A's value, a dash separator, then B's value, each
        // value passed through orColoredPlaceholder.
        for (String column : this.dataHelper.first) {
            if (titleCount > 0) {
                builder.append(CellFormatter.dashPlaceholder());
            }
            CharSequence value = (CharSequence) com.welritor.erp.library.helper.CellFormatter.formatCellAuto(this.dataTable, position, column);
            value = CellFormatter.orColoredPlaceholder(value, this.splitTextColor);
            builder.append(value);
            titleCount++;
        }
        holder.titleView.setText(builder);
        // Without clearing, the subtitle would start with the title text.
        builder.clear();
        int subtitleCount = 0;
        for (String column : this.dataHelper.second) {
            if (subtitleCount > 0) {
                builder.append(CellFormatter.dashPlaceholder());
            }
            // Each subtitle entry is prefixed by its column name; a column Qty gives "Qty:"
            // followed by its value.
            builder.append(String.format("%s:", new Object[]{column}));
            CharSequence value = (CharSequence) com.welritor.erp.library.helper.CellFormatter.formatCellAuto(this.dataTable, position, column);
            value = CellFormatter.orColoredPlaceholder(value, this.splitTextColor);
            builder.append(value);
            subtitleCount++;
        }
        holder.subtitleView.setText(builder);
        holder.statusView.setVisibility(this.checkBoxVisible ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(this.checkedStates.get(position));
        // The row index rides on the view tag so the click listeners can read it back; a fresh
        // listener is made on each bind.
        holder.middleContainer.setTag(Integer.valueOf(position));
        holder.middleContainer.setOnClickListener(new ItemCheckClickListener(this));
        holder.extraButton.setTag(Integer.valueOf(position));
        holder.extraButton.setOnClickListener(new ItemExtraClickListener(this));
        return convertView;
    }

    public void appendRows(RCPDataTable table) {
        if ((this.dataTable != null) && (table != null)) {
            // Checked states are not extended here; SparseBooleanArray.get returns false for the
            // new rows, so they read as unchecked.
            this.dataTable.addAllRows(table);
            notifyDataSetChanged();
        }
    }

    public boolean isChecked(int position) {
        return this.checkedStates.get(position);
    }

    public int getRealPosition(int position) {
        // Identity mapping: list position and row index are the same in this adapter.
        return position;
    }

    public void resetCheckedStates() {
        this.checkedStates.clear();
        int count = getDataRowCount();
        // append suits keys that rise from 0, giving one false entry per row.
        for (int j = 0; j < count; j++) {
            this.checkedStates.append(j, false);
        }
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) == 1) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Data rows use their position as id; any other position gets -1.
        if (getItemViewType(position) == 1) {
            return position;
        }
        return -1L;
    }

    public int getCheckedPosition() {
        // Finds the first true flag and maps its array index back to a row index; -1 when nothing
        // is checked.
        int index = this.checkedStates.indexOfValue(true);
        if (index < 0) {
            return -1;
        }
        return this.checkedStates.keyAt(index);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public RCPDataTable getDataTable() {
        return this.dataTable;
    }

    public int getDataRowCount() {
        // Returns 0 without a table, which keeps the list empty before setDataTable.
        return dataTable == null ? 0 : this.dataTable.GetDataRows().size();
    }
}
