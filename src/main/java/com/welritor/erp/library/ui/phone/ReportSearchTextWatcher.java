/*
 * Tracks edits in the report search field while autoLoad is off. beforeTextChanged saves the old
 * text and cursor start. afterTextChanged uses them to detect a deletion, drops chips whose spans
 * vanished, and sets isRequesting and hasPendingLoad from the text. It opens the column chooser
 * when the text ends in '#'.
 */
package com.welritor.erp.library.ui.phone;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.welritor.android.log.FileLog;
import com.welritor.erp.library.ui.report.ReportSearchSpan;

class ReportSearchTextWatcher implements TextWatcher {

    private final ReportContentActivity activity;

    /* package */ ReportSearchTextWatcher(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.autoLoad) {
            boolean isShow = true;
            // The cursor end after the edit and lastSelectedIndex before it bound the deleted
            // range. Example: old text "ab#x" with the cursor at 4; a backspace leaves it at 3, so
            // substring(3,4) is "x".
            int selectedIndex = activity.searchItem.getSearchField().getSelectionEnd();
            // Only text that got shorter is treated as a deletion.
            if ((s.toString().length() < activity.noDataMessage.toString().length())) {
                String temp = "";
                try {
                    temp = activity.noDataMessage.toString().substring(
                            selectedIndex,
                            activity.lastSelectedIndex);
                } catch (Exception e) {
                    FileLog.e(e);
                }
                if (temp.length() > 0) {
                    isShow = false;
                    // While a load is pending, the request-state update below still runs after a
                    // deletion.
                    if (activity.isRequesting && activity.hasPendingLoad) {
                        isShow = true;
                    }

                    // drop chips whose span was deleted together with the text
                    Spannable span = activity.searchItem.getSearchField()
                            .getText();
                    for (int i = 0; i < activity.filterChips.size(); i++) {
                        ReportSearchSpan sp = (ReportSearchSpan) activity.filterChips.get(i);
                        boolean isExist = span.getSpanStart(sp) != -1;
                        if (!isExist) {
                            // Both lists lose the entry at the same index and i steps back, so
                            // filterTexts must stay parallel to filterChips.
                            activity.filterChips.remove(sp);
                            activity.filterTexts.remove(i);
                            i--;
                        }
                    }
                }
            }
            if (isShow) {
                // '<' characters are ignored when testing for a trailing '#' or for empty text.
                String chars = s.toString().replace("<", "");

                // a trailing '#' opens the filter column chooser
                if (chars.endsWith("#")) {
                    activity.isRequesting = true;
                    activity.hasPendingLoad = true;
                    activity.chooseFilterColumn();
                } else {
                    if (chars.length() != 0) {
                        activity.isRequesting = true;
                        activity.hasPendingLoad = true;
                    } else {
                        activity.isRequesting = false;
                        activity.hasPendingLoad = false;
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!activity.autoLoad) {
            activity.lastSelectedIndex = activity.searchItem.getSearchField().getSelectionStart();
            activity.noDataMessage = new SpannableString(s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
