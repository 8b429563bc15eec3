/*
 * Click listener that calls showPrevious on the Switcher for each click.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;

class SwitcherPrevClickListener implements View.OnClickListener {

    final Switcher switcher;

    SwitcherPrevClickListener(Switcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        switcher.showPrevious();
    }
}
