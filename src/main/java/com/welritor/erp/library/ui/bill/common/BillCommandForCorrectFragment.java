package com.welritor.erp.library.ui.bill.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.bill.edit.CardEditNodePreference;
import com.welritor.erp.library.ui.card.CardPreferenceFragment;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.text.ParseException;
import java.util.HashMap;

/**
 * Correction (批改) of one bill. Its arguments are the bill's title, template, data source code and
 * bill GUID: the head of that bill, read from that data source, shows as a card form; OK saves the
 * corrected head there through BillFormEditSave and closes the screen, cancel closes it.
 */
public class BillCommandForCorrectFragment extends CardPreferenceFragment implements View.OnClickListener {
    CardEditNodePreference head;
    private RetryFacadeRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_bill_command_correct, container, false);
        view.findViewById(ViewIds.exec_bill_command_correct_ok).setOnClickListener(this);
        view.findViewById(ViewIds.exec_bill_command_correct_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HashMap<String, Object> params = billParams();
        params.put("GUID", getArguments().getString("bill_guid"));
        request = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app",
                new HttpRequestParams("CloudBaseFacade", "GetBillFormEditDataSource", params), new CorrectLoadListener(this));
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    /** The template and the data source that the caller names. */
    private HashMap<String, Object> billParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", getArguments().getString("billtemplate_guid"));
        params.put("BILLDATASOURCECODE", getArguments().getString("billdatasource_code"));
        return params;
    }

    /** Table 0 of the data source is the bill's head; its row 0 becomes the card form. */
    void showHead(RCPDataSet dataSet) {
        RCPDataTable table = dataSet.getTable(0);
        CardPreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        setCardPreferenceScreen(screen);
        head = new CardEditNodePreference(getActivity(), getPreferenceManager(), null);
        head.setKey(table.TableName);
        head.setTitle("标题");
        screen.addPreference(head);
        head.bindData(table, 0);
        head.setupItemInfos();
    }

    /** BILLSTATE 1 rewrites the existing bill with the corrected head. */
    private void save() {
        HashMap<String, Object> params = billParams();
        params.put("BILLSTATE", 1);
        RCPDataSet dataSet = new RCPDataSet();
        try {
            dataSet.DataTables.add(head.getChangedDataTable());
        } catch (ParseException e) {
            MessageHelper.showAlert(getActivity(), "数据类型异常", e.getMessage());
            return;
        }
        params.put("BILLSOURCE", dataSet);
        request = SessionRequestSender.sendSessionRequest(getActivity(), "facade_app",
                new HttpRequestParams("CloudBaseFacade", "BillFormEditSave", params), new CorrectSaveListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.exec_bill_command_correct_ok) {
            // Nothing to save until the head has loaded, nor while a required field is empty.
            if (head != null && head.checkDataSafe()) {
                save();
            }
        } else {
            getActivity().finish();
        }
    }
}
