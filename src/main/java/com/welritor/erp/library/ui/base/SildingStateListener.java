/*
 * Callbacks for sliding-layout shown and hidden events, plus a canSlide query.
 */
package com.welritor.erp.library.ui.base;

public interface SildingStateListener {
    public void onShown();

    public void onHidden();

    public boolean canSlide();
}
