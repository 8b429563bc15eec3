package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * {@link LinearLayout} that consumes touch events falling inside its own hit rect,
 * shifted by the scroll position of the content container.
 */
class ActionsContentTouchLayout extends LinearLayout {
    final ActionsContentView contentView;

    ActionsContentTouchLayout(ActionsContentView contentView, Context context) {
        super(context);
        this.contentView = contentView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The content view's shared rect is overwritten on every event.
        getHitRect(contentView.touchRect);
        // Apply scrolling to account for drawer position
        contentView.touchRect.offset(-contentView.contentContainer.getScrollX(),
                contentView.contentContainer.getScrollY());
        // Touches inside the shifted rect are consumed here, so views behind this layout never
        // receive them.
        if (contentView.touchRect.contains((int) ev.getX(), (int) ev.getY())) {
            return true;
        }

        return super.onTouchEvent(ev);
    }
}
