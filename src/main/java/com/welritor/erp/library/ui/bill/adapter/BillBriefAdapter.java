/*
 * Turns bill table rows into a sectioned list of cards, each with up to three colored tags and two
 * text lines, plus an optional load-more item. setRows decides which columns feed the tags and
 * lines, setData or refreshData loads or appends rows, and buildItems turns the current rows into
 * SectionInfo entries, grouped by formatted date when a DATE column is chosen. A search through
 * applyFilter fills matches via BillBriefFilter; while matches is non-empty, display positions
 * index into it and getOriginalIndex maps them back to table rows. setRows must run before any
 * card is bound, since binding reads rows.get(0).
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.extend.widget.SearchFilterItem;
import com.welritor.erp.extend.widget.SectionAdapter;
import com.welritor.erp.extend.widget.SectionInfo;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DimenRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.config.DateHelper;
import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.erp.library.ui.AppUtils;
import com.welritor.erp.library.ui.bill.BillBriefDataLoader;
import com.welritor.erp.library.ui.bill.DateGroupMode;
import com.welritor.erp.library.ui.span.CellFormatter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BillBriefAdapter implements SectionAdapter {

    /**
     * Supplies the loading, next-page and load-error state shown by the load-more item; may be
     * null, and then all three read as false.
     */
    private final BillBriefDataLoader loadState;
    /**
     * Parsed layout spec: entry 0 lists up to three tag columns, and entries 1 and 2 list the
     * columns joined into the first and second text lines.
     */
    protected final List<String[]> rows;
    /**
     * Column names taken from entries 1 and 2 of rows; this same list object is handed to the
     * filter, so setRows changes what later searches look at.
     */
    private final List<String> searchValues;
    /**
     * Current search hits in display order, each pairing a data row index with the first column
     * that matched; empty means every row is shown.
     */
    private final List<Pair<Integer, String>> matches;
    /**
     * listener and data are package-visible so BillBriefFilter and the click listeners can read
     * them.
     */
    BillBriefListener listener;
    BillTableData data;
    private BillBriefFilter filter;
    /**
     * Last search text, reused by bindView to brace the matched substring.
     */
    private CharSequence filterText;
    /**
     * Column count given to each row section; setPageSize keeps it at least 1, so 0 or -3 become
     * 1.
     */
    private int pageSize = 1;
    private String dateColumn;
    private DateGroupMode dateType;

    public BillBriefAdapter(BillBriefDataLoader loadState) {
        this.rows = new ArrayList<>();
        this.matches = new ArrayList<>();
        this.searchValues = new ArrayList<>();
        this.loadState = loadState;
    }

    public void setPageSize(int pageSize) {
        if (pageSize <= 0) {
            pageSize = 1;
        }
        this.pageSize = pageSize;
    }

    /**
     * Replaces the whole table, including column metadata, and returns freshly built sections.
     */
    public SearchFilterItem setData(RCPDataTable table) {
        data = new BillTableData(table);
        return buildItems();
    }

    /**
     * Appends another page of rows to the existing table, which keeps its columns, and rebuilds;
     * setData must have run first.
     */
    public SearchFilterItem refreshData(RCPDataTable table) {
        data.addRows(table);
        return buildItems();
    }

    /**
     * A null or empty list only clears the hits, so a search with no hits also brings back the
     * full list.
     */
    void replaceMatches(List<Pair<Integer, String>> data) {
        matches.clear();
        if (data != null && data.size() > 0) {
            matches.addAll(data);
        }
    }

    /**
     * True when the hit at this display position matched in the given column, so only that one
     * column is highlighted.
     */
    private boolean isMatchAt(int position, String colName) {
        return TextUtils.equals(matches.get(position).second, colName);
    }

    /**
     * The filter is created once and reused; Filter.filter runs the search off the UI thread and
     * delivers results through publishResults, which ends in listener.onResultsReady.
     */
    public void applyFilter(String text) {
        filterText = text;
        if (filter == null) {
            filter = new BillBriefFilter(this);
        }
        filter.setValues(this.searchValues);
        filter.filter(filterText);
    }

    public boolean hasMatches() {
        return matches != null && matches.size() > 0;
    }

    public int getDataCount() {
        return data == null ? 0 : data.getRowCount();
    }

    public int getMatchCount() {
        return matches == null ? 0 : matches.size();
    }

    public Object getValue(int row, String column) {
        return data.getValue(row, column);
    }

    /**
     * Maps a display position to its data row index; only valid while hasMatches() is true.
     */
    public int getOriginalIndex(int position) {
        return matches.get(position).first;
    }

    /**
     * Row count comes from the hits while filtering, otherwise from all loaded rows; without a
     * DATE column a single header-less section covers every row.
     */
    final SearchFilterItem buildItems() {
        boolean hasMatches = hasMatches();
        SearchFilterItem sections = new SearchFilterItem();
        if (data != null && data.getRowCount() > 0) {
            int rowStart = 0;
            int itemsPerPage = pageSize;
            int rowCount = hasMatches ? getMatchCount() : getDataCount();
            SectionInfo lastItem = null;
            if (!TextUtils.isEmpty(dateColumn) && TextUtils.equals(data.getColumnDataType(dateColumn), "DATE")) {
                // consecutive rows with the same formatted date share one section
                for (int i = 0; i < rowCount; i++) {
                    int originalIndex = hasMatches ? getOriginalIndex(i) : i;
                    String date = formatDate(originalIndex, dateColumn, dateType);

                    // Example: formatted dates A, A, B give two sections, start 0 with 2 items and
                    // start 2 with 1 item; an A after the B opens a third section instead of
                    // joining the first.
                    if (lastItem != null && lastItem.getTitle().equals(date)) {
                        lastItem.increaseItemCount();
                    } else {
                        if (lastItem != null) {
                            sections.addSection(lastItem);
                        }
                        // A new section starts at display position i, titled with the date and
                        // holding one item so far.
                        lastItem = new SectionInfo(0)
                                .setStartPosition(i).setTitle(date).setHasHeader(true)
                                .setColumnCount(itemsPerPage)
                                .setItemCount(1);
                    }
                }
                // The last open group is only added here, after the loop.
                if (lastItem != null) {
                    sections.addSection(lastItem);
                }
            } else {
                lastItem = new SectionInfo(0)
                        .setStartPosition(rowStart).setHasHeader(false)
                        .setColumnCount(itemsPerPage)
                        .setItemCount(rowCount);
                sections.addSection(lastItem);
            }

            // footer section for the load more item
            if (rowCount < getItemCount()) {
                // getItemCount only reserves the extra slot when not filtering. Example: 25 loaded
                // rows with a next page give getItemCount 26, so a one-item section starts at
                // position 25.
                lastItem = new SectionInfo(1)
                        .setStartPosition(rowCount).setHasHeader(false)
                        .setColumnCount(1)
                        .setItemCount(1);
                sections.addSection(lastItem);
            }
        }
        return sections;
    }

    /**
     * MONTH mode uses a year-month pattern, WEEK the full date plus the day-of-week field E, and
     * any other mode, null included, the full date; rows of one month therefore share a MONTH
     * title. SimpleDateFormat uses the default locale.
     */
    private String formatDate(int position, String dateColumn, DateGroupMode dateType) {
        final String BASE_SPEC = "yyyy\u5e74MM\u6708dd\u65e5";
        final String WEEK_SPEC = BASE_SPEC + " \u661f\u671fE";
        final String MONTH_SPEC = "yyyy\u5e74MM\u6708";
        String spec = dateType == DateGroupMode.MONTH ?
                MONTH_SPEC :
                dateType == DateGroupMode.WEEK ?
                        WEEK_SPEC :
                        BASE_SPEC;

        Date date = DateHelper.toDate(data.getValue(position, dateColumn));
        SimpleDateFormat format = new SimpleDateFormat(spec);
        return format.format(date);
    }

    /**
     * Each of these three checks reads false when no loader was given.
     */
    private boolean hasFooter() {
        return loadState != null ? loadState.hasNextPage() : false;
    }

    private boolean isLoading() {
        return loadState != null ? loadState.isLoading() : false;
    }

    private boolean isLoadError() {
        return loadState != null ? loadState.hasLoadError() : false;
    }

    /**
     * While filtering the count is exactly the hits. Otherwise one slot is added for the load-more
     * item when the first page is loading with no rows, a next page exists, or the last load
     * failed; e.g. 0 rows while loading gives 1.
     */
    public int getItemCount() {
        int count;
        if (hasMatches()) {
            count = getMatchCount();
        } else {
            count = getDataCount();
            boolean showLoadMore = ((isLoading() && getDataCount() == 0) || hasFooter() || isLoadError());
            if (showLoadMore) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public View newView(Context context, int type, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (type == 1) {
            view = inflater.inflate(LayoutIds.bill_brief_load_more_item, parent, false);
        } else {
            view = inflater.inflate(LayoutIds.bill_brief_item, parent, false);
        }
        return view;
    }

    @Override
    public View newHeaderView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(LayoutIds.list_item_explore_header, parent, false);
    }

    /**
     * Shows the column titles instead of row values.
     */
    public void bindTitleView(Context context, View view) {
        // Disabled, unlike data cards, which bindView wires to ItemClickListener.
        view.setEnabled(false);
        TextView firstLine = (TextView) view.findViewById(ViewIds.block_title);
        TextView secondLine = (TextView) view.findViewById(ViewIds.block_subtitle);
        View tagsView = view.findViewById(ViewIds.block_tags);
        if (rows != null && data != null) {
            // Tags show each column's TITLE property, falling back to the column name; slots past
            // the configured columns are hidden.
            String[] statuses = rows.get(0);
            for (int i = 0; i < 3; i++) {
                int tagId;
                if (i == 0) {
                    tagId = ViewIds.block_tags_1;
                } else if (i == 1) {
                    tagId = ViewIds.block_tags_2;
                } else {
                    tagId = ViewIds.block_tags_3;
                }
                if (i < statuses.length) {
                    String title = data.getColumnProperty(statuses[i], "TITLE");
                    if (TextUtils.isEmpty(title)) {
                        title = statuses[i];
                    }
                    // Color 0 is fully transparent, so title tags get no visible marker.
                    setTagText(context, tagsView, tagId, title, 0);
                } else {
                    clearTag(tagsView, tagId);
                }
            }
            // Entries 1 and 2 become the two text lines, titles joined by the dash placeholder;
            // any further entry ends the method at once.
            for (int i = 1; i < rows.size(); i++) {
                SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                String[] columns = rows.get(i);
                int j = 0;
                for (String column : columns) {
                    if (j > 0) {
                        textBuilder.append(CellFormatter.dashPlaceholder());
                    }
                    textBuilder.append(data.getColumnProperty(column, "TITLE"));
                    j++;
                }
                if (i == 1) {
                    firstLine.setText(textBuilder);
                } else if (i == 2) {
                    secondLine.setText(textBuilder);
                } else {
                    return;
                }
            }
        } else {
            // Only the text lines are blanked here; tags keep whatever the view held before.
            firstLine.setText("");
            secondLine.setText("");
        }
    }

    @Override
    public void bindView(Context context, View view, int type, int section, int position, Object item) {
        if (type == 1) {
            final View loadMoreView = view.findViewById(ViewIds.block_load_more);
            final TextView textView = (TextView) view.findViewById(android.R.id.text1);
            final View progressView = view.findViewById(android.R.id.progress);

            // With the click handler removed, taps do nothing until the load ends and the item is
            // rebound.
            if (isLoading()) {
                progressView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                loadMoreView.setOnClickListener(null);
            } else {
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                // A failed load shows the error text but stays clickable, so a tap retries through
                // onLoadMore.
                textView.setText(isLoadError() ? AppStrings.load_more_error : AppStrings.load_more);
                loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
            }
        } else {
            // Values and the click tag both use the data row, not the display position.
            int row = hasMatches() ? getOriginalIndex(position) : position;
            String[] statuses = rows.get(0);
            int primaryColor = context.getResources().getColor(ColorRes.body_text_3);
            TextView firstLine = (TextView) view.findViewById(ViewIds.block_title);
            TextView secondLine = (TextView) view.findViewById(ViewIds.block_subtitle);
            View tagsView = view.findViewById(ViewIds.block_tags);
            for (int i = 0; i < 3; i++) {
                int tagId;
                if (i == 0) {
                    tagId = ViewIds.block_tags_1;
                } else if (i == 1) {
                    tagId = ViewIds.block_tags_2;
                } else {
                    tagId = ViewIds.block_tags_3;
                }
                if (i < statuses.length) {
                    String columnName = statuses[i];
                    String dataType = data.getColumnDataType(columnName);
                    String value = data.getFormattedValue(row, columnName);
                    // BIT tags are colored from the raw value, not the formatted text: highlight
                    // when its text equals 1 or true by StringHelper.equalsIgnoreCase, normal
                    // otherwise.
                    if (TextUtils.equals("BIT", dataType)) {
                        Object orgValue = data.getValue(row, columnName);
                        boolean isValid = orgValue != null && StringHelper.equalsIgnoreCase(orgValue.toString(), "1", "true");
                        setTagText(context, tagsView, tagId, value, isValid ? ValueFormatter.highlightColor : ValueFormatter.normalColor);
                    } else {
                        // Other types show a literal NULL for empty values and always use the same
                        // fixed opaque color.
                        if (TextUtils.isEmpty(value)) {
                            value = "NULL";
                        }
                        setTagText(context, tagsView, tagId, value, 0xFF3A659C);
                    }
                } else {
                    clearTag(tagsView, tagId);
                }
            }

            boolean hasMatches = hasMatches();
            for (int i = 1, c = rows.size(); i < c; i++) {
                SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                String[] row1 = rows.get(i);
                int j = 0;
                for (String title : row1) {
                    if (j > 0) {
                        textBuilder.append(CellFormatter.dashPlaceholder());
                    }
                    String value = data.getFormattedValue(row, title);
                    // Only the column recorded as this position's hit is highlighted, with every
                    // occurrence braced because String.replace replaces all of them; an empty hit
                    // value falls back to the null placeholder.
                    j++;
                    // matched text is wrapped in braces to be highlighted
                    textBuilder.append((hasMatches && isMatchAt(position, title))
                            ? (!TextUtils.isEmpty(value)
                            ? AppUtils.highlightBraces(value.replace(filterText, "{" + filterText + "}"))
                            : CellFormatter.nullPlaceholder(primaryColor))
                            : CellFormatter.orColoredPlaceholder(value, primaryColor));
                }
                // Only entries 1 and 2 are shown; break rather than return keeps the click wiring
                // below running.
                if (i == 1) {
                    firstLine.setText(textBuilder);
                } else if (i == 2) {
                    secondLine.setText(textBuilder);
                } else {
                    break;
                }
            }
            View cardView = view.findViewById(ViewIds.block);
            // The tag holds the data row index, which ItemClickListener parses back and reports
            // through onItemClick.
            cardView.setTag(row);
            cardView.setOnClickListener(new ItemClickListener(this));
        }
    }

    @Override
    public void bindHeaderView(Context context, View view, int section, String header) {
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(header);
    }

    /**
     * Sets the text and a new filled rectangle, sized by bill_tag_width and bill_tag_height and
     * painted in tagColor, as the tag's left drawable.
     */
    private void setTagText(Context context, View tagsView, int tagId, CharSequence tagTitle, int tagColor) {
        TextView tagView = (TextView) tagsView.findViewById(tagId);
        tagView.setText(tagTitle);

        ShapeDrawable indicator = new ShapeDrawable(new RectShape());
        Resources resources = context.getResources();
        int width = resources.getDimensionPixelSize(DimenRes.bill_tag_width);
        int height = resources.getDimensionPixelSize(DimenRes.bill_tag_height);
        indicator.setIntrinsicWidth(width);
        indicator.setIntrinsicHeight(height);
        indicator.getPaint().setStyle(Paint.Style.FILL);
        tagView.setCompoundDrawablesWithIntrinsicBounds(indicator, null, null, null);
        indicator.getPaint().setColor(tagColor);
    }

    /**
     * Hides the slot entirely.
     */
    private void clearTag(View tagsView, int tagId) {
        TextView tagView = (TextView) tagsView.findViewById(tagId);
        tagView.setText("");
        tagView.setVisibility(View.GONE);
    }

    public void setListener(BillBriefListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds searchValues from entries 1 and 2 only, so tag columns are never searched. Example:
     * three parsed entries add the columns of entries 1 and 2; a single entry leaves searchValues
     * empty, and applyFilter then finds nothing.
     */
    public void setRows(String rowsString) {
        this.rows.clear();
        rows.addAll(ItemFormatParser.parseRows(rowsString));

        this.searchValues.clear();
        final int c = rows.size();
        for (int i = 1; i < 3; i++) {
            if (i < c) {
                this.searchValues.addAll(Arrays.asList(rows.get(i)));
            }
        }
    }
}
