/*
 * Feeds a RecyclerView of bill summary cards from a data table, laid out by a card format text,
 * with keyword filtering and a load-more footer. setRowsText parses the format into rows of field
 * names, and setDataTable wraps the table; getItemCount stays at zero until a format is set.
 * filter hands the searchable fields to BriefFilter, which scans the table and passes back (data
 * row, matched field) pairs. These pairs then drive the count, the cards shown and the
 * highlighting. A BillBriefDataLoader, when set, decides whether a footer appears and what it
 * shows, and clicks go to the BriefListener.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.ui.AppUtils;
import com.welritor.erp.library.ui.bill.BillBriefDataLoader;
import com.welritor.erp.library.ui.span.CellFormatter;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillBriefAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Card format: row 0 names the fields for title, subtitle and tags in that order, row 1 the
     * fields of the main description and row 2 those of the detail description; binding ignores
     * any later row.
     */
    protected final List<String[]> rows = new ArrayList<>();
    BillTableData dataHelper;
    BriefListener listener;

    /**
     * Field names of format rows 1 and 2, the only fields the filter searches.
     */
    private final List<String> filterTexts = new ArrayList<>();
    /**
     * Filter hits as (data row index, first matching field), at most one pair per data row; while
     * non-empty they replace the full table as the list's content.
     */
    private final List<Pair<Integer, String>> filteredItems = new ArrayList<>();

    private BriefFilter filter;
    private CharSequence keyword;
    private Context context;

    private BillBriefDataLoader statusSource;

    public BillBriefAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Called from BriefFilter.publishResults. Null or empty clears the hits, which returns the
     * list to all data rows. It does not notify the adapter itself.
     */
    void replaceItems(List<Pair<Integer, String>> items) {
        filteredItems.clear();
        if (items != null && items.size() > 0) {
            filteredItems.addAll(items);
        }
    }

    /**
     * Slots 0, 1 and 2 of format row 0 go to title, subtitle and tags; any other index is ignored.
     */
    private void setBriefText(BriefViewHolder holder, int index, String text) {
        if (index == 0) {
            holder.title.setText(text);
        } else if (index == 1) {
            holder.subtitle.setText(text);
        } else if (index == 2) {
            holder.tags.setText(text);
        }
    }

    /**
     * index is the adapter position, that is, a slot in filteredItems; the field is highlighted
     * only when it is the one that matched for that row.
     */
    private boolean isHighlighted(int index, String text) {
        Pair<Integer, String> item = filteredItems.get(index);
        return TextUtils.equals(item.second, text);
    }

    /**
     * Label for a detail-description value: the column's TITLE property plus a colon, or nothing
     * when the column has no title.
     */
    private CharSequence buildTitlePrefix(String field) {
        String title = dataHelper.getColumnProperty(field, "TITLE");
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return TextUtils.concat(title, ":");
    }

    /**
     * These three report the loader's hasNextPage, isLoading and hasLoadError in turn. All three
     * are false when no loader is set.
     */
    private boolean hasNextPage() {
        return statusSource != null ? statusSource.hasNextPage() : false;
    }

    private boolean isLoading() {
        return statusSource != null ? statusSource.isLoading() : false;
    }

    private boolean hasLoadError() {
        return statusSource != null ? statusSource.hasLoadError() : false;
    }

    /**
     * Maps an adapter position to a table row while filtering; e.g. hits [(4,c),(9,e)] make
     * position 1 data row 9. Only valid while filteredItems has that position.
     */
    public int getDataIndex(int index) {
        Pair<Integer, String> item = filteredItems.get(index);
        return item.first;
    }

    /**
     * The setters return the adapter so calls can be chained.
     */
    public BillBriefAdapter2 setListener(BriefListener listener) {
        this.listener = listener;
        return this;
    }

    public BillBriefAdapter2 setStatusSource(BillBriefDataLoader statusSource) {
        this.statusSource = statusSource;
        return this;
    }

    /**
     * Replaces the card format and rebuilds the searchable fields from rows 1 and 2 only; for rows
     * [[a,b],[c,d],[e]] filterTexts becomes [c,d,e]. Does not notify, so the caller refreshes the
     * list.
     */
    public BillBriefAdapter2 setRowsText(String text) {
        rows.clear();
        rows.addAll(ItemFormatParser.parseRows(text));

        filterTexts.clear();
        int size = rows.size();
        for (int i = 1; i < 3; i++) {
            if (i < size) {
                filterTexts.addAll(Arrays.asList(rows.get(i)));
            }
        }
        return this;
    }

    public Object getFieldValue(int index, String name) {
        return dataHelper.getValue(index, name);
    }

    /**
     * Drops keyword, hits and table; getDataRowCount then reports 0, so the list empties even with
     * a format set.
     */
    public void clearData() {
        keyword = null;
        filteredItems.clear();
        dataHelper = null;
        notifyDataSetChanged();
    }

    /**
     * Each call wraps the table in a fresh BillTableData, discarding rows added by
     * updateDataTable.
     */
    public void setDataTable(RCPDataTable dataTable) {
        dataHelper = new BillTableData(dataTable);
        notifyDataSetChanged();
    }

    /**
     * Fills the header with column titles instead of values, in the same layout as a card. Returns
     * false and blanks both description lines when no card format or no table is set.
     */
    public boolean bindHeader(Context context, View headerView) {
        TextView mainDesc;
        TextView detailDesc;
        headerView.setEnabled(false);
        boolean hasHeader = true;
        mainDesc = (TextView) headerView.findViewById(ViewIds.main_desc);
        detailDesc = (TextView) headerView.findViewById(ViewIds.detail_desc);
        // Without a format there are no field names, and without a table there are no titles to
        // look up.
        if (rows.isEmpty() || dataHelper == null) {
            mainDesc.setText("");
            detailDesc.setText("");
            hasHeader = false;
        } else {
            String[] values = rows.get(0);
            for (int i = 0; i < 3; i++) {
                TextView label;
                if (i == 0) {
                    label = (TextView) headerView.findViewById(ViewIds.title);
                } else if (i == 1) {
                    label = (TextView) headerView.findViewById(ViewIds.subtitle);
                } else {
                    label = (TextView) headerView.findViewById(ViewIds.tags);
                }
                String name;
                // Title slots beyond row 0's length are blanked, and a column lacking a TITLE
                // shows its raw field name.
                if (i < values.length) {
                    name = dataHelper.getColumnProperty(values[i], "TITLE");
                    if (TextUtils.isEmpty(name)) {
                        name = values[i];
                    }
                } else {
                    name = "";
                }
                if (label != null) {
                    label.setText(name);
                }
            }

            // Description lines show column titles joined by the dash placeholder instead of
            // values. Here a title is appended as returned, with no fallback to the field name,
            // and a fourth row stops the loop.
            for (int i = 1; i < rows.size(); i++) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String[] rowValues = rows.get(i);
                int colIndex = 0;
                for (String colName : rowValues) {
                    if (colIndex > 0) {
                        builder.append(CellFormatter.dashPlaceholder());
                    }
                    builder.append(dataHelper.getColumnProperty(colName, "TITLE"));
                    colIndex++;
                }
                if (i == 1) {
                    mainDesc.setText(builder);
                } else if (i == 2) {
                    detailDesc.setText(builder);
                } else {
                    break;
                }
            }
        }
        return hasHeader;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * Appends the next page's rows to the current table. setDataTable must have run first, since
     * dataHelper is used without a check.
     */
    public void updateDataTable(RCPDataTable dataTable) {
        dataHelper.addRows(dataTable);
        notifyDataSetChanged();
    }

    /**
     * The keyword is kept for highlighting in onBindViewHolder. The Filter runs performFiltering
     * off the UI thread and delivers its result later, so filteredItems is unchanged when this
     * returns.
     */
    public void filter(String keyword) {
        this.keyword = keyword;
        if (filter == null) {
            filter = new BriefFilter(this);
        }
        filter.setItems(filterTexts);
        filter.filter(this.keyword);
    }

    /**
     * With hits, the count is the hit count and there is no footer. Otherwise it is the table's
     * row count plus one footer row when that count is above zero and a next page or load error is
     * reported. E.g. 20 rows with a next page gives 21, while 0 rows gives 0 and no footer.
     */
    public int computeItemCount() {
        int count;
        if (hasFilteredItems()) {
            count = getFilteredCount();
        } else {
            count = getDataRowCount();
            // one extra row for the "load more" footer
            if(count>0){
                count += ((isLoading() && getDataRowCount() == 0) || hasNextPage() || hasLoadError()) ? 1 : 0;
            }
        }
        return count;
    }

    public int getDataRowCount() {
        return dataHelper == null ? 0 : dataHelper.getRowCount();
    }

    public int getFilteredCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    public boolean hasFilteredItems() {
        return filteredItems != null && filteredItems.size() > 0;
    }

    /**
     * No card shows before the card format is set, as the rows may load before it.
     */
    @Override
    public int getItemCount() {
        return rows.isEmpty() ? 0 : computeItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the footer, used only without hits at positions past the last data row;
        // everything else is type 1, a card.
        return (!hasFilteredItems() && position >= getDataRowCount()) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_more, parent, false);
            holder = new MoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_bill_brief, parent, false);
            holder = new BriefViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreVH = (MoreViewHolder) holder;
            // While loading, the progress takes the button's place; INVISIBLE keeps the button's
            // space in the layout.
            if (isLoading()) {
                moreVH.moreProgress.setVisibility(View.VISIBLE);
                moreVH.moreButton.setVisibility(View.INVISIBLE);
            } else {
                moreVH.moreProgress.setVisibility(View.GONE);
                moreVH.moreButton.setVisibility(View.VISIBLE);
                // After a failed load the button shows the load_more_error text. A new click
                // listener is attached on each bind because holders are reused.
                moreVH.moreButton.setText(hasLoadError() ? AppStrings.load_more_error : AppStrings.load_more);
                moreVH.moreButton.setOnClickListener(new BriefMoreClickListener(this, moreVH));
            }
        } else if (holder instanceof BriefViewHolder) {
            BriefViewHolder h = (BriefViewHolder) holder;
            // While filtering, position indexes the hits and must be turned into the data row;
            // that same data row goes to the click listener.
            int finalPosition = hasFilteredItems() ? getDataIndex(position) : position;
            String[] values = rows.get(0);
            final int infoColor = context.getResources().getColor(ColorRes.body_text_3);
            for (int i = 0; i < 3; i++) {
                if (i < values.length) {
                    String text = dataHelper.getFormattedValue(finalPosition, values[i]);
                    // An empty title, subtitle or tag value shows the literal text NULL.
                    text = TextUtils.isEmpty(text) ? "NULL" : text;

                    setBriefText(h, i, text);
                } else {
                    setBriefText(h, i, "");
                }
            }
            CharSequence sequence;
            String value;
            boolean hasFilteredItems = hasFilteredItems();
            // Rows 1 and 2 become the main and detail descriptions, with values joined by the dash
            // placeholder.
            for (int i = 1; i < rows.size(); i++) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String[] items = rows.get(i);
                int index = 0;
                for (String fieldName : items) {
                    if (index > 0) {
                        builder.append(CellFormatter.dashPlaceholder());
                    }
                    value = dataHelper.getFormattedValue(finalPosition, fieldName);
                    // the matched keyword is wrapped in braces so it gets highlighted
                    sequence = (hasFilteredItems && isHighlighted(position, fieldName)) ?
                            (TextUtils.isEmpty(value) ? CellFormatter.nullPlaceholder(infoColor) :
                                    AppUtils.highlightBraces(value.replace(keyword, "{" + keyword + "}")))
                            : CellFormatter.orColoredPlaceholder(value, infoColor);
                    // Only the detail line gets the title prefix, placed before the value or its
                    // placeholder.
                    if (i == 2) {
                        builder.append(buildTitlePrefix(fieldName));
                    }
                    builder.append(sequence);
                    index++;
                }

                if (i == 1) {
                    h.mainDesc.setText(builder);
                } else if (i == 2) {
                    h.detailDesc.setText(builder);
                } else {
                    break;
                }
            }

            // The click reports the data row index, not the adapter position.
            h.container.setOnClickListener(new BriefItemClickListener(this, finalPosition));
        }
    }
}
