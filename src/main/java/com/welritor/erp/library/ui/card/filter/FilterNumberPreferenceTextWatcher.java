/*
 * Watcher on the number filter's field. After each change it edits the text in place so that a
 * point has a leading digit and at most mDecimalPlace digits follow it.
 */
package com.welritor.erp.library.ui.card.filter;

import android.text.Editable;
import android.text.TextWatcher;

class FilterNumberPreferenceTextWatcher implements TextWatcher {
    final FilterNumberPreference preference;

    FilterNumberPreferenceTextWatcher(FilterNumberPreference preference) {
        this.preference = preference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        String text = s.toString();
        int startIndex = text.indexOf(".");
        int minusIndex = text.indexOf("-");
        // Text without a point is left untouched.
        if (startIndex>=0) {
            //当"."在首位的时候的处理
            if(minusIndex == 0 && preference.mDecimalPlace > 0 && startIndex == 1 ){
                s.insert(1,"0");
            }else if (preference.mDecimalPlace > 0 && startIndex == 0) {
                s.insert(0,"0");
            }
            // The point's position is re-read because the insert moved it.
            text = s.toString();
            startIndex = text.indexOf(".");

            if (preference.mDecimalPlace == 0) {
                s.delete(startIndex,text.length());
            } else if ((text.length()- startIndex-1) > preference.mDecimalPlace) {
                // With 2 places, "1.2345" is cut to "1.23"; each edit re-enters this method, and
                // the second pass finds nothing left to change.
                s.delete(startIndex+preference.mDecimalPlace+1,text.length());
            }
        }
    }
}
