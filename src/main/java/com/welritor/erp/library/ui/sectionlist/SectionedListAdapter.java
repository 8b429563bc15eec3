/*
 * Wraps a ListAdapter and inserts non-clickable header rows before given data indexes. Headers sit
 * in a SparseArray keyed by their position in the combined list. toWrappedPosition and
 * toDisplayPosition convert between combined and wrapped positions by counting headers up to a
 * position. Item, id, type, view and enabled queries check for a header first and otherwise
 * delegate at the converted position.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

public class SectionedListAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected int layoutRes;
    protected int textViewId;

    protected ListAdapter adapter;

    /**
     * Written by SectionDataObserver. While false, getCount is 0.
     */
    boolean enabled = true;
    /**
     * Keys are list positions. SparseArray keeps them ascending, which the index-order loops below
     * rely on.
     */
    private SparseArray<Section> sections = new SparseArray<>();

    public SectionedListAdapter(Context context, int layoutRes, int textViewId, ListAdapter adapter) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.layoutRes = layoutRes;
        this.textViewId = textViewId;

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new SectionDataObserver(this));
    }

    /**
     * Sorts the caller's array in place, then shifts each header by the number of headers before
     * it. Sections starting at data indexes 0 and 3 get list positions 0 and 4, placing items 0 to
     * 2 at positions 1 to 3.
     */
    public void setSections(Section[] sections) {
        this.sections.clear();

        Arrays.sort(sections, new SectionComparator(this));

        int offset = 0;
        for (Section section : sections) {
            section.listPosition = section.startPosition + offset;
            this.sections.append(section.listPosition, section);
            offset++;
        }

        notifyDataSetChanged();
    }

    public boolean hasNoSections() {
        return (sections == null || sections.size() <= 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public Section getSection(int position) {
        return sections.get(position);
    }

    /**
     * With those sections, data index 3 counts two headers starting at or before it and maps to 5.
     */
    public int toDisplayPosition(int position) {
        int offset = 0;
        int index = 0;
        while (index < sections.size() && sections.valueAt(index).startPosition <= position) {
            offset++;
            index++;
        }
        return position + offset;
    }

    /**
     * Header rows have no data index and give -1. List position 5 passes the headers at 0 and 4
     * and maps back to 3.
     */
    public int toWrappedPosition(int position) {
        if (isSectionPosition(position))
            return -1;

        int offset = 0;
        int index = 0;
        while (index < sections.size() && sections.valueAt(index).listPosition <= position) {
            offset--;
            index++;
        }
        return position + offset;
    }

    public boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    @Override
    public int getCount() {
        return (enabled ? adapter.getCount() + sections.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (isSectionPosition(position) ? sections.get(position) : adapter.getItem(toWrappedPosition(position)));
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down by header order: the first header gets Integer.MAX_VALUE, the
        // second one less.
        return (isSectionPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : adapter.getItemId(toWrappedPosition(position)));
    }

    @Override
    public int getItemViewType(int position) {
        // Headers use the last view type, one past the wrapped adapter's types, so header views
        // are recycled only as headers.
        return (isSectionPosition(position) ? getViewTypeCount() - 1 : adapter.getItemViewType(toWrappedPosition(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionPosition(position)) {
            View sectionView = (convertView == null) ? (inflater.inflate(layoutRes, parent, false)) : convertView;
            TextView view = (TextView) sectionView.findViewById(textViewId);
            view.setText(sections.get(position).title);
            return sectionView;
        }
        return adapter.getView(toWrappedPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return (adapter.getViewTypeCount() + 1);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return (adapter.isEmpty());
    }

    @Override
    public boolean isEnabled(int position) {
        return (isSectionPosition(position) ? false : adapter.isEnabled(toWrappedPosition(position)));
    }
}
