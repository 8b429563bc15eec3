/*
 * Request listener for one page load of BillBriefDataLoader. On success it marks the requested
 * page as loaded and reads the table's HASNEXTPAGE property. It passes that result to the loader's
 * retry, then calls the callback as a first or a later page. On error it marks the loader as
 * errored and forwards the message.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class BriefPageListener extends Listener {

    final BillBriefDataLoader owner;

    BriefPageListener(BillBriefDataLoader owner) {
        this.owner = owner;
    }

    public void onPageLoaded(RCPDataTable table) {
        owner.pageNumber = owner.requestedPage;
        // Only the exact text "1" means more pages exist; a null table or any other value gives
        // false.
        boolean hasNext = table != null && TextUtils.equals(table.GetExtendedPropertity("HASNEXTPAGE"), "1");
        owner.loader.retry(hasNext);
        if (owner.callback != null) {
            // Page 1, for example after refresh, counts as a fresh load; pages 2 and up count as
            // more data.
            if (owner.pageNumber > 1) {
                owner.callback.onMoreDataLoaded(table);
            } else {
                owner.callback.onDataLoaded(table);
            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        owner.loader.markError();
        if (owner.callback != null) {
            owner.callback.onError(error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not an RCPDataTable throws ClassCastException here.
        onPageLoaded((RCPDataTable) response);
    }
}
