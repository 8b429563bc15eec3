/*
 * Callback taking a boolean; animated expand passes true, collapse false.
 */
package com.welritor.erp.library.ui.widget;

public interface OnScrollStateListener {

    void onScrollStateChanged(boolean scrolling);

}
