/*
 * Forwards a click to the fragment's collapsePanel and does nothing else.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentReloadClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentReloadClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.collapsePanel();
    }
}
