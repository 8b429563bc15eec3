/*
 * Background task whose result fills the entries and entry values of PreferDBSetting's
 * dbCodePreference. doInBackground runs query off the UI thread, and onPostExecute hands the
 * resulting Pair to applyResult on the UI thread.
 */
package com.welritor.erp.library.ui.preference;

import android.os.AsyncTask;
import android.util.Pair;

import com.welritor.erp.library.config.ToastHelper;
import com.welritor.rcp.RCPDataList;
import com.welritor.rcp.RCPDataSet;

import java.util.ArrayList;
import java.util.List;

class EntryLoadTask extends AsyncTask<String, Void, Pair<Boolean, Object>> {
    final PreferDBSetting setting;

    EntryLoadTask(PreferDBSetting setting) {
        this.setting = setting;
    }

    @Override
    protected Pair<Boolean, Object> doInBackground(String... params) {
        return query(params);
    }

    protected Pair<Boolean, Object> query(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Pair<Boolean, Object> result) {
        applyResult(result);
    }

    protected void applyResult(Pair<Boolean, Object> result) {
        // When first is true, second holds an error and its text is shown as a toast; otherwise a
        // RCPDataSet in second supplies the rows.
        if (result.first) {
            ToastHelper.showToast(setting.getActivity(), result.second.toString());
        } else if (result.second instanceof RCPDataSet) {
            RCPDataSet dataSet = (RCPDataSet) result.second;
            List<String> entries = new ArrayList<String>();
            List<String> entryValues = new ArrayList<String>();
            // Rows come from the data set's table at index 1. Each row's Name becomes a shown
            // entry and its Code the stored value, so both arrays keep the same order and length;
            // for example, 3 rows give two arrays of size 3.
            RCPDataList rows = dataSet.DataTables.get(1).GetDataRows();
            for (int i = 0, L = rows.size(); i < L; i++) {
                entries.add(rows.get(i).getCellValue("Name").toString());
                entryValues.add(rows.get(i).getCellValue("Code").toString());
            }
            int size = entryValues.size();
            setting.dbCodePreference.setEntries(entries.toArray(new String[size]));
            setting.dbCodePreference.setEntryValues(entryValues.toArray(new String[size]));
        }
    }
}
