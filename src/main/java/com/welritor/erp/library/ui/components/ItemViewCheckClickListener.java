/*
 * Click handler for the item's more button. It calls the bound delegate's onUncheck, or does
 * nothing when no delegate is set.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class ItemViewCheckClickListener implements View.OnClickListener {
    final DataSelectItemView view;

    ItemViewCheckClickListener(DataSelectItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        if (view.delegate != null) {
            view.delegate.onUncheck();
        }
    }
}
