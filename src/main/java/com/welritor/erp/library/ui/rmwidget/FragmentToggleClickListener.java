/*
 * Keeps a reference to one fragment and, for a click on any view it is set on, ignores that view
 * and acts only on the fragment.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentToggleClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentToggleClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click forwards to the fragment's searchAll.
        this.fragment.searchAll();
    }
}
