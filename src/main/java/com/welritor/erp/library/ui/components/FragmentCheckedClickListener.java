/*
 * On click, passes the first checked row's data position to the fragment's selectRow, which gets
 * -1 when no row is checked.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentCheckedClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentCheckedClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int position = fragment.dataAdapter.findFirstChecked();
        fragment.selectRow(position);
    }
}
