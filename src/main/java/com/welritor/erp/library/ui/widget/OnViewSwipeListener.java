/*
 * Callback with three steps of a swipe: start, move, end.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;

public interface OnViewSwipeListener {

    void onViewStart(View view);

    void onViewMove(View view, float deltaX);

    void onViewEnd(View view);
}
