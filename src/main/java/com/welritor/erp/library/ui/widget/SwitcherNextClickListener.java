/*
 * Click listener that calls showNext on the Switcher for each click.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;

class SwitcherNextClickListener implements View.OnClickListener {

    final Switcher switcher;

    SwitcherNextClickListener(Switcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        switcher.showNext();
    }
}
