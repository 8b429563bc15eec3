/*
 * Closes the fragment's dialog when the action bar reports item id -1. All other ids are ignored.
 */
package com.welritor.erp.library.ui.components;

import com.welritor.android.ui.ActionBar.ActionBar;

class FragmentMenuItemClick extends ActionBar.ActionBarMenuOnItemClick {
    final DataSelectBaseFragment fragment;

    FragmentMenuItemClick(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            fragment.dismissDialog();
        }
    }
}
