/*
 * Click listener that calls the fragment's onSelectClicked; the clicked view is not used.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentReloadClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentReloadClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSelectClicked();
    }
}
