/*
 * Network listener for BillTreeLoader. On success it casts the response to RCPDataTable and stores
 * its SOURCECODE and MAINKEY properties on the loader as selectedKey and selectedValue. It then
 * builds filter items for the callback, and an error passes its message to onFailure.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.List;

class BillTableListener extends Listener {
    final BillTreeLoader owner;
    final BillLoadCallback callback;

    BillTableListener(BillTreeLoader loader, BillLoadCallback loadCallback) {
        owner=loader;
        callback=loadCallback;
    }

    public void onTableLoaded(RCPDataTable data) {
        if(data!=null){
            owner.selectedKey = data.GetExtendedPropertity("SOURCECODE");
            owner.selectedValue = data.GetExtendedPropertity("MAINKEY");
        }
        // buildItems is still called when data is null, and the loader's selected keys keep their
        // earlier values.
        List<BillFilterItem> items = BillTreeLoader.buildItems(data);
        if (callback!=null) {
            callback.onLoaded(items);
        }
    }

    @Override
    public void onError(NetroidError error) {
        if(callback!=null)
            callback.onFailure(error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onTableLoaded((RCPDataTable) response);
    }
}
