/*
 * Static helpers for EditText fields.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.EditText;

import com.welritor.android.AndroidUtilities;

public class EditTextHelper {

    public static void setText(EditText editText, CharSequence text) {
        editText.setText(text);
    }

    /**
     * Empties the field, focuses it and opens the soft keyboard so it is ready for the next entry.
     */
    public static void clearAndShowKeyboard(EditText editText) {
        editText.setText("");
        editText.requestFocus();
        AndroidUtilities.showKeyboard(editText);
    }
}
