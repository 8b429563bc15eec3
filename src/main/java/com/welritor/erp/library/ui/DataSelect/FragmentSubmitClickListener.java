/*
 * On click, calls the static confirmSelection with the owning fragment to confirm the current
 * selection.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentSubmitClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSubmitClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DataSelectBaseFragment.confirmSelection(fragment);
    }
}
