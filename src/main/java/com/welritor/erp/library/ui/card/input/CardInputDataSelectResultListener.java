/*
 * Applies the row picked in a data-select list to the card and passes extra columns on to the card
 * observer. Load errors are shown as an alert.
 */
package com.welritor.erp.library.ui.card.input;

import android.os.Bundle;

import com.welritor.erp.library.ui.cells.AlertHelper;
import com.welritor.erp.library.ui.components.DataLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class CardInputDataSelectResultListener implements DataLoadCallback {
    final CardInputDataSelectPreference preference;

    CardInputDataSelectResultListener(CardInputDataSelectPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onError(String errorMsg) {
        AlertHelper.show(preference.getContext(), errorMsg);
    }

    @Override
    public boolean onData(List<Bundle> data) {
        // Only the first bundle is used. It must exist, and its "COLUMNS" list must name at least
        // three columns, read in order as key, text and value.
        Bundle bundle = data.get(0);
        ArrayList<String> columns = bundle.getStringArrayList("COLUMNS");
        String key = bundle.getString(columns.get(0));
        String text = bundle.getString(columns.get(1));
        String value = bundle.getString(columns.get(2));
        preference.setSelectedResult(key, text, value);

        // mOtherColumns maps a source column name to its key in outData. For example, an entry
        // CODE to PART copies the row's CODE string under PART. The observer is told only when
        // both fields are set.
        if (preference.mCardInputObserver != null && preference.mOtherColumns != null) {
            Bundle outData = new Bundle();
            Set<String> keySet = preference.mOtherColumns.keySet();
            for (String key1 : keySet) {
                outData.putString(preference.mOtherColumns.get(key1), bundle.getString(key1));
            }
            preference.mCardInputObserver.completed(preference, outData);
        }
        return true;
    }
}
