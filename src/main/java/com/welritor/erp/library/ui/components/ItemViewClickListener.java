/*
 * Click handler for the whole item row. It calls the bound delegate's onCheck, or does nothing
 * when no delegate is set.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {
    final DataSelectItemView view;

    ItemViewClickListener(DataSelectItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        if (view.delegate != null) {
            view.delegate.onCheck();
        }
    }
}
