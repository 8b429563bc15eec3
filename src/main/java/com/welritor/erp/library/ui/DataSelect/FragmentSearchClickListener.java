/*
 * Click listener that submits the fragment's search, as the Enter key and editor action listeners
 * also do.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentSearchClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSearchClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitSearch();
    }
}
