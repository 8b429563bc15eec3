/*
 * Opens the input-style data selection dialog with the caller's arguments, a cookie key, a single-
 * or multi-select mode and a result callback.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.rmwidget.DataSelectBaseSupportFragment;
import com.welritor.erp.library.ui.rmwidget.DataSelectCallback;
import com.welritor.erp.library.ui.rmwidget.DataSelectInputSupportFragment;

public class InventoryDataSelector {

    /**
     * Defaults to single selection.
     */
    public static void showDataSelect(FragmentManager manager, String cookieKey, Bundle data, DataSelectCallback dsc) {
        showDataSelect(manager, cookieKey, data, true, dsc);
    }

    public static void showDataSelect(FragmentManager manager, String cookieKey, Bundle data, boolean singleChk, DataSelectCallback dsc) {
        DataSelectBaseSupportFragment dataSelect = new DataSelectInputSupportFragment();
        // The cookie key is written into the caller's own bundle before it becomes the fragment
        // arguments.
        data.putString("datatselect_cookie_key", cookieKey);
        dataSelect.setArguments(data);
        dataSelect.setSingleSelect(singleChk);
        dataSelect.setCallback(dsc);
        // Cancelling is turned off, so the dialog does not close on its own.
        dataSelect.setCancelable(false);
        dataSelect.show(manager, "dataselect");
    }
}
