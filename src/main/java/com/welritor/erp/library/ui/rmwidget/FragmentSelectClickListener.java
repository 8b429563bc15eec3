/*
 * On click, hands the adapter's checked row to the fragment.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentSelectClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSelectClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // -1 when no row is checked, and it is passed on unchanged to onItemSelected.
        int position = this.fragment.listAdapter.getCheckedPosition();
        this.fragment.onItemSelected(position);
    }
}
