/*
 * Runs the fragment's searchInput on click, the same call made for the editor's Done and Next
 * actions.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentSearchClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSearchClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchInput();
    }
}
