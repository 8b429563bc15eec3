package com.welritor.erp.extend.widget;

import android.view.View;

/**
 * An indicator attached to a ViewFlow: it hears the flow's scrolling and page switches.
 */
public interface ViewSwitchListener {
    void setViewFlow(ViewFlow view);

    /**
     * The flow's scroll position changed, with the arguments of View.onScrollChanged.
     */
    void onScrolled(int h, int v, int oldh, int oldv);

    void onViewSwitched(View view, int position);
}
