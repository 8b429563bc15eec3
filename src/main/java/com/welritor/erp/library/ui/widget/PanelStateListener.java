package com.welritor.erp.library.ui.widget;

/**
 * Callback invoked when the panel is opened/closed.
 */
public interface PanelStateListener {
    /**
     * Receives the panel whose state changed.
     */
    void onPanelClosed(Panel panel);

    void onPanelOpened(Panel panel);
}
