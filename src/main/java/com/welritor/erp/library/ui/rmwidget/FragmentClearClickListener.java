/*
 * Clears the fragment's search by passing a null query to onQueryChanged when the bound view is
 * clicked.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentClearClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentClearClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onQueryChanged((String) null);
    }
}
