/*
 * Load callback for a data-select filter preference. A non-empty error is shown in an alert, and
 * the first loaded row becomes the preference's filter value.
 */
package com.welritor.erp.library.ui.card.filter;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.ui.cells.AlertHelper;
import com.welritor.erp.library.ui.components.DataLoadCallback;

import java.util.ArrayList;
import java.util.List;

class FilterDataSelectPreferenceListener implements DataLoadCallback {
    final FilterDataSelectPreference preference;

    FilterDataSelectPreferenceListener(FilterDataSelectPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onError(String error) {
        // Null or empty error text is dropped without any message.
        if (!TextUtils.isEmpty(error)) {
            AlertHelper.show(preference.getContext(), error);
        }
    }

    @Override
    public boolean onData(List<Bundle> dataList) {
        // Only the first bundle is read, and it must exist. Its COLUMNS list names, in order, the
        // keys whose values become setFilterValue's three arguments, so at least three column
        // names are expected.
        Bundle data = dataList.get(0);
        ArrayList<String> columns = data.getStringArrayList("COLUMNS");
        preference.setFilterValue(data.getString(columns.get(0)), data.getString(columns.get(1)), data.getString(columns.get(2)));
        return true;
    }
}
