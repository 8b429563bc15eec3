/*
 * Drives the inventory menu as a chain of server calls that share this fragment's fields. Picking
 * a scope in the selector feeds loadPlans, which asks GetInventoryBillNo for the plan. The
 * activate button then calls uploadDevice, whose reply reaches handleUploadResult, which asks
 * CheckInventoryStatus, whose answer reaches applyStatus. The six operation buttons share one
 * listener; runMenuTask asks CheckInventoryRight for a task's label, and handleMenuResult runs the
 * held task only on "true". buildArguments packs the collected state into the bundle that the
 * opened screens read.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.inventory.InventoryDataSelector;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

/**
 * The inventory menu as a fragment: a scope (范围) is searched and picked, the scope's plan is
 * looked up, the handheld is activated (its id uploaded) and the plan's state checked; then each of
 * the six operations runs once the server grants the right.
 */
public class InventoryMenuFragment extends Fragment {
    /** Key of the inventory server's facade. */
    String accountId;
    /**
     * Operator code and name come from the arguments and are passed on unchanged in
     * buildArguments.
     */
    String operatorCode;
    String operatorName;
    /**
     * Set when a scope is picked; loadPlans opens the selector instead of querying while rangeCode
     * is empty.
     */
    String rangeCode;
    String rangeName;
    /**
     * The plan's bill number; the activate button refuses to upload while it is empty.
     */
    String planCode;
    /**
     * Set only by handleUploadResult; an empty value means the handheld is not activated.
     */
    String deviceCode;
    String keyword;
    /**
     * Set true when the status check starts, and checkReady refuses operations while it is true.
     */
    boolean uploading = false;
    /**
     * Last answer of the status check; false blocks every operation in checkReady.
     */
    boolean executable = false;
    EditText searchInput;
    AlertDialog planPicker;
    ProgressDialog progressDialog;
    private TextView deviceCodeText;
    /**
     * Holds the task between runMenuTask and the server's answer.
     */
    private final MenuTaskHolder taskHolder = new MenuTaskHolder(this);

    /** The bundle the operation screens read (see InventoryBaseFragment). */
    Bundle buildArguments() {
        Bundle bundle = new Bundle();
        // The cookie key carries accountId, the same key onCreate read it from.
        bundle.putString("cookie", accountId);
        bundle.putString("account_code", operatorCode);
        bundle.putString("account_name", operatorName);
        // TYPE is always empty and METHOD 0 here, so a completion dialog opened with this bundle
        // never adds PDBILLTYPE.
        bundle.putString("TYPE", "");
        bundle.putInt("METHOD", 0);
        bundle.putString("UNIT_CODE", rangeCode);
        bundle.putString("UNIT_NAME", rangeName);
        bundle.putString("BILLNO", planCode);
        bundle.putString("DEVICECODE", deviceCode);
        return bundle;
    }

