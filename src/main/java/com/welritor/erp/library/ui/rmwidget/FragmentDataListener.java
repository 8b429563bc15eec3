/*
 * Receives each page request's table or error for the fragment, updating its paging state and
 * handing the rows on.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.text.TextUtils;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class FragmentDataListener extends Listener<RCPDataTable> {
    final DataSelectBaseFragment fragment;

    FragmentDataListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onTableLoaded(RCPDataTable table) {
        // The page counts as loaded before the rows are used; on error pageIndex stays where it
        // was.
        this.fragment.pageIndex = this.fragment.requestPage;
        // the server marks whether another page follows
        boolean hasNext = false;
        // A null table, or any value other than "1", means there is no next page.
        if (table != null) {
            hasNext = TextUtils
                    .equals(table.GetExtendedPropertity("HASNEXTPAGE"), "1");
        }

        this.fragment.requestLoader.retry(hasNext);
        // The first page goes to onTableLoaded and stops refreshState; later pages go to
        // refreshTable instead.
        if (this.fragment.isFirstPage()) {
            this.fragment.refreshState.stopRefreshing();
            this.fragment.onTableLoaded(table);
        } else {
            this.fragment.refreshTable(table);
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (this.fragment.isFirstPage()) {
            this.fragment.refreshState.stopRefreshing();
        }
        this.fragment.requestLoader.setError(error.getMessage());
    }

    @Override
    public void onSuccess(RCPDataTable response) {
        onTableLoaded(response);
    }
}
