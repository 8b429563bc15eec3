/*
 * Callback that hands an EditText to the implementer.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.EditText;

public interface EditTextCallback {
    void onEditText(EditText editText);
}
