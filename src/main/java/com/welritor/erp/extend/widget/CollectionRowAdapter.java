/*
 * Flattens a list of sections into ListView rows. setContent precomputes, for every row, its
 * section and its row index within that section. getView then reads those two values to build
 * either a header view or a horizontal row of columnCount item views. Every view is created and
 * bound through callbacks, so setCallbacks must be given an adapter before rows are drawn.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Turns the sections of a CollectionView into list rows: a header row for each section that has
 * one, then rows of up to columnCount items. The views come from the CollectionView's adapter,
 * which is a SectionAdapter, a SectionedAdapter or a CollectionAdapter.
 */
class CollectionRowAdapter extends BaseAdapter {
    /**
     * getViewTypeCount returns 2, and ListView requires view types from 0 to count minus 1, so
     * these two values must stay 0 and 1.
     */
    private static final int ROW_HEADER = 0;
    private static final int ROW_ITEMS = 1;

    /**
     * Held as Object so that any of the three adapter interfaces fits. Each dispatch method tests
     * SectionAdapter first, then SectionedAdapter, and otherwise casts to CollectionAdapter, so an
     * object implementing several interfaces uses the first match.
     */
    private Object callbacks;
    /**
     * Starts out empty, so the adapter reports zero rows until setContent is called.
     */
    private SearchFilterItem content = new SearchFilterItem();
    // For each list row: the index of its section, and the index of the item row within the
    // section, -1 for the header row.
    private int[] rowSections = new int[0];
    private int[] rowIndexes = new int[0];

    void setCallbacks(Object callbacks) {
        this.callbacks = callbacks;
        // Notifying makes the list rebuild its rows with views from the new adapter.
        notifyDataSetChanged();
    }

    void setContent(SearchFilterItem content) {
        // A null content is treated like an empty one and gives zero rows.
        this.content = content == null ? new SearchFilterItem() : content;
        // The first pass only counts rows so both arrays can be sized exactly. For example, a
        // section with a header and 5 items in 2 columns plus a headerless section of 3 items in 1
        // column give 4 + 3 = 7 rows.
        int rowCount = 0;
        for (SectionInfo section : this.content.sections) {
            rowCount += section.getRowCount();
        }
        rowSections = new int[rowCount];
        rowIndexes = new int[rowCount];
        int row = 0;
        for (int s = 0; s < this.content.sections.size(); s++) {
            SectionInfo section = this.content.sections.get(s);
            if (section.hasHeader) {
                rowSections[row] = s;
                rowIndexes[row++] = -1;
            }
            // Continuing that example, the first section fills rowSections 0,0,0,0 and rowIndexes
            // -1,0,1,2, and the second fills 1,1,1 and 0,1,2.
            int itemRows = section.getRowCount() - (section.hasHeader ? 1 : 0);
            for (int i = 0; i < itemRows; i++) {
                rowSections[row] = s;
                rowIndexes[row++] = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowSections.length;
    }

    @Override
    public Object getItem(int position) {
        // Every row of a section, its header included, returns the same section object.
        return content.sections.get(rowSections[position]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row numbers, so they follow rows, not items, and shift whenever the content
        // changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rowIndexes[position] == -1 ? ROW_HEADER : ROW_ITEMS;
    }

    /**
     * Rows take no clicks of their own; the item views inside them handle their clicks.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int sectionIndex = rowSections[position];
        SectionInfo section = content.sections.get(sectionIndex);
        if (rowIndexes[position] == -1) {
            // A recycled header can be reused without checks, because ListView only passes back
            // views of the same view type.
            View header = convertView != null ? convertView : newHeaderView(context, parent);
            bindHeaderView(context, header, sectionIndex, section);
            return header;
        }

        LinearLayout row;
        // A recycled row is reused only when it was made for the same view type and column count.
        if (convertView instanceof LinearLayout && Integer.valueOf(section.type).equals(convertView.getTag())
                && ((LinearLayout) convertView).getChildCount() == section.columnCount) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The type is stored as a boxed Integer, which is what the Integer.valueOf(...).equals
            // test above compares against.
            row.setTag(section.type);
            for (int c = 0; c < section.columnCount; c++) {
                View itemView = newItemView(context, section.type, row);
                // Layout params the adapter gave the item view, such as margins, are kept; any
                // other kind is replaced, and width and weight are overridden either way.
                LinearLayout.LayoutParams lp = itemView.getLayoutParams() instanceof LinearLayout.LayoutParams
                        ? (LinearLayout.LayoutParams) itemView.getLayoutParams()
                        : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Columns share the row width equally.
                lp.width = 0;
                lp.weight = 1;
                row.addView(itemView, lp);
            }
        }

        for (int c = 0; c < section.columnCount; c++) {
            View itemView = row.getChildAt(c);
            // For example, on item row 2 with 2 columns the cells get indexes 4 and 5; with 5
            // items, cell 4 binds position startPosition + 4 and cell 5 is hidden.
            int index = rowIndexes[position] * section.columnCount + c;
            // Cells past the last item of a section keep the row's layout but show nothing.
            if (index < section.itemCount) {
                itemView.setVisibility(View.VISIBLE);
                bindItemView(context, itemView, section.type, sectionIndex, section.startPosition + index, section);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's share of the width, so the
                // shown cells stay aligned with the columns of full rows.
                itemView.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }

    private View newHeaderView(Context context, ViewGroup parent) {
        if (callbacks instanceof SectionAdapter) {
            return ((SectionAdapter) callbacks).newHeaderView(context, parent);
        } else if (callbacks instanceof SectionedAdapter) {
            return ((SectionedAdapter) callbacks).createHeaderView(context, parent);
        }
        return ((CollectionAdapter) callbacks).createSectionView(context, parent);
    }

    private View newItemView(Context context, int type, ViewGroup parent) {
        if (callbacks instanceof SectionAdapter) {
            return ((SectionAdapter) callbacks).newView(context, type, parent);
        } else if (callbacks instanceof SectionedAdapter) {
            return ((SectionedAdapter) callbacks).createItemView(context, type, parent);
        }
        return ((CollectionAdapter) callbacks).createItemView(context, type, parent);
    }

    /**
     * A CollectionAdapter receives the section's view type here, whereas the other two receive its
     * index.
     */
    private void bindHeaderView(Context context, View view, int sectionIndex, SectionInfo section) {
        if (callbacks instanceof SectionAdapter) {
            ((SectionAdapter) callbacks).bindHeaderView(context, view, sectionIndex, section.title);
        } else if (callbacks instanceof SectionedAdapter) {
            ((SectionedAdapter) callbacks).bindHeaderView(context, view, sectionIndex, section.title);
        } else {
            ((CollectionAdapter) callbacks).bindSectionView(context, view, section.type, section.title);
        }
    }

    /**
     * A SectionedAdapter takes the section index before the view type; the other two take the type
     * first. All three receive the section itself as the data argument.
     */
    private void bindItemView(Context context, View view, int type, int sectionIndex, int position, SectionInfo section) {
        if (callbacks instanceof SectionAdapter) {
            ((SectionAdapter) callbacks).bindView(context, view, type, sectionIndex, position, section);
        } else if (callbacks instanceof SectionedAdapter) {
            ((SectionedAdapter) callbacks).bindItemView(context, view, sectionIndex, type, position, section);
        } else {
            ((CollectionAdapter) callbacks).bindItemView(context, view, type, sectionIndex, position, section);
        }
    }
}
