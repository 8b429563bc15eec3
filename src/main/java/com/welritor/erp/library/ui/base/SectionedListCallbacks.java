/*
 * Callbacks that give the item type at a position and bind a view for it.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;

public interface SectionedListCallbacks {
    int getItemTypeAt(int position);

    void bindItem(View view, int position, int type);
}
