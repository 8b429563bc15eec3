/*
 * Runs the Switcher's scroll animation one message at a time. Message 2 dismisses both popups. Any
 * other message advances the Scroller, applies the step to the offset and content, and resends
 * itself until the Scroller finishes. At that point message 0 calls justify, while other codes set
 * currentItem from the offset and notify the selection.
 */
package com.welritor.erp.library.ui.widget;

import android.os.Handler;
import android.os.Message;

class SwitcherHandler extends Handler {

    final Switcher switcher;

    SwitcherHandler(Switcher switcher) {
        // The no-argument Handler binds to the Looper of the creating thread.
        super();
        this.switcher = switcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            switcher.prevPopup.dismiss();
            switcher.nextPopup.dismiss();
        } else {
            switcher.scroller.computeScrollOffset();
            int currX = switcher.scroller.getCurrX();
            // diff is old minus new offset; e.g. 120 to 150 scrolls content by -30.
            int diff = switcher.scrollOffset - currX;
            switcher.scrollOffset = currX;
            int position = switcher.positionForOffset(switcher.scrollOffset);
            switcher.setCurrentPosition(position);
            switcher.scrollContentBy(diff);
            if (!switcher.scroller.isFinished()) {
                switcher.handler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                switcher.justify();
            } else {
                // Integer division: offset 250 with itemSize 100 gives item 2.
                switcher.currentItem = switcher.scrollOffset / switcher.itemSize;
                switcher.notifySelectionChanged();
            }
        }
    }
}
