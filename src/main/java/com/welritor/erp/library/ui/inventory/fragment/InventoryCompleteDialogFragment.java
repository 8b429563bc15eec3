/*
 * Runs a three-step completion dialog: onCreate reads the plan, scope, bill type, method and
 * operator from the arguments and makes the dialog non-cancelable, and onCreateView shows them and
 * binds the three step rows and both buttons. prepareComplete resets the rows and starts step 1,
 * and requestComplete then validates plan and scope, ends step 1, starts step 2, disables submit
 * and hands the parameters to the subclass's sendComplete. The view arrays are filled only in
 * onCreateView, so every step method must run after it. Steps are numbered 1 to 3 and map to array
 * index step - 1, and every result message goes to the third row.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.ViewIds;

import java.util.HashMap;

/**
 * A completion (盘点完成, 抽盘完成) as a dialog over the inventory menu: the plan, scope and
 * operator of the menu's bundle, and three steps (check, send, result) while the subclass sends the
 * completion to the inventory server.
 */
abstract class InventoryCompleteDialogFragment extends DialogFragment {
    /**
     * Fixed by each subclass's constructor: the dialog title and the layout that onCreateView
     * inflates.
     */
    private final String title;
    private final int layoutId;
    /**
     * Package-visible so that subclasses can pass it to their own requests.
     */
    String cookie;
    private String billNo;
    private String unitCode;
    private String unitName;
    private String type;
    /**
     * Read from METHOD, 0 when absent; it is sent only when type is HEAD.
     */
    private int method;
    private String accountCode;
    private String accountName;

    /**
     * Parallel arrays indexed 0 to 2 for steps 1 to 3, filled by onCreateView from the three id
     * rows.
     */
    private final ProgressBar[] progress = new ProgressBar[3];
    private final View[] done = new View[3];
    private final TextView[] desc = new TextView[3];
    /**
     * Package-visible; requestComplete disables it once the send starts.
     */
    View submitButton;
    private View closeButton;
    /**
     * Read by onCreateView, so a rebuilt view shows the close button instead of submit if this
     * flag was set.
     */
    boolean completed = false;

    InventoryCompleteDialogFragment(String title, int layoutId) {
        this.title = title;
        this.layoutId = layoutId;
    }

    /** Sends the completion with the plan (DJBH), scope (FDBS) and, for HEAD, the bill type. */
    abstract void sendComplete(HashMap<String, String> params);

    abstract View.OnClickListener newSubmitListener();

    abstract View.OnClickListener newDismissListener();

    /** Step n (1 to 3) starts: its spinner turns, its mark hides and its text darkens. */
    final void applyState(int step) {
        // A step outside 1 to 3 indexes past the arrays and throws.
        progress[step - 1].setVisibility(View.VISIBLE);
        done[step - 1].setVisibility(View.INVISIBLE);
        desc[step - 1].setTextColor(0xff212121);
    }

    /** Step n (1 to 3) is over: the spinner hides, the mark shows and the text greys. */
    final void setState(int step) {
        progress[step - 1].setVisibility(View.INVISIBLE);
        done[step - 1].setVisibility(View.VISIBLE);
        desc[step - 1].setTextColor(0xff757575);
    }

    /** Once completed, only the close button is left. */
    final void updateCompleted(boolean completed) {
        submitButton.setVisibility(completed ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(completed ? View.VISIBLE : View.GONE);
    }

    final void showMessage(String message, boolean isError) {
        ((ImageView) done[2]).setImageResource(isError ? DrawableRes.ic_close_grey600_24dp : DrawableRes.ic_check_grey600_24dp);
        desc[2].setText(message);
    }

    /** Step 1 checks that the bundle names a plan and a scope; the steps are cleared first. */
    final void prepareComplete() {
        // All rows are reset before step 1 starts, so a repeated submit does not keep marks or
        // colours from the previous run.
        for (int i = 0; i < 3; i++) {
            progress[i].setVisibility(View.INVISIBLE);
            done[i].setVisibility(View.INVISIBLE);
            desc[i].setTextColor(0xff757575);
        }
        // Clears the previous result text in the third row.
        desc[2].setText("");
        applyState(1);
    }

    /**
     * Step 1 ends on every path. If the plan or scope is missing, the error goes to the third row,
     * nothing is sent and submit stays enabled for another try.
     */
    final void requestComplete() {
        if (TextUtils.isEmpty(billNo)) {
            setState(1);
            showMessage("盘点方案获取错误", true);
            return;
        }
        if (TextUtils.isEmpty(unitCode)) {
            setState(1);
            showMessage("盘点范围获取错误", true);
            return;
        }
        setState(1);
        applyState(2);
        // Disabled before the send, so a second tap cannot send again while step 2 runs.
        submitButton.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("DJBH", billNo);
        params.put("FDBS", unitCode);
        // For example, TYPE HEAD with METHOD 2 sends DJBH, FDBS and PDBILLTYPE "2"; any other type
        // sends only DJBH and FDBS.
        if (TextUtils.equals(type, "HEAD")) {
            params.put("PDBILLTYPE", String.valueOf(method));
        }
        sendComplete(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are required, so a fragment created without them fails here. Strings other
        // than the operator fields stay null when absent.
        cookie = args.getString("cookie");
        billNo = args.getString("BILLNO");
        unitCode = args.getString("UNIT_CODE");
        unitName = args.getString("UNIT_NAME");
        type = args.getString("TYPE");
        method = args.getInt("METHOD", 0);
        accountCode = args.getString("account_code", "");
        accountName = args.getString("account_name", "");
        // Back and outside taps do not close the dialog, so it closes only through the button
        // listeners.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(title);
        View view = inflater.inflate(layoutId, container, false);
        ((TextDetailSettingsCell) view.findViewById(ViewIds.inventory_pdfa_info)).setTextAndValue(billNo, "盘点方案", true);
        ((TextDetailSettingsCell) view.findViewById(ViewIds.inventory_unit_info))
                .setTextAndValue(String.format("%s#%s", unitName, unitCode), "盘点范围", true);
        ((TextDetailSettingsCell) view.findViewById(ViewIds.inventory_operator_info))
                .setTextAndValue(String.format("%s#%s", accountName, accountCode), "操作人员", true);
        // One row of view ids per step, in the order progress, mark and text that the loop below
        // unpacks.
        int[][] ids = {{ViewIds.progress1, ViewIds.action_done1, ViewIds.desc1},
                {ViewIds.progress2, ViewIds.action_done2, ViewIds.desc2},
                {ViewIds.progress3, ViewIds.action_done3, ViewIds.desc3}};
        for (int i = 0; i < 3; i++) {
            progress[i] = (ProgressBar) view.findViewById(ids[i][0]);
            done[i] = view.findViewById(ids[i][1]);
            desc[i] = (TextView) view.findViewById(ids[i][2]);
        }
        submitButton = view.findViewById(ViewIds.exec_inventory_complete);
        submitButton.setOnClickListener(newSubmitListener());
        closeButton = view.findViewById(ViewIds.exec_inventory_close);
        closeButton.setOnClickListener(newDismissListener());
        // Keeps the buttons in line with the completed flag when the view is created again.
        updateCompleted(completed);
        return view;
    }
}
