package com.welritor.erp.library.ui.bill.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.phone.BillFormEditActivity;

/**
 * Correction (批改) of one bill. Its arguments are the bill's title, template, data source code and
 * bill GUID; OK opens the bill in the edit form with them, cancel closes the screen.
 */
public class BillCommandForCorrectFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_bill_command_correct, container, false);
        view.findViewById(ViewIds.exec_bill_command_correct_ok).setOnClickListener(this);
        view.findViewById(ViewIds.exec_bill_command_correct_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.exec_bill_command_correct_ok) {
            Intent intent = new Intent(getActivity(), BillFormEditActivity.class);
            intent.putExtras(getArguments());
            startActivity(intent);
        }
        getActivity().finish();
    }
}
