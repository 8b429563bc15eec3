package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * Forwards taps on the handle of the panel to the panel itself.
 */
class PanelClickListener implements View.OnClickListener {

    final Panel panel;

    PanelClickListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // If configured, bring the panel to the front when the user touches the handle
        if (panel.bringToFrontOnTouch)
            panel.bringToFront();

        // Animates only when beginToggle returns true.
        if (panel.beginToggle()) {
            panel.post(panel.animationRunnable);
        }
    }
}
