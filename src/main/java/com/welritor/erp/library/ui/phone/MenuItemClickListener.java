/*
 * Turns a click on the side-menu list into a message for the expand adapter's handler, carrying
 * the clicked position.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final BillRightExpandFragment fragment;

    MenuItemClickListener(BillRightExpandFragment fragment){
        this.fragment = fragment;
    }

    /**
     * The position is boxed into msg.obj rather than arg1, so the receiving handler must read it
     * from obj.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 102: run the menu command at the clicked position
        Message.obtain(fragment.expandAdapter.getHandler(), 102, position).sendToTarget();
    }
}
