/*
 * Forwards a click to the fragment's selectCurrent. It holds nothing but the fragment it was built
 * with.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentConfirmClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentConfirmClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectCurrent();
    }
}
