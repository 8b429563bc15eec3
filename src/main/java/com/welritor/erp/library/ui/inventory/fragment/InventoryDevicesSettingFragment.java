/*
 * Builds a multi-choice list dialog in code, and once the activity exists it asks
 * GetInventoryDevices for the devices of the bill and scope in the arguments, with the reply going
 * to InventoryDevicesDataListener. buildDevices turns a reply table into device codes, and
 * updateDevices shows them as checkable rows. confirmSelection matches checked row positions to
 * entries of devices by index, hands the checked codes to the callback and closes the dialog. The
 * devices field must therefore hold the same list that was given to updateDevices.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog listing the handhelds registered for the bill (GetInventoryDevices, column DEVICECODE);
 * the checked ones go to the callback.
 */
public class InventoryDevicesSettingFragment extends DialogFragment {
    ListView listView;
    /**
     * Matched by position to the list rows in confirmSelection, so it must be set before that
     * runs.
     */
    ArrayList<String> devices;
    private DevicesSelectionCallback callback;

    public void setCallback(DevicesSelectionCallback callback) {
        this.callback = callback;
    }

    /** The device codes of the table; none for a missing table. */
    ArrayList<String> buildDevices(RCPDataTable table) {
        ArrayList<String> result = new ArrayList<>();
        // A null table yields an empty list, and rows whose DEVICECODE is null are skipped. For
        // example, three rows with one null code give two codes, so list positions can differ from
        // table rows.
        if (table != null) {
            for (int i = 0; i < table.RowsCount(); i++) {
                Object code = table.GetDataCell(i, "DEVICECODE");
                if (code != null) {
                    result.add(code.toString());
                }
            }
        }
        return result;
    }

    void updateDevices(ArrayList<String> devices) {
        // Each call installs a new adapter, which replaces the rows and clears the earlier checks
        // in the multiple-choice ListView.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, devices));
    }

    void confirmSelection() {
        ArrayList<String> selected = new ArrayList<>();
        // Positions never checked read as false. For example, rows A, B and C with B and C checked
        // give [B, C].
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < devices.size(); i++) {
            if (checked.get(i)) {
                selected.add(devices.get(i));
            }
        }
        // The callback is optional, and the dialog is dismissed whether or not one is set.
        if (callback != null) {
            callback.onDevicesSelected(selected);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("复盘设备");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Height 0 with weight 1 lets the list take all the space above the button row.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new InventoryDevicesDismissListener(this));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(getActivity());
        confirm.setText("确定");
        confirm.setOnClickListener(new InventoryDevicesConfirmListener(this));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sent here rather than in onCreate because getActivity is needed and listView already
        // exists by this point.
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same bundle keys that the menu's buildArguments writes; a missing key sends
        // null.
        params.put("DJBH", args.getString("BILLNO"));
        params.put("FDBS", args.getString("UNIT_CODE"));
        SessionRequestSender.sendSessionRequest(getActivity(), args.getString("cookie"),
                new HttpRequestParams("CloudInventoryFacade", "GetInventoryDevices", params),
                new InventoryDevicesDataListener(this));
    }
}
