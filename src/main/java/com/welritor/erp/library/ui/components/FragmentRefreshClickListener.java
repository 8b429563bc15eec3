/*
 * Forwards a click to the fragment's searchWithPercent. It keeps no state beyond the fragment
 * reference.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentRefreshClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentRefreshClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchWithPercent();
    }
}
