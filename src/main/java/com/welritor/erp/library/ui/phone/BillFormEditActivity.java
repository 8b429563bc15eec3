/*
 * Edits one bill in a form and saves it. onCreate reads the template GUID, the bill GUID and the
 * title from the intent, then loadData sends a "GetBillFormEditDataSource" request.
 * showEditFragment places an EditFragment holding the returned data set and builds a two-command
 * menu, and billMenuHelper stays null until then. save() sends the changed data set as
 * "BillFormEditSave", and onSaveResult either reports the error and keeps the form, or opens
 * BillFormDetailActivity and finishes.
 */
package com.welritor.erp.library.ui.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.welritor.rcp.RCPDataSet;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.ErrorNotifier;
import com.welritor.erp.library.request.RequestHelper;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.bill.BillCommand;
import com.welritor.erp.library.ui.bill.BillCommandController;
import com.welritor.erp.library.ui.bill.BillTemplateConfig;
import com.welritor.erp.library.ui.bill.edit.EditFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillFormEditActivity extends BaseActivity {

    /**
     * Read from the "title" extra. It feeds the action bar, the edit fragment's "TITLE" argument
     * and the detail screen opened after a save.
     */
    protected String title;
    protected String billTemplateGuid;
    /**
     * Defaults to "" when the extra is absent, and an empty value marks a new bill for isNewBill.
     */
    protected String billGuid;
    /**
     * Stays null until showEditFragment runs, so menu clicks and populateMenu do nothing before
     * the data has loaded.
     */
    BillCommandController billMenuHelper;
    private EditFragment editFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_fragment_base);

        initToolbar();
        Bundle args = getIntent().getExtras();
        // The "" defaults keep title and both GUIDs non-null even when an extra is missing.
        title = args.getString("title", "");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        billTemplateGuid = args.getString("billtemplate_guid", "");
        billGuid = args.getString("bill_guid", "");

        loadData();
    }


    @Override
    public void onDestroy() {
        // Cancels the controller's pending commands before the activity goes away. Before
        // showEditFragment has run there is no controller and nothing to cancel.
        if (billMenuHelper != null) {
            billMenuHelper.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the close confirmation instead of finishing at once. The method returns false
        // for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmClose();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes without the unsaved-changes prompt that the back key shows.
        if (android.R.id.home == id) {
            finish();
            return true;
        } else {
            onMenuAction(id);
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        populateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }


    private void onMenuAction(int id) {
        if (billMenuHelper != null) {
            billMenuHelper.startCommand(id, new EditActionHandler(BillFormEditActivity.this));
        }
    }


    private void populateMenu(Menu menu) {
        // onPrepareOptionsMenu calls this each time the menu is about to show, so the menu is
        // cleared first to avoid adding the commands twice.
        menu.clear();
        if (billMenuHelper != null) {
            SparseArray<BillCommand> commands = billMenuHelper.getCommands();
            int count = commands.size();
            for (int i = 0; i < count; i++) {
                BillCommand command = commands.valueAt(i);
                // Every command goes to the overflow menu, never onto the toolbar.
                command.addToMenu(menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
    }

    void showEditFragment(RCPDataSet dataSet) {
        editFragment = new EditFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        editFragment.setArguments(args);
        editFragment.bindData(dataSet);
        // replace() swaps out any edit fragment already in the container, so showing a new data
        // set does not stack fragments.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.frame_container, editFragment).commit();

        BillTemplateConfig config = new BillTemplateConfig();
        config.templateGuid = billTemplateGuid;
        billMenuHelper = new BillCommandController(this, config);

        List<BillCommand> list = new ArrayList<>();
        // Ids 0 and 1 become the menu item ids, and onMenuAction passes them back to startCommand.
        // Neither command asks for confirmation.
        BillCommand command = new BillCommand(0, "保存", "保存").setRight(false).setCommandKey("保存()").setConfirm(false);
        list.add(command);
        command = new BillCommand(1, "退出", "不保存,关闭").setRight(false).setCommandKey("退出()").setConfirm(false);
        list.add(command);
        billMenuHelper.setCommands(list, new EditMessageHandler(this));
    }

    void onSaveResult(HashMap<String, String> dataValue) {
        // A response with an "ERROR" key counts as a failure, and its text is appended to the
        // message. The user stays on the form and can retry.
        if (dataValue.containsKey("ERROR")) {
            ErrorNotifier.show(this, Gravity.CENTER, "保存失败，请重试！" + dataValue.get("ERROR"));
        } else {
            MessageHelper.showShortToast(this, "保存成功");
            Bundle extra = new Bundle();
            extra.putString("TITLE", title);
            // The subtitle depends on billGuid, not on the response. For example, a bill opened
            // with no "bill_guid" extra gets "新增" even after it has been saved.
            extra.putString("SUBTITLE", isNewBill() ? "新增" : "修改");
            extra.putString("BILLTEMPLATEGUID", dataValue.get("BILLTEMPLATEGUID"));
            extra.putString("GUID", dataValue.get("GUID"));

            Intent intent = new Intent(this, BillFormDetailActivity.class);
            intent.putExtras(extra);
            startActivity(intent);
            // Finishing means back from the detail screen does not return to this editor.
            finish();
        }
    }

    private boolean isNewBill() {
        return TextUtils.isEmpty(billGuid);
    }

    final void save() {
        // Nothing is sent unless the fragment's own data check passes.
        if (editFragment.checkDataSafe() == false) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // BILLSTATE is 0 for a new bill (empty billGuid) and 1 for an existing one.
        params.put("BILLSTATE", isNewBill() ? 0 : 1);
        params.put("BILLTEMPLATEGUID", billTemplateGuid);

        RCPDataSet dataSet;
        try {
            dataSet = editFragment.getChangedDataSet();
        } catch (ParseException e) {
            MessageHelper.showAlert(this, "数据类型异常", e.getMessage());
            return;
        }
        params.put("BILLSOURCE", dataSet);

        TokenProtocol protocol = TokenProtocol.create("CloudBaseFacade", "BillFormEditSave", params);
        RequestHelper.request(this, new RCPConnect.Builder(BillFormEditActivity.class).withProtocol(protocol).withParser(new FacadeParser()).withDelegate(new EditTemplateAckDelegate(this)).build());
    }

    final void confirmClose() {
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setMessage("是否确定关闭,已经修改的数据不会被保存.")
                .setPositiveButton("关闭", new FinishActivityDialogListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .create();

        dlg.show();
    }

    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", billTemplateGuid);
        // GUID is sent only for an existing bill, so a new bill requests just the template's empty
        // source.
        if (billGuid != null && billGuid.length() > 0) {
            params.put("GUID", billGuid);
        }
        TokenProtocol protocol = TokenProtocol.create("CloudBaseFacade", "GetBillFormEditDataSource", params);
        RequestHelper.request(this, new RCPConnect.Builder(BillFormEditActivity.class).withProtocol(protocol).withParser(new FacadeParser()).withDelegate(new EditSaveAckDelegate(BillFormEditActivity.this)).build());
    }
}
