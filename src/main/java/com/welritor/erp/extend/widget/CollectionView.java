package com.welritor.erp.extend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * List of sections, each an optional header row followed by its items laid out several to a row.
 * The content (a SearchFilterItem) says where sections start and how many items they hold; an
 * adapter given to setCollectionAdapter makes and binds the header and item views. List positions
 * (getFirstVisiblePosition, setSelectionFromTop) count rows, not items.
 */
public class CollectionView extends ListView {
    private final CollectionRowAdapter rowAdapter;

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowAdapter = new CollectionRowAdapter();
    }

    public void setCollectionAdapter(SectionAdapter adapter) {
        rowAdapter.setCallbacks(adapter);
        setAdapter(rowAdapter);
    }

    public void setCollectionAdapter(SectionedAdapter adapter) {
        rowAdapter.setCallbacks(adapter);
        setAdapter(rowAdapter);
    }

    public void setCollectionAdapter(CollectionAdapter adapter) {
        rowAdapter.setCallbacks(adapter);
        setAdapter(rowAdapter);
    }

    /**
     * Shows the given sections in place of the current ones; null shows nothing.
     */
    public void updateItems(SearchFilterItem content) {
        rowAdapter.setContent(content);
    }

    /**
     * Shows the sections built from a search's results.
     */
    public void applyFilter(SearchFilterItem content) {
        updateItems(content);
    }

    /**
     * Shows the given sections; with animate the list fades in with them.
     */
    public void updateContent(SearchFilterItem content, boolean animate) {
        updateItems(content);
        if (animate) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    public void updateSections(SearchFilterItem content, boolean animate) {
        updateContent(content, animate);
    }
}
