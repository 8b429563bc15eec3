/*
 * Keeps a reference to the bill detail activity; the class shown overrides no BillFormTaskCallback
 * methods.
 */
package com.welritor.erp.library.ui.phone;

final class BillFormDetailCallback implements BillFormTaskCallback {

    private final BillFormDetailActivity activity;

    /* package */ BillFormDetailCallback(BillFormDetailActivity activity) {
        this.activity = activity;
    }
}
