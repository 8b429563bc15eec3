/*
 * Host callbacks to show a message and to take the chosen items as Bundles.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;

import java.util.List;

public interface DataSelectHostCallback {
    void showMessage(String msg);

    boolean consumeItems(List<Bundle> items);
}
