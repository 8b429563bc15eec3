package com.welritor.erp.extend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies and binds the views of a CollectionView, with the section index ahead of the view type
 * when binding items. childIndex is the item's number: the section's start position plus the
 * item's index in it.
 */
public interface SectionedAdapter {
    View createItemView(Context context, int viewType, ViewGroup parent);

    View createHeaderView(Context context, ViewGroup parent);

    void bindItemView(Context context, View view, int groupIndex, int viewType, int childIndex, Object itemData);

    void bindHeaderView(Context context, View view, int groupIndex, String headerText);
}