    /** A scope, its plan and an activated handheld of an open plan are needed; each gap is told. */
    boolean checkReady() {
        // Only the first failing check is reported. For example, with a scope and a plan but no
        // device code, only "盘点机未激活" shows, and uploading and executable are not examined.
        if (TextUtils.isEmpty(rangeCode)) {
            Toast.makeText(getActivity(), "请选择盘点范围", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(planCode)) {
            Toast.makeText(getActivity(), "未查询到盘点方案", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(deviceCode)) {
            Toast.makeText(getActivity(), "盘点机未激活", Toast.LENGTH_SHORT).show();
        } else if (uploading) {
            Toast.makeText(getActivity(), "有正在执行的操作，请稍后...", Toast.LENGTH_SHORT).show();
        } else if (!executable) {
            Toast.makeText(getActivity(), "盘点方案不可执行盘点操作", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    void chooseRange() {
        Bundle data = new Bundle();
        data.putString("dataselect_name", "盘点范围选择");
        data.putString("dataselect_handlername", "CloudInventoryFacade");
        data.putString("dataselect_querytype", "InventoryDataSelectForUnit");
        // An empty or null keyword is sent as "*".
        data.putString("dataselect_inputinfo", TextUtils.isEmpty(keyword) ? "*" : keyword);
        InventoryDataSelector.showDataSelect(getFragmentManager(), accountId, data, new InventoryMenuPlanCallback(this));
    }

    /**
     * Stores the keyword for chooseRange; search itself only reopens the selector.
     */
    void applyQuery(String keyword) {
        this.keyword = keyword;
        search();
    }

    void search() {
        chooseRange();
    }

    /** Asks for the plan of the chosen scope. */
    void loadPlans() {
        // Without a scope, the selector is opened instead of querying for a plan.
        if (TextUtils.isEmpty(rangeCode)) {
            chooseRange();
            return;
        }
        showProgress("正在查询盘点方案...");
        HashMap<String, Object> args = new HashMap<>();
        args.put("MENU", "盘点");
        args.put("FDBS", rangeCode);
        SessionRequestSender.sendSessionRequest(getActivity(), accountId,
                new HttpRequestParams("CloudInventoryFacade", "GetInventoryBillNo", args), new InventoryMenuQueryListener(this));
    }

    private void showProgress(String message) {
        // One ProgressDialog is created lazily and reused; later calls only change its message
        // before showing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    void hideProgress() {
        // Does nothing if no progress was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** Uploads this handheld's id; the reply is its device code. */
    private void uploadDevice() {
        // The handheld's unique id is the whole parameter rather than a map.
        SessionRequestSender.sendSessionRequest(getActivity(), accountId,
                new HttpRequestParams("CloudInventoryFacade", "RegistInventoryDevice", UniqueIdHelper.getUniqueId(getActivity())),
                new InventoryMenuUploadListener(this));
    }

    /** Then the plan's state: "true" while it is open for counting. */
    void handleUploadResult(String code) {
        // Marks an operation in progress before the status request goes out.
        uploading = true;
        showProgress("正在检查盘点方案...");
        deviceCode = code;
        // For example, the code "A01" shows "盘点机编号:\tA01", while an empty code shows the
        // not-activated text.
        deviceCodeText.setText(TextUtils.isEmpty(code) ? "盘点机未激活" : "盘点机编号:\t" + code);
        HashMap<String, Object> args = new HashMap<>();
        args.put("DJBH", planCode);
        args.put("FDBS", rangeCode);
        SessionRequestSender.sendSessionRequest(getActivity(), accountId,
                new HttpRequestParams("CloudInventoryFacade", "CheckInventoryStatus", args), new InventoryMenuStatusListener(this));
    }

    /**
     * The flag is stored either way; the toast appears only when the plan is not executable.
     */
    void applyStatus(boolean executable) {
        this.executable = executable;
        if (!executable) {
            Toast.makeText(getActivity(), "盘点方案不可执行盘点操作", Toast.LENGTH_SHORT).show();
        }
    }

    /** The task runs after the server grants the right for its label. */
    void runMenuTask(MenuTask task) {
        // Stored before the request so that the answer can find the task. A second call before the
        // answer replaces the task, so the answer then applies to the newer one.
        taskHolder.setTask(task);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(accountId), "CloudInventoryFacade",
                "CheckInventoryRight", task.label).withToken(new InventoryMenuTokenProvider(this));
        Message request = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<String>()).build();
        FacadeClient.requestFacade(getActivity(), request, new InventoryMenuResultCallback(this), new DbAuthTokenHandler(getActivity(), accountId));
    }

    /** "true" grants the right; null (a failed request) does nothing more. */
    void handleMenuResult(String result) {
        if (result == null) {
            return;
        }
        // Boolean.valueOf accepts "true" in any letter case. Any other text, such as "false" or
        // "1", refuses the task with a toast naming its label.
        if (Boolean.valueOf(result)) {
            taskHolder.runTask();
        } else {
            Toast.makeText(getActivity(), String.format("无权限操作 [%s]", taskHolder.getTask().label), Toast.LENGTH_SHORT).show();
        }
    }

    private Button addButton(LinearLayout parent, int id, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        accountId = args.getString("cookie");
        operatorCode = args.getString("account_code");
        operatorName = args.getString("account_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding, converted to pixels, on all four sides.
        int padding = AndroidUtilities.dp(16);
        layout.setPadding(padding, padding, padding, padding);
        LinearLayout searchRow = new LinearLayout(getActivity());
        searchInput = new EditText(getActivity());
        searchInput.setHint("盘点范围");
        searchRow.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The search row buttons need no ids, so they get View.NO_ID; their listeners tell them
        // apart.
        addButton(searchRow, View.NO_ID, "查询", new InventoryMenuSearchListener(this));
        addButton(searchRow, View.NO_ID, "选择", new InventoryMenuClickListener(this));
        addButton(searchRow, View.NO_ID, "方案", new InventoryMenuRefreshListener(this));
        layout.addView(searchRow);
        deviceCodeText = new TextView(getActivity());
        deviceCodeText.setId(ViewIds.inventory_menu_device_code);
        deviceCodeText.setText("盘点机未激活");
        layout.addView(deviceCodeText);
        // Activation needs a plan first, since the status check that follows sends planCode.
        addButton(layout, ViewIds.inventory_menu_regist_device, "激活盘点机设备", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(planCode)) {
                    Toast.makeText(getActivity(), "未查询到盘点方案", Toast.LENGTH_SHORT).show();
                } else {
                    uploadDevice();
                }
            }
        });
        // One listener serves all six operations and tells them apart by the ids set below.
        InventoryMenuItemClickListener listener = new InventoryMenuItemClickListener(this);
        addButton(layout, ViewIds.inventory_menu_pandian, "盘点", listener);
        addButton(layout, ViewIds.inventory_menu_pandian_completed, "盘点完成", listener);
        addButton(layout, ViewIds.inventory_menu_fupan_table, "复盘表", listener);
        addButton(layout, ViewIds.inventory_menu_fupan, "复盘", listener);
        addButton(layout, ViewIds.inventory_menu_choupan, "抽盘", listener);
        addButton(layout, ViewIds.inventory_menu_choupan_completed, "抽盘完成", listener);
        // Built once, with an empty message set at build time so the dialog has a message view
        // that onShow can fill later.
        planPicker = new AlertDialog.Builder(getActivity()).setTitle("盘点方案")
                .setMessage("")
                .setPositiveButton("刷新", new InventoryMenuConfirmListener(this))
                .setNegativeButton("关闭", new InventoryMenuDismissListener(this))
                .create();
        planPicker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Refreshed on each show with the current scope name and plan; a null plan shows
                // as "null".
                planPicker.setMessage(String.format("%s\n盘点方案:\t%s", rangeName, planCode));
            }
        });
        return layout;
    }
}
