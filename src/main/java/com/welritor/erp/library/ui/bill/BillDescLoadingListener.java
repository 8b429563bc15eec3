/*
 * Passes an open or closed state change on to the content fragment's sliding layout, so the layout
 * follows whatever widget reports it.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.widget.OnOpenListener;

class BillDescLoadingListener implements OnOpenListener {
    private final BillDescFragmentForContent content;

    BillDescLoadingListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onOpenChanged(boolean isOpen) {
        content.slidingLayout.setOpen(isOpen);
    }
}
