/*
 * Lets a host take the chosen rows as a list of bundles and show a message text.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;

import java.util.List;

public interface DataSelectCallback {
    boolean onItemsSelected(List<Bundle> items);

    void showMessage(String message);
}
