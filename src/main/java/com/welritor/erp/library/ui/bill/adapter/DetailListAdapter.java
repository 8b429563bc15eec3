/*
 * Builds a ListView of a table's detail rows, one item per data row with a title line, an optional
 * subtitle line and an optional amount. setDataTable picks the column groups: the table's item
 * format if it has one, otherwise the visible column names. It must run before getView, which
 * reads the groups without a null check. Group 0 fills the title and group 1 the subtitle through
 * the views cached by DetailViewHolderHelper. createHeaderView shows the column titles of the same
 * groups.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.span.CellFormatter;
import com.welritor.rcp.RCPDataTable;

import java.util.List;

public class DetailListAdapter extends BaseAdapter {
    private Context context;
    private RCPDataTable dataTable;
    /**
     * Each entry holds one line's column names; only the first two lines are shown.
     */
    private List<String[]> columnGroups;
    /**
     * Column shown in the amount box; empty or null hides the box.
     */
    private String amountField;

    public DetailListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null before a table is set, so callers must check. Each column's TITLE property is
     * used when present and non-empty, else the column name, wrapped in # marks and followed by a
     * tab. E.g. QTY titled Quantity and PRICE untitled give #Quantity#\t#PRICE#\t. Only groups 0
     * and 1 reach a view.
     */
    public View createHeaderView(ViewGroup parent) {
        View headerView = null;
        if (columnGroups != null) {
            headerView = LayoutInflater.from(context).inflate(LayoutIds.rcp_list_item_bill_detail_with_amount_header, parent, false);
            int groupCount = columnGroups.size();
            String title = null;
            for (int i = 0; i < groupCount; i++) {
                if (i > 2) {
                    break;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                String[] columns = columnGroups.get(i);
                for (int j = 0, length = columns.length; j < length; j++) {
                    title = null;
                    if (dataTable.isExistColExtendedPropertityKey(columns[j], "TITLE")) {
                        title = dataTable.GetColExtendedPropertity(columns[j], "TITLE");
                    }
                    title = TextUtils.isEmpty(title) ? columns[j] : title;
                    title = String.format("#%s#", title);
                    ssb.append(title);
                    ssb.append("\t");
                }
                if (i == 0) {
                    ((TextView) headerView.findViewById(ViewIds.block_title)).setText(ssb);
                } else if (i == 1) {
                    ((TextView) headerView.findViewById(ViewIds.block_subtitle)).setText(ssb);
                }
            }
        }
        return headerView;
    }

    public RCPDataTable getDataTable() {
        return dataTable;
    }

    public void setDataTable(RCPDataTable dataTable) {
        this.dataTable = dataTable;
        // Falls back to the visible column names when the table's item format is null or empty.
        columnGroups = CellFormatter.getItemFormats(this.dataTable);
        if (columnGroups == null || columnGroups.size() <= 0) {
            columnGroups = CellFormatter.getVisibleColumnNames(this.dataTable);
        }
    }

    public void setAmountField(String amountField) {
        this.amountField = amountField;
    }

    @Override
    public int getCount() {
        // One item per data row; zero before a table is set.
        return dataTable == null ? 0 : dataTable.GetDataRows().size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; getView reads cells from the table by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.rcp_list_item_bill_detail_with_amount, parent, false);
        }
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        SpannableStringBuilder subtitleBuilder = null;
        final int infoColor = context.getResources().getColor(ColorRes.rcp_card_item_split_text);

        CharSequence info;
        int groupCount = columnGroups.size();
        String[] columns;
        for (int i = 0; i < groupCount; i++) {
            if (i == 0) {
                columns = columnGroups.get(0);
                // Title cells are joined by the dash placeholder, and each is followed by a tab.
                for (int j = 0, length = columns.length; j < length; j++) {
                    if (j > 0) {
                        titleBuilder.append(CellFormatter.dashPlaceholder());
                    }
                    // The helper CellFormatter is named in full because the simple name refers to
                    // the imported span CellFormatter.
                    info = com.welritor.erp.library.helper.CellFormatter.formatCellByName(dataTable, position, columns[j], true);
                    titleBuilder.append(CellFormatter.orColoredPlaceholder(info, infoColor));
                    titleBuilder.append("\t");
                }
            } else if (i == 1) {
                subtitleBuilder = new SpannableStringBuilder();
                columns = columnGroups.get(1);
                for (int j = 0, length = columns.length; j < length; j++) {
                    // Unlike the title, the subtitle puts the dash placeholder before every cell,
                    // the first one included.
                    subtitleBuilder.append(CellFormatter.dashPlaceholder());
                    info = com.welritor.erp.library.helper.CellFormatter.formatCellByName(dataTable, position, columns[j], true);
                    subtitleBuilder.append(CellFormatter.orColoredPlaceholder(info, infoColor));
                    subtitleBuilder.append("\t");
                }
            }
        }

        DetailViewHolder holder = DetailViewHolderHelper.getHolder(view);
        holder.title.setText(titleBuilder);
        // With a single column group subtitleBuilder stays null, which leaves the subtitle empty.
        holder.subtitle.setText(subtitleBuilder);
        // Each bind sets the amount box's visibility, so a reused view never keeps a stale state.
        if (TextUtils.isEmpty(amountField)) {
            holder.amountContainer.setVisibility(View.GONE);
        } else {
            holder.amountContainer.setVisibility(View.VISIBLE);
            CharSequence amount = com.welritor.erp.library.helper.CellFormatter.formatCellByName(dataTable, position,amountField, true);
            holder.amountValue.setText(amount);
        }
        return view;
    }
}
