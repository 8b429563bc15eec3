/*
 * Handles a tap on a table row. The row's nodes are loaded into the node adapter, the node list
 * scrolls back to its start, and the sliding table collapses.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

class BillDescTreeItemClickListener implements AdapterView.OnItemClickListener {
    private final BillDescFragmentForContent content;

    BillDescTreeItemClickListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headers = content.getListView().getHeaderViewsCount();
        // With a header present, one is subtracted to turn the list position into a table row,
        // e.g. position 3 becomes row 2; only one is removed, however many headers there are.
        if (headers > 0) {
            position--;
        }
        // A tap on the header itself gives -1 and is ignored.
        if (position >= 0) {
            content.nodeAdapter.loadNodes(content.groupAdapter.getDataTable(), position);
            content.nodeAdapter.notifyDataSetChanged();
            //Scroll to Top
            content.nodeList.smoothScrollToPosition(0);
            //Collapse Table
            content.slidingLayout.collapse();
        }
    }
}
