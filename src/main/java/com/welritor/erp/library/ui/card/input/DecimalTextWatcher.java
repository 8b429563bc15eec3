/*
 * Trims a decimal field's text while it is typed, so it never holds more fraction digits than the
 * bound item's DecimalPlaces. A bare leading dot gets a "0" added. With zero places, the dot and
 * everything after it are removed.
 */
package com.welritor.erp.library.ui.card.input;

import android.text.Editable;
import android.text.TextWatcher;

class DecimalTextWatcher implements TextWatcher {
    final CardInputEditTextPreference cardInputEditTextPreference;

    DecimalTextWatcher(CardInputEditTextPreference cardInputEditTextPreference) {
        this.cardInputEditTextPreference = cardInputEditTextPreference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 删除“.”后面超过decimalPlaces位后的数据
        String value = s.toString();
        int dot = value.indexOf(".");
        int jian = value.indexOf("-");
        if (dot >= 0) {
            int ds = cardInputEditTextPreference.mCardInputItem.DecimalPlaces;

            // Example with two places: "-.123" becomes "-0.123" here, then its fraction is cut to
            // "-0.12". Each insert or delete on s runs this watcher again on the new text.
            if (jian == 0 && ds > 0 && dot == 1) {
                s.insert(1, "0");//-.11
            } else if (ds > 0 && dot == 0) {
                s.insert(0, "0");
            }
            // The dot is looked up again because an inserted "0" moves it one place to the right.
            value = s.toString();
            dot = value.indexOf(".");

            if (ds == 0) {
                // With no decimal places, "12.5" becomes "12".
                s.delete(dot, value.length());
            } else if ((value.length() - dot - 1) > ds) {
                s.delete(dot + ds + 1, value.length());
            }
        }
    }
}
