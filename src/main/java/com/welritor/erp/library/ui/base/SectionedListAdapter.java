/*
 * A base adapter for a sectioned, paged list. Subclasses supply item views, section indexing and
 * page loading. getView binds each item and tells it whether it starts its section. Reaching the
 * last item while hasMore is set asks for page pageIndex + 1. Scroll events let an AmazingListView
 * reposition its header for the first visible item.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class SectionedListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {
    public static final String TAG = SectionedListAdapter.class.getSimpleName();
    int pageIndex = 1;
    int pageSize = 1;
    boolean hasMore = false;
    SectionedListAdapterHost hostListener;

    /**
     * Get item's type: 0 - invalid position or empty adapter, 1 - ordinary item, 2 - last item of its section
     *
     * @param position position
     * @return type
     */
    public int getSectionItemType(int position) {
        int type = 0;
        if (position >= 0 && getCount() != 0) {
            int section = getSectionForPosition(position);
            int nextSectionPosition = getPositionForSection(section + 1);
            // Example: if position 9 is in section 1 and section 2 starts at 10, then the
            // predecrement gives 9 and the type is 2. A -1 (no next section) makes every item of
            // that section type 1.
            if (nextSectionPosition != -1 && position == --nextSectionPosition) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract void bindItemView(View view, int position, int type);

    protected abstract void bindItemState(View view, int position, boolean first);

    void setHostListener(SectionedListAdapterHost hostListener) {
        this.hostListener = hostListener;
    }

    protected abstract void loadNextPage(int page);

    @Override
    public abstract int getPositionForSection(int section);

    @Override
    public abstract int getSectionForPosition(int position);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        // Called on each bind of the last row while hasMore is true. Nothing here changes
        // pageIndex or hasMore.
        if (position == getCount() - 1 && hasMore) {
            loadNextPage(pageIndex + 1);
        }
        int sectionStartPosition = getPositionForSection(getSectionForPosition(position));
        // True only for the first position of its section.
        boolean sectionStart = sectionStartPosition == position;
        bindItemState(view, position, sectionStart);

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
