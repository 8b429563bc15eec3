package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentToggleClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentToggleClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A static helper on DataSelectBaseFragment is called with this fragment as its target.
        DataSelectBaseFragment.toggleSlidingPanel(this.fragment);
    }
}
