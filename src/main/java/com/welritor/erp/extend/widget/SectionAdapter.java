package com.welritor.erp.extend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies and binds the views of a CollectionView. type is the section's view type, section its
 * index in the content and position the item's number (the section's start position plus the
 * item's index in it); item is the section the view belongs to.
 */
public interface SectionAdapter {
    View newView(Context context, int type, ViewGroup parent);

    View newHeaderView(Context context, ViewGroup parent);

    void bindView(Context context, View view, int type, int section, int position, Object item);

    void bindHeaderView(Context context, View view, int section, String header);
}
