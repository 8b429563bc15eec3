/*
 * On click, reads the checked position from the fragment's dataModel and passes it, with the
 * fragment, to the static selectCheckedRow.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentSelectedClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSelectedClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int checkedPosition = fragment.dataModel.getCheckedPosition();
        DataSelectBaseFragment.selectCheckedRow(fragment, checkedPosition);
    }
}
