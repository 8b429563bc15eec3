/*
 * Listenable component whose listeners are BillFormTaskCallback instances; it is built from a
 * Context and stores a BillFormHelper given through setHelper.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;

import com.welritor.erp.library.component.listenable.ListenableComponent;
import com.welritor.erp.library.ui.bill.BillFormHelper;

public class BillFormTask extends ListenableComponent<Object,BillFormTaskCallback> {
    private BillFormHelper helper;

    public BillFormTask(Context context) {
        super(context);
    }

    public void setHelper(BillFormHelper helper){
        this.helper = helper;
    }


}
