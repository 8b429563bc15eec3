/*
 * Gives access to a component's content view through one getter.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

public interface ContentViewProvider {
    View getContentView();
}
