/*
 * Drives the screen that finishes an inventory count. loadArguments reads the bill, cookie and
 * operator from the intent extras. onCreate fills three info cells and binds three step rows plus
 * the complete and close buttons. submit checks the bill number and scope code, moves the
 * indicator from step 1 to step 2, and calls requestInventoryComplete. That method sends an
 * InventoryComplete call to CloudInventoryFacade through ConnectManager, with a
 * CompletedAckDelegate as the reply handler. The view fields are assigned only in onCreate, so the
 * step and result methods must not run before it.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.ui.cells.AlertHelper;

import java.util.HashMap;

public class InventoryCompletedActivity extends BaseActionBarActivity {

    private InventoryParams bill;
    private String cookie;

    private String accountCode;
    private String accountName;

    private ProgressBar progressPlan;
    private View donePlan;
    private TextView descPlan;

    private ProgressBar progressRange;
    private View doneRange;
    private TextView descRange;

    private ProgressBar progressSubmit;
    private ImageView doneSubmit;
    private TextView descSubmit;

    /**
     * Passed to setButtonsVisible in onCreate; it starts false, so the screen opens with the
     * complete button shown and the close button gone.
     */
    boolean completed = false;
    View completeButton;
    private View closeButton;

    //region Objects
    void showStep(int step) {
        // Step 1 is the plan row, 2 the range row and 3 the submit row; starting a step shows its
        // spinner, hides its done mark and darkens its text from the 0xff757575 grey to
        // 0xff212121, while any other number changes nothing.
        if (step == 1) {
            progressPlan.setVisibility(View.VISIBLE);
            donePlan.setVisibility(View.INVISIBLE);
            descPlan.setTextColor(0xff212121);
        } else if (step == 2) {
            progressRange.setVisibility(View.VISIBLE);
            doneRange.setVisibility(View.INVISIBLE);
            descRange.setTextColor(0xff212121);
        } else if (step == 3) {
            progressSubmit.setVisibility(View.VISIBLE);
            doneSubmit.setVisibility(View.INVISIBLE);
            descSubmit.setTextColor(0xff212121);
        }
    }

    /**
     * Reverse of showStep for one row: the spinner gives way to the done mark and the text returns
     * to the lighter grey.
     */
    void hideStep(int step) {
        if (step == 1) {
            progressPlan.setVisibility(View.INVISIBLE);
            donePlan.setVisibility(View.VISIBLE);
            descPlan.setTextColor(0xff757575);
        } else if (step == 2) {
            progressRange.setVisibility(View.INVISIBLE);
            doneRange.setVisibility(View.VISIBLE);
            descRange.setTextColor(0xff757575);
        } else if (step == 3) {
            progressSubmit.setVisibility(View.INVISIBLE);
            doneSubmit.setVisibility(View.VISIBLE);
            descSubmit.setTextColor(0xff757575);
        }
    }

    /**
     * Puts all three rows in the idle state with neither spinner nor done mark, and also resets
     * the submit icon to the check and empties its text, undoing anything setResultStatus wrote.
     */
    final void resetSteps() {
        progressPlan.setVisibility(View.INVISIBLE);
        donePlan.setVisibility(View.INVISIBLE);
        descPlan.setTextColor(0xff757575);

        progressRange.setVisibility(View.INVISIBLE);
        doneRange.setVisibility(View.INVISIBLE);
        descRange.setTextColor(0xff757575);

        progressSubmit.setVisibility(View.INVISIBLE);
        doneSubmit.setVisibility(View.INVISIBLE);
        doneSubmit.setImageResource(DrawableRes.ic_check_grey600_24dp);
        descSubmit.setTextColor(0xff757575);
        descSubmit.setText("");
    }

    final void submit() {
        // Step 1 is active only for the synchronous check; if validateInput fails it has already
        // shown an alert and no request is sent.
        showStep(1);
        if (!validateInput()) {
            hideStep(1);
        } else {
            hideStep(1);
            // Step 2 stays active while the request runs, since nothing in this method hides it
            // again.
            showStep(2);
            InventoryCompletedActivity.this.requestInventoryComplete();
        }

    }

    /**
     * Exactly one of the two buttons is visible: true shows close and removes complete with GONE,
     * and false does the reverse.
     */
    void setButtonsVisible(boolean inProgress) {
        if (inProgress) {
            completeButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            completeButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the icon and text change here; the submit row's done mark becomes visible through
     * hideStep(3).
     */
    final void setResultStatus(String desc, boolean isError) {
        doneSubmit.setImageResource(isError ?
                DrawableRes.ic_close_grey600_24dp :
                DrawableRes.ic_check_grey600_24dp);
        descSubmit.setText(desc);
    }
    //endregion

    //region Requests
    private void requestInventoryComplete() {
        // Disabled before the request is built so further taps cannot start another one; nothing
        // in this class enables it again.
        completeButton.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("DJBH", this.bill.billNo);
        params.put("FDBS", this.bill.scopeCode);

        // PDBILLTYPE is sent only for HEAD bills; for example, type HEAD with mode 2 adds
        // PDBILLTYPE "2", while any other type sends just DJBH and FDBS.
        if (TextUtils.equals(this.bill.type, "HEAD")) {
            params.put("PDBILLTYPE", String.valueOf(this.bill.mode));
        }
        TokenProtocol protocol = TokenProtocol.create(cookie,
                "CloudInventoryFacade",
                "InventoryComplete",
                params);

        RCPConnect connect = new RCPConnect.Builder(InventoryCompletedActivity.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .withDelegate(new CompletedAckDelegate(this))
                .build();

        // The same cookie goes into the protocol and into the DbAuthTokenHandler, and the reply
        // goes to the delegate built above.
        ConnectManager.getInstance().request(this, connect, new DbAuthTokenHandler(this, cookie));
    }
    //endregion

    protected void loadArguments() {
        // getExtras is used unchecked, so the activity must be started with extras; cookie has no
        // default and is null when absent, while the account values fall back to empty strings.
        Bundle bundle = getIntent().getExtras();

        //cookie
        cookie = bundle.getString("cookie");

        accountCode = bundle.getString("account_code", "");
        accountName = bundle.getString("account_name", "");

        bill = InventoryParams.fromBundle(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the cells are filled because they read bill and the account fields.
        loadArguments();
        setContentView(LayoutIds.activity_inventory_completed, ViewIds.action_bar);

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("盘点完成");
        actionBar.setActionBarMenuOnItemClick(new CompletedMenuClickListener(this));

        TextDetailSettingsCell pdfaCell = (TextDetailSettingsCell) findViewById(ViewIds.inventory_pdfa_info);
        pdfaCell.setTextAndValue(String.format("%s#%s", bill.billName, bill.billNo), "盘点方案", true);

        TextDetailSettingsCell unitCell = (TextDetailSettingsCell) findViewById(ViewIds.inventory_unit_info);
        unitCell.setTextAndValue(String.format("%s#%s", bill.scopeName, bill.scopeCode), "盘点范围", true);

        TextDetailSettingsCell operatorCell = (TextDetailSettingsCell) findViewById(ViewIds.inventory_operator_info);
        // Each cell shows name#code; for example, name "Store" with code "A01" reads "Store#A01",
        // and with both account values missing it reads just "#".
        operatorCell.setTextAndValue(String.format("%s#%s", accountName, accountCode), "操作人员", true);

        //step1
        progressPlan = (ProgressBar) findViewById(ViewIds.progress1);
        donePlan = findViewById(ViewIds.action_done1);
        descPlan = (TextView) findViewById(ViewIds.desc1);
        //step2
        progressRange = (ProgressBar) findViewById(ViewIds.progress2);
        doneRange = findViewById(ViewIds.action_done2);
        descRange = (TextView) findViewById(ViewIds.desc2);
        //step3
        progressSubmit = (ProgressBar) findViewById(ViewIds.progress3);
        doneSubmit = (ImageView) findViewById(ViewIds.action_done3);
        descSubmit = (TextView) findViewById(ViewIds.desc3);
        //buttons
        completeButton = findViewById(ViewIds.exec_inventory_complete);
        completeButton.setOnClickListener(new CompletedClickListener(this));
        closeButton = findViewById(ViewIds.exec_inventory_close);
        closeButton.setOnClickListener(new CompletedBackClickListener(this));

        setButtonsVisible(completed);
    }

    private boolean validateInput() {
        //检测参数
        if (TextUtils.isEmpty(bill.billNo)) {
            AlertHelper.show(this, "盘点方案获取错误");
        } else if (TextUtils.isEmpty(bill.scopeCode)) {
            AlertHelper.show(this, "盘点范围获取错误");
        } else {
            return true;
        }
        return false;
    }
}
