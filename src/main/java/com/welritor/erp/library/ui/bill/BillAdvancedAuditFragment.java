/*
 * A list fragment that inflates the advanced audit layout and paints its root view opaque white
 * (0xffffffff in ARGB). When the view is created it reads a scroll position and top offset from
 * the saved state into two fields, and uses defaults when there is no saved state.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;

public class BillAdvancedAuditFragment extends ListFragment {

    private int scrollPosition;
    private int scrollTop;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state supplies "position" (default -1, equal to AdapterView.INVALID_POSITION,
        // meaning no position) and "top" (default 0). A first creation without saved state gets
        // the same pair of defaults.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("position", -1);
            scrollTop = savedInstanceState.getInt("top", 0);
        } else {
            scrollPosition = -1;
            scrollTop = 0;
        }
        View root = inflater.inflate(LayoutIds.fragment_bill_advancedaudit, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(0xffffffff);
    }

}
