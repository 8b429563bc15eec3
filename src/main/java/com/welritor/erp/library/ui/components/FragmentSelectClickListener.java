/*
 * Forwards a click to the fragment's confirmSelect. It keeps no state apart from the fragment it
 * was built with.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentSelectClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSelectClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmSelect();
    }
}
