/*
 * Builds its form in code: eight option check boxes, a handhelds line that opens a device-picker
 * dialog, and four equal buttons for lock, unlock, reset and create. Option states are kept in
 * optionStates by index, matching OPTIONS, and the chosen handhelds in selectedDevices; submit
 * turns both into text fields. Every request goes through send to the CloudInventoryFacade
 * handler, with the bill number and scope added by createParams, and every reply goes to an
 * AgainTableListener.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 复盘表: picks which goods of the bill are to be counted again (options 0 to 7) and on which
 * handhelds, sends the table to the inventory server, and locks or unlocks the bill for counting.
 */
public class InventoryAgainTableFragment extends InventoryBaseFragment {
    /**
     * An option's position in this array is the option number sent to the server, so reordering it
     * changes what each check box means.
     */
    private static final String[] OPTIONS = {"盘盈商品", "盘亏商品", "未盘商品", "账面为零商品", "数量为负商品",
            "多台设备录入商品", "账外商品", "全部商品"};

    /**
     * Keyed by option index; a missing key reads as false.
     */
    final SparseBooleanArray optionStates = new SparseBooleanArray();
    private final ArrayList<String> selectedDevices = new ArrayList<>();
    private final CheckBox[] optionViews = new CheckBox[OPTIONS.length];
    private TextView devicesText;

    /**
     * The list is copied, so later changes to the caller's list have no effect. For A and B the
     * line reads 复盘设备: A;B, and an empty list leaves nothing after the tab.
     */
    final void applySelectedDevices(ArrayList<String> devices) {
        selectedDevices.clear();
        selectedDevices.addAll(devices);
        devicesText.setText("复盘设备:\t" + TextUtils.join(";", selectedDevices));
    }

    /** At least one option must be chosen. */
    final boolean validateInput() {
        // Checks optionStates, not the check boxes themselves.
        for (int i = 0; i < OPTIONS.length; i++) {
            if (optionStates.get(i)) {
                return true;
            }
        }
        Toast.makeText(getActivity(), "请最少选择一项复盘条件", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** OPTIONS: the chosen option numbers, e.g. "0,2"; DEVICES: the chosen handhelds, "" for all. */
    final void submit() {
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < OPTIONS.length; i++) {
            if (optionStates.get(i)) {
                options.add(String.valueOf(i));
            }
        }
        // Starts from the shared parameters, so PDBILLTYPE is included for HEAD counts.
        HashMap<String, Object> params = createParams();
        params.put("OPTIONS", TextUtils.join(",", options));
        params.put("DEVICES", TextUtils.join(";", selectedDevices));
        send("CreateInventoryAgainTable", params);
    }

    final void setTableLocked(boolean locked) {
        HashMap<String, Object> params = createParams();
        // The lock state is sent as the string 1 or 0, not as a boolean.
        params.put("LOCK", locked ? "1" : "0");
        send("SetInventoryLockState", params);
    }

    /** Clears the chosen options and handhelds. */
    final void refreshTable() {
        // setChecked(false) fires a check box's listener only when its state changes, so boxes
        // that are already clear raise no event.
        for (CheckBox option : optionViews) {
            option.setChecked(false);
        }
        selectedDevices.clear();
        // Resetting shows 全部, the same text as a fresh screen, and the empty device list then
        // sends DEVICES as an empty string.
        devicesText.setText("复盘设备:\t全部");
    }

    /** An empty reply is success; any other text is the server's reason. */
    final void onSubmitResult(String result) {
        if (TextUtils.isEmpty(result)) {
            MessageHelper.showShortToast(getActivity(), "成功");
        } else {
            MessageHelper.showAlert(getActivity(), "复盘表", result);
        }
    }

    private HashMap<String, Object> createParams() {
        HashMap<String, Object> params = createRequestParams();
        // FDBS carries branchFlag, which the base class reads from UNIT_CODE.
        params.put("DJBH", billNo);
        params.put("FDBS", branchFlag);
        return params;
    }

    private void send(String queryType, HashMap<String, Object> params) {
        SessionRequestSender.sendSessionRequest(getActivity(), cookie,
                new HttpRequestParams("CloudInventoryFacade", queryType, params), new AgainTableListener(this));
    }

    private Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        // Zero width with weight 1 splits the row equally, so each of the four buttons takes a
        // quarter of it.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = AndroidUtilities.dp(16);
        layout.setPadding(padding, padding, padding, padding);
        scrollView.addView(layout);

        TextView info = new TextView(getActivity());
        // planName is the bill number as read by the base fragment.
        info.setText(String.format("盘点范围:\t%s\n盘点方案:\t%s", scopeName, planName));
        layout.addView(info);

        // One listener per option, in the same order as OPTIONS; the loop below indexes both
        // arrays together, so their lengths must match.
        CompoundButton.OnCheckedChangeListener[] listeners = {new AgainOptionCheckListenerZero(this),
                new AgainOptionCheckListenerOne(this), new AgainOptionCheckListenerTwo(this),
                new AgainOptionCheckListenerThree(this), new AgainOptionCheckListenerFour(this),
                new AgainOptionCheckListenerFive(this), new AgainOptionCheckListenerSix(this),
                new AgainOptionCheckListenerSeven(this)};
        for (int i = 0; i < OPTIONS.length; i++) {
            optionViews[i] = new CheckBox(getActivity());
            optionViews[i].setText(OPTIONS[i]);
            optionViews[i].setOnCheckedChangeListener(listeners[i]);
            layout.addView(optionViews[i]);
        }

        devicesText = new TextView(getActivity());
        devicesText.setText("复盘设备:\t全部");
        devicesText.setPadding(0, padding, 0, padding);
        devicesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new dialog with this fragment's arguments, and the chosen
                // handhelds come back through AgainTableSelectionCallback.
                InventoryDevicesSettingFragment devices = new InventoryDevicesSettingFragment();
                devices.setArguments(getArguments());
                devices.setCallback(new AgainTableSelectionCallback(InventoryAgainTableFragment.this));
                devices.show(getFragmentManager(), "inventory_devices");
            }
        });
        layout.addView(devicesText);

        LinearLayout buttons = new LinearLayout(getActivity());
        addButton(buttons, "锁定", new AgainTableLockClickListener(this));
        addButton(buttons, "解锁", new AgainTableUnlockClickListener(this));
        addButton(buttons, "重置", new AgainTableRefreshListener(this));
        addButton(buttons, "生成复盘表", new AgainTableConfirmListener(this));
        layout.addView(buttons);
        return scrollView;
    }
}
