/*
 * A dialog that lists one row's fields as key and value pairs. onCreate creates the adapter and
 * copies the "data" bundle from the arguments into rowData. onCreateView finds the list, and
 * onActivityCreated attaches the adapter to it. The fragment must therefore receive an arguments
 * bundle holding a "data" bundle.
 */
package com.welritor.erp.library.ui.report;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.erp.library.LayoutIds;

public class ReportRowDetailFragment extends DialogFragment {
    /**
     * Indexes run from 0 up to size minus 1, following the iteration order of the bundle's key
     * set.
     */
    SparseArray<Pair<String, CharSequence>> rowData = new SparseArray();

    private ReportRowDetailAdapter rowAdapter;
    private ListView listView;

    private void fillRowData(Bundle args) {
        int index = 0;
        rowData.clear();
        for (String key : args.keySet()) {
            // append is used because the indexes only increase; each value is read as a
            // CharSequence.
            rowData.append(index, new Pair(key, args.getCharSequence(key)));
            index++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowAdapter = new ReportRowDetailAdapter(this);
        fillRowData(getArguments().getBundle("data"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView is already set here.
        listView.setAdapter(rowAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_report_rowdetail, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
