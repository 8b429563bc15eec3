/*
 * Completes a data select refresh for the header card and then carries on with the pending update
 * queue it was created with.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.cells.AlertHelper;

class NodeRefreshCallback implements CardInputDataSelectPreference.RefreshDataDelegate {
    final CardEditNodePreference preference;
    final CardItemUpdateQueue queue;

    NodeRefreshCallback(CardEditNodePreference preference, CardItemUpdateQueue queue) {
        this.preference = preference;
        this.queue = queue;
    }

    @Override
    public void onRefreshCallback(RCPDataTable table, boolean error, String errorMsg) {
        if (!error) {
            // On success the refreshed table is applied to row 0 together with the queue.
            preference.refreshUpdateDataSelectAfter(table, 0, queue);
        } else {
            // On error the message is shown, and the queue is still applied through updateValue,
            // so the pending updates are not lost.
            AlertHelper.show(preference.getContext(), errorMsg);
            preference.updateValue(queue);
        }
    }
}
