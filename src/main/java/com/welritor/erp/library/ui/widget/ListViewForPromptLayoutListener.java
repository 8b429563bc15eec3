/*
 * Hides the prompt's header after a layout by setting the negated header height as top padding,
 * with no extra padding added.
 */
package com.welritor.erp.library.ui.widget;

import android.view.ViewTreeObserver;

class ListViewForPromptLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ListViewForPrompt prompt;

    ListViewForPromptLayoutListener(ListViewForPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onGlobalLayout() {
        int headerHeight = prompt.headerView.getHeight();
        if (headerHeight > 0) {
            prompt.hiddenHeaderHeight = headerHeight;
            if (prompt.hiddenHeaderHeight > 0) {
                // E.g. a header 80 pixels high gives top padding -80.
                prompt.setTopPadding(prompt.hiddenHeaderHeight * -1);
                prompt.requestLayout();
            }
        }
        // Removed after its first call, even when the header had no height yet.
        prompt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
