/*
 * Binds a bill table to RecyclerView cards. setTable wraps the table in BillTableData and chooses
 * the column lines to show. Position 0 becomes a summary header of column titles whenever at least
 * one data row exists, and each later position shows one data row. Line layouts come from the rows
 * list held by BillViewAdapter, and cell text comes from BillTableData.formatCell. Taps go through
 * BillCardClickListener to clickListener.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.extend.view.IndexChangedListener;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.span.CellFormatter;
import com.welritor.rcp.RCPDataTable;

import java.util.List;

/**
 * 单据卡片专用的Adapter
 */
public class BillCardAdapter extends BillViewAdapter {
    /**
     * Column whose formatted value fills each card's bottom strip; null or empty hides the strip.
     * Setting it does not notify the adapter, so it takes effect on the next bind.
     */
    private String highlightKey;
    /**
     * Gets the adapter position of a tapped card, which includes the header offset; pass it
     * through toDataIndex to get the data row.
     */
    IndexChangedListener clickListener;

    public BillCardAdapter(Context context) {
        super(context);
    }

    /**
     * Gives the column's TITLE followed by a colon, e.g. a title Amount becomes "Amount:", or an
     * empty string when the title is missing or empty.
     */
    private CharSequence buildTitle(String name) {
        String title = data.getColumnPropertyByName(name, "TITLE");
        return TextUtils.isEmpty(title)?"": TextUtils.concat(title, ":");
    }

    @Override
    protected RecyclerView.ViewHolder createSummaryViewHolder(ViewGroup parent, int type) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_bill_t_s_n, parent, false);
        return new BillDetailViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createOtherViewHolder(ViewGroup parent, int type) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_bill_t_s_n_preview, parent, false);
        return new BillSummaryViewHolder(view);
    }

    public BillCardAdapter setClickListener(IndexChangedListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void setTable(RCPDataTable table) {
        data = new BillTableData(table);
        // Each String[] is one display line listing column names; when the table defines no item
        // formats, the visible column names are used instead.
        List<String[]> formats = CellFormatter.getItemFormats(table);
        if (formats == null || formats.size() <= 0) {
            formats = CellFormatter.getVisibleColumnNames(table);
        }
        rows.clear();
        rows.addAll(formats);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        // One extra slot for the header, but only when data exists, so an empty table shows
        // nothing instead of a lone header.
        return count + (count > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 goes to createHeaderViewHolder in BillViewAdapter, and type 1 goes to
        // createItemViewHolder.
        return position == 0 && getItemCount() > getDataCount() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CharSequence line2 = null;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            BillSummaryViewHolder viewHolder = (BillSummaryViewHolder) holder;

            int lineCount = rows.size();
            for (int i=0; i<lineCount && i<=2; i+=1) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String[] lines = rows.get(i);
                for (int j=0; j<lines.length; j+=1) {
                    String title = null;
                    // Every column name in rows must exist in the table, because hasColumnProperty
                    // looks up the property list by indexOfColumn.
                    if (data.hasColumnProperty(lines[j], "TITLE")) {
                        title = data.getColumnPropertyByName(lines[j], "TITLE");
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = lines[j];
                    }
                    title = String.format("#%s#", title);
                    builder.append(title);
                    builder.append("\t");
                }
                if (i == 0) {
                    viewHolder.title.setText(builder);
                } else if (i == 1){
                    viewHolder.subtitle.setText(builder);
                }
            }
            viewHolder.notes.setText("#合计列#");
        } else if (viewType == 1) {

            // With the header at position 0, position 3 maps to data row 2.
            int dataIndex = toDataIndex(position);
            BillDetailViewHolder viewHolder = (BillDetailViewHolder) holder;

            SpannableStringBuilder line1 = new SpannableStringBuilder();
            int lineCount = rows.size();
            for (int i=0; i<lineCount; i+=1) {
                if (i==0) {
                    String[] lines = rows.get(0);
                    for (int j=0; j<lines.length; j+=1) {
                        if (j>0) {
                            line1.append(CellFormatter.dashPlaceholder());
                        }
                        line1.append(CellFormatter.orNullPlaceholder(data.formatCell(dataIndex, lines[j])));
                    }
                } else if (i == 1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    String[] lines = rows.get(1);
                    for (int j=0; j<lines.length; j+=1) {
                        if (j>0) {
                            builder.append(CellFormatter.dashPlaceholder());
                        }
                        builder.append(buildTitle(lines[j]));
                        builder.append(CellFormatter.orNullPlaceholder(data.formatCell(dataIndex, lines[j])));
                    }
                    // If the format has fewer than two lines, line2 stays null and the subtitle is
                    // cleared.
                    line2 = builder;
                }
            }

            viewHolder.title.setText(line1);
            viewHolder.subtitle.setText(line2);
            if (TextUtils.isEmpty(highlightKey)) {
                viewHolder.bottomDivider.setVisibility(View.GONE);
                viewHolder.bottomContainer.setVisibility(View.GONE);
            } else {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                viewHolder.bottomContainer.setVisibility(View.VISIBLE);
                String content = data.formatCell(dataIndex, highlightKey);
                String title = data.getColumnPropertyByName(highlightKey, "TITLE");
                if (TextUtils.isEmpty(title)) {
                    title = highlightKey;
                }
                viewHolder.notesCaption.setText(title);
                viewHolder.notes.setText(content);
            }
            // A new listener is created on each bind so it carries this holder's current adapter
            // position.
            viewHolder.container.setOnClickListener(new BillCardClickListener(this, position));
        }
    }

    /**
     * 是否为汇总条的位置
     */
    public boolean isSummaryPosition(int position) {
        // Uses the same test as getItemViewType, so it is true only for position 0 while data
        // exists.
        return position == 0 && getItemCount() > getDataCount();
    }

    /**
     * 获取数据行数
     */
    public int getDataCount() {
        return data!=null?data.getRowCount():0;
    }

    /**
     * 考虑摘要项的位移，将位置转换为数据项的索引
     */
    public int toDataIndex(int position) {
        // The offset is 1 when data exists and 0 otherwise; e.g. position 1 gives data index 0.
        return position - (getItemCount() - getDataCount());
    }

    public void setHighlightKey(String highlightKey) {
        this.highlightKey = highlightKey;
    }
}
