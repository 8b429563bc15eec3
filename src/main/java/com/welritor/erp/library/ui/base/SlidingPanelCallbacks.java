/*
 * Callbacks for a sliding panel: its offset while sliding, and its opened and closed events.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;

public interface SlidingPanelCallbacks {

    public void onPanelSlide(View panel, float slideOffset);

    public void onPanelOpened(View panel);

    public void onPanelClosed(View panel);
}
