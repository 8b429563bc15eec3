package com.welritor.erp.extend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies and binds the views of a CollectionView. position is the item's number: the section's
 * start position plus the item's index in it.
 */
public interface CollectionAdapter {
    View createItemView(Context context, int viewType, ViewGroup parent);

    View createSectionView(Context context, ViewGroup parent);

    void bindItemView(Context context, View view, int viewType, int section, int position, Object data);

    void bindSectionView(Context context, View view, int sectionType, String sectionName);
}
