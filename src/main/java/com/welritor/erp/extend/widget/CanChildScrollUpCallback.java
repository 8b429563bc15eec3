package com.welritor.erp.extend.widget;

/**
 * Answers for a MultiSwipeRefreshLayout whether its content can still scroll up, in which case a
 * downward pull scrolls the content instead of starting a refresh.
 */
public interface CanChildScrollUpCallback {
    boolean canChildScrollUp();
}
