/*
 * On click, calls the fragment's showMessage with null; the cast picks the String overload.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class FragmentClearClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentClearClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showMessage((String) null);
    }
}
