/*
 * Turns a list tap into message 102 sent to the handler of the owner's adapter, so the tap is
 * handled later on that handler's thread.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a list tap to the menu adapter's handler.
 */
class BriefItemClickListener implements AdapterView.OnItemClickListener {

    final BillBriefExpandFragment owner;

    BriefItemClickListener(BillBriefExpandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Message.obtain reuses a pooled message. The position travels autoboxed in obj, not in
        // arg1, so the receiver must read it from obj.
        Message m = Message.obtain(owner.adapter.getHandler(), 102, position);
        m.sendToTarget();
    }
}
