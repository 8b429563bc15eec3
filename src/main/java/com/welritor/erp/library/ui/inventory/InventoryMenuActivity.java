/*
 * Main inventory screen: a list of setup rows and operation entries, driven by calls to the
 * CloudInventoryFacade service. Startup is a chain: onCreate builds the list and calls initFacade,
 * which asks for the server URL. setCookieAndLoad then stores the session key and fetches the
 * config, and applyTypeInfo parses it, rebuilds the menu, reads the operator and requests the
 * device code. A tapped operation passes canStartOperation, then a server rights check, then
 * either runs at once or first waits for a bill number. menuState holds the chosen item across
 * these asynchronous steps, and refreshMenuIndexes recomputes row positions whenever scope, unit,
 * bill or device state changes.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout.LinearLayoutContainer;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.account.SessionConnector;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.erp.library.ui.cells.MenuCell;
import com.welritor.extend.scanner.core.EventDispatcher;
import com.welritor.extend.scanner.core.ScanController;
import com.welritor.extend.scanner.core.ScanEventListener;
import com.welritor.extend.scanner.core.ScannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryMenuActivity extends BaseActionBarActivity implements ScanEventListener {

    /**
     * Codes for the six operations. They are the keys of enabledTypes, the type of each
     * MenuCell.Item and the position values startMenuAction dispatches on. Config codes "1" to "6"
     * map to them in this order.
     */
    private static final int TYPE_PD = 0;//盘点
    private static final int TYPE_PD_COMPLETE = 1;//盘点完成
    private static final int TYPE_FP = 2;//复盘表
    private static final int TYPE_FP_COMPLETE = 3;//复盘
    private static final int TYPE_CP = 4;//抽盘
    private static final int TYPE_CP_COMPLETE = 5;//抽盘完成

    /**
     * Session key stored by setCookieAndLoad. It selects the request URL, the DbAuthTokenHandler
     * and the SessionCache entry, and is passed to every screen this activity launches.
     */
    String cookie;
    private ListView listView;
    InventoryMenuAdapter adapter;

    private String operatorCode;
    String operatorName;

    //分店号
    String unitCode;
    String unitName;
    //盘点单类型
    int billMethod = 0;
    //盘点方案
    String billNo;
    String billName;

    private boolean allScope = false;
    String scopeName;


    /**
     * The config string's prefix before "[", or the whole string when there is no such prefix. The
     * value "HEAD" switches to bill-plan mode, where a bill number replaces the unit selection.
     */
    private String type;

    SessionConnector facadeClient;
    boolean deviceCodeLoading;
    String deviceCode;

    /**
     * 保存待执行的菜单项
     */
    private InventoryMenuController menuState = new InventoryMenuController(this);

    /**
     * Set to true before the rights check and before the bill number request; canStartOperation
     * refuses any new operation while either flag is true.
     */
    boolean checkRunning = false;
    boolean requestRunning = false;


    /**
     * Operation entries currently offered, rebuilt by buildMenuItems in fixed TYPE order.
     */
    final List<MenuCell.Item> menuItems = new ArrayList<>();
    /**
     * Holds keys 0 to 5 after a config with codes. When it is empty there is no restriction and
     * all six entries are shown.
     */
    private final SparseBooleanArray enabledTypes = new SparseBooleanArray();
    /**
     * Guards the recomputation of the row indexes below.
     */
    private Object lock = new Object();


    /**
     * Row positions computed by refreshMenuIndexes. A value of -1 means the row is hidden, and
     * itemCounter ends as the number of rows assigned.
     */
    int itemCounter;
    int allScopeIndex;
    int scopeNameIndex;
    int deviceIndex;
    int deviceCodeIndex;
    int billNoIndex;
    int billNameIndex;
    int unitSelectIndex;


    int stockTakeIndex;
    private int copyTableIndex;
    int copyIndex;
    int copyDoneIndex;
    int pickIndex;
    private int pickDoneIndex;

    int operatorIndex;
    private int unitNameIndex;
    int billIndex;
    int billDetailIndex;

    /**
     * position must be one of the TYPE codes; any other value builds no action and nothing
     * happens. A known code wraps its label and action in an InventoryMenuItem and starts the
     * rights check, but only if canStartOperation passes first.
     */
    void startMenuAction(int position) {

        InventoryMenuAction action = null;
        String label = null;
        if (canStartOperation()) {
            if (position == TYPE_PD) {
                label = "盘点";
                action = new OpenInventoryAction(this);
            } else if (position == TYPE_PD_COMPLETE) {
                label = "盘点完成";
                action = new ShowCompletedAction(this);
            } else if (position == TYPE_FP) {
                label = "复盘表";
                action = new OpenInventoryAgainTableAction(this);
            } else if (position == TYPE_FP_COMPLETE) {
                label = "复盘";
                action = new OpenInventoryAgainAction(this);
            } else if (position == TYPE_CP) {
                label = "抽盘";
                action = new OpenSpotCheckAction(this);
            } else if (position == TYPE_CP_COMPLETE) {
                label = "抽盘完成";
                action = new ShowSpotCheckCompleteAction(this);
            }
            if (!TextUtils.isEmpty(label) && action != null) {
                checkInventoryRight(new InventoryMenuItem(this, label, action));
            }
        }
    }

    /**
     * The item is stored in menuState before the request goes out, so handling of the reply can
     * find the item the check was for. The server call is CheckInventoryRight, with the item label
     * as its only argument.
     */
    private void checkInventoryRight(InventoryMenuItem item) {
        checkRunning = true;
        needShowProgress("检测权限中...");
        menuState.setCurrent(item);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "CheckInventoryRight",
                item.label).withToken(new InventoryMenuTokenListener(this));
        Message request = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>()).build();
        FacadeClient.requestFacade(this, request, new InventoryMenuQueryCallback(this), new DbAuthTokenHandler(this, cookie));
    }

    /**
     * A null or empty bill number leaves the pending item unexecuted and only shows a toast.
     * Otherwise the item held in menuState runs.
     */
    void onBillNoLoaded(String billNo) {
        this.billNo = billNo;
        if (TextUtils.isEmpty(this.billNo)) {
            Toast.makeText(this, "未查询到盘点方案", Toast.LENGTH_SHORT).show();
        } else {
            menuState.executeCurrent();
        }
    }

    /**
     * Acts on the item stored by checkInventoryRight; if none is stored, the result is ignored. A
     * granted right continues in startMenuItem, and a denied one names the label in a toast.
     */
    void handleRightCheck(boolean allowed) {
        InventoryMenuItem item = menuState.getCurrent();
        if (item != null) {
            if (!allowed) {
                Toast.makeText(this, String.format("无权限操作 [%s]", item.label), Toast.LENGTH_SHORT).show();
            } else {
                startMenuItem(item);
            }
        }
    }

    /**
     * Stores the scope state and recomputes rows. allScope true collapses the list to a single
     * row, and so does a non-empty scopeName. initFacade and loadInventoryConfig call this with
     * (true, null).
     */
    @Override
    public void showProgress(boolean allScope, String scopeName) {
        this.allScope = allScope;
        this.scopeName = scopeName;
        refreshMenuIndexes();
    }

    /**
     * Checks run in order. HEAD mode needs a bill number and other modes need a unit code; after
     * that the device code must be set and no check or request may be running. Each failure shows
     * its own toast, so only the first failing condition is reported.
     */
    private boolean canStartOperation() {
        boolean allow = true;
        if (isHeadType()) {
            if (TextUtils.isEmpty(billNo)) {
                allow = false;
                Toast.makeText(this, "请选择盘点方案", Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(unitCode)) {
            allow = false;
            Toast.makeText(this, "请选择盘点范围", Toast.LENGTH_SHORT).show();
        }
        if (allow) {
            if (TextUtils.isEmpty(deviceCode)) {
                allow = false;
                Toast.makeText(this, "盘点机未激活", Toast.LENGTH_SHORT).show();
            } else if (checkRunning) {
                allow = false;
                Toast.makeText(this, "有正在执行的操作，请稍后...", Toast.LENGTH_SHORT).show();
            } else if (requestRunning) {
                allow = false;
                Toast.makeText(this, "有正在执行的操作，请稍后...", Toast.LENGTH_SHORT).show();
            }
        }
        return allow;
    }

    /**
     * HEAD mode already has its bill number and runs the item at once. Other modes must first ask
     * the server for the bill number of the chosen unit.
     */
    private void startMenuItem(InventoryMenuItem item) {
        if (isHeadType()) {
            if (!TextUtils.isEmpty(billNo)) {
                menuState.executeCurrent();
            } else {
                Toast.makeText(this, "请选择盘点方案...", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestBillNo(item);
        }
    }

    final void openScanner() {
        ScannerUtils.openScannerSettings(this);
    }

    /**
     * Sends GetInventoryBillNo with the menu label as MENU and the unit code as FDBS, adding
     * PDBILLTYPE only in HEAD mode. The item is stored again so onBillNoLoaded can execute it.
     */
    private void requestBillNo(InventoryMenuItem item) {
        requestRunning = true;
        needShowProgress(String.format("正在请求服务器执行 [%s] 操作", item.label));
        menuState.setCurrent(item);
        HashMap<String, Object> args = new HashMap<>();
        if (isHeadType()) {
            args.put("PDBILLTYPE", billMethod);
        }
        args.put("MENU", item.label);
        args.put("FDBS", unitCode);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "GetInventoryBillNo",
                args).withToken(new InventoryMenuTokenListener2(this));
        Message request = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>()).build();
        FacadeClient.requestFacade(this, request, new InventoryMenuLoadCallback(this), new DbAuthTokenHandler(this, cookie));
    }


    @Override
    public void onEvent(int eventCode, Object... args) {
        // Only EVENT_CODE_2 is handled; it restarts the scan service by stopping it and starting
        // it again.
        final int event = EventDispatcher.EVENT_CODE_2;
        if (eventCode == event) {
            ScanController.getInstance().stopScanService(this);
            ScanController.getInstance().startScanService(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from openScopeSelect and returns a unit. Code 1 comes from
        // openBillNoSelect and returns a bill together with its unit. Any result other than
        // RESULT_OK leaves the state unchanged.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                unitCode = data.getStringExtra("UNIT_CODE");
                unitName = data.getStringExtra("UNIT_NAME");
                refreshMenuIndexes();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                billNo = data.getStringExtra("BILL_NO");
                billName = data.getStringExtra("BILL_NAME");
                unitCode = data.getStringExtra("UNIT_CODE");
                unitName = data.getStringExtra("UNIT_NAME");
                refreshMenuIndexes();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan service start and the listener registration here are undone in onDestroy.
        ScanController.getInstance().startScanService(this);
        EventDispatcher.getInstance().addListener(this, EventDispatcher.EVENT_CODE_2);
        LinearLayoutContainer linearLayoutContainer = new LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.WHITE);
        linearLayoutContainer.addView(frameLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));
        setContentView(linearLayoutContainer, actionBar);
        Bundle bundle = getIntent().getExtras();
        actionBar.setTitle(bundle.getString("title", ""));

        actionBar.setActionBarMenuOnItemClick(new InventoryMenuFinishListener(this));

        listView.setOnItemClickListener(new InventoryMenuItemClickListener(this));
        adapter = new InventoryMenuAdapter(this, this);
        listView.setAdapter(adapter);
        // enabledTypes is still empty at this point, so this first build lists all six operations.
        buildMenuItems();
        initFacade();
    }

    /**
     * Collapses the list to one row while loading. It then asks for the server URL through a
     * SessionConnector whose InventoryMenuHandler receives the reply.
     */
    private void initFacade() {
        showProgress(true, null);
        facadeClient = SessionConnector.create(this, "facade_app", "facade_inventory", new InventoryMenuHandler(this));
        facadeClient.sendRequest("CloudInventoryFacade", "GetInventoryServerUrl", null);
    }

    void setCookieAndLoad(String GUID) {
        this.cookie = GUID;
        loadInventoryConfig();
    }


    private boolean isHeadType() {
        return TextUtils.equals(type, "HEAD");
    }

    private void loadInventoryConfig() {
        showProgress(true, null);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "GetInventoryConfig",
                null).withToken(new InventoryActivityTokenProvider(this));
        Message request = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>()).build();
        FacadeClient.requestFacade(this, request, new InventoryMenuLoadCallback2(this), new DbAuthTokenHandler(this, cookie));
    }


    /**
     * Example: for "HEAD[1,3]", if ItemFormatParser's first value is "1,3", PD and FP become true,
     * the other four keys are filled with false, and type becomes "HEAD". Unknown codes are
     * skipped, so a list of only unknown codes gives six false keys and an empty menu. An empty
     * list leaves enabledTypes empty, and all six entries are shown.
     */
    void applyTypeInfo(String cfg) {
        enabledTypes.clear();
        if (!TextUtils.isEmpty(cfg)) {
            int pos = cfg.indexOf("[");
            // pos > 0 requires at least one character before "[". A string with no "[" or starting
            // with one is kept whole as the type, and enabledTypes stays empty.
            if (pos > 0) {
                String type = cfg.substring(0, pos);
                ArrayList<String> values = ItemFormatParser.parse(cfg);
                if (values != null && values.size() > 0) {
                    String types = values.get(0);
                    if (!TextUtils.isEmpty(types)) {
                        String sub[] = types.split(",");
                        for (String role : sub) {
                            if (TextUtils.equals("1", role)) {
                                enabledTypes.append(TYPE_PD, true);
                            } else if (TextUtils.equals(role, "2")) {
                                enabledTypes.append(TYPE_PD_COMPLETE, true);
                            } else if (TextUtils.equals(role, "3")) {
                                enabledTypes.append(TYPE_FP, true);
                            } else if (TextUtils.equals(role, "4")) {
                                enabledTypes.append(TYPE_FP_COMPLETE, true);
                            } else if (TextUtils.equals(role, "5")) {
                                enabledTypes.append(TYPE_CP, true);
                            } else if (TextUtils.equals(role, "6")) {
                                enabledTypes.append(TYPE_CP_COMPLETE, true);
                            }
                        }
                        // SparseBooleanArray.append falls back to a sorted insert when a key is
                        // below the last one, so filling the gaps after the codes keeps the keys
                        // ordered.
                        for (int i = 0; i < 6; i++) {
                            if (enabledTypes.indexOfKey(i) < 0) {
                                enabledTypes.append(i, false);
                            }
                        }
                    }
                }
                cfg = type;
            }
        }
        // Order matters here: buildMenuItems reads enabledTypes, refreshMenuIndexes reads type
        // through isHeadType, and loadDeviceCode needs the cookie already stored.
        this.type = cfg;
        buildMenuItems();
        loadOperatorInfo();
        refreshMenuIndexes();
        loadDeviceCode();
    }

    /**
     * Rows are refreshed because the unit, bill and detail rows appear only once a device code
     * exists.
     */
    final void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
        refreshMenuIndexes();
    }

    /**
     * Request code 1 matches the bill branch of onActivityResult. The current bill number travels
     * under the key billno.
     */
    final void openBillNoSelect() {
        Intent intent = new Intent(InventoryMenuActivity.this, InventoryBillNoSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cookie_key", cookie);
        bundle.putString("billno", billNo);
        bundle.putString("TYPE", type);
        bundle.putInt("METHOD", billMethod);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 0 matches onActivityResult. InventoryScopeSelectActivity reads cookie_key,
     * unit_code, TYPE and METHOD, and uses unit_code as its initial query when it is non-empty.
     */
    final void openScopeSelect() {
        Intent intent = new Intent(InventoryMenuActivity.this, InventoryScopeSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cookie_key", cookie);
        bundle.putString("unit_code", unitCode);
        bundle.putString("TYPE", type);
        bundle.putInt("METHOD", billMethod);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    final void showReactivateDialog() {
        new AlertDialog.Builder(this).setIconAttribute(android.R.attr.alertDialogIcon)
                .setMessage("是否重新激活该盘点机设备?")
                .setPositiveButton("重新激活", new InventoryMenuConfirmListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .setCancelable(false).create().show();
    }


    /**
     * Both fields are cleared when the session or its login info is missing, so buildCommonBundle
     * never carries an earlier operator.
     */
    private void loadOperatorInfo() {
        SessionEntity session = SessionCache.getInstance().getSession(cookie);
        LoginInfo loginInfo = session == null ? null : session.getLoginInfo();
        if (loginInfo != null) {
            operatorCode = loginInfo.OperatorCode;
            operatorName = loginInfo.OperatorName;
        } else {
            operatorCode = null;
            operatorName = null;
        }
    }

    /**
     * Asks GetInventoryDeviceCode for the code registered to this device's unique ID;
     * deviceCodeLoading is set before the request.
     */
    private void loadDeviceCode() {
        deviceCodeLoading = true;
        String deviceId = UniqueIdHelper.getUniqueId(InventoryMenuActivity.this);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "GetInventoryDeviceCode",
                deviceId).withToken(new InventoryMenuTokenListener3(this));
        Message request = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>()).build();
        FacadeClient.requestFacade(this, request, new InventoryMenuProgressCallback(this), new DbAuthTokenHandler(this, cookie));
    }

    /**
     * Registers this device's unique ID with RegistInventoryDevice; InventoryMenuResultCallback
     * receives the reply.
     */
    final void registerDevice() {
        needShowProgress("正在激活盘点设备...");
        String deviceId = UniqueIdHelper.getUniqueId(InventoryMenuActivity.this);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "RegistInventoryDevice",
                deviceId).withToken(new InventoryMenuTokenProvider(this));
        Message request = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<String>()).build();
        FacadeClient.requestFacade(this, request, new InventoryMenuResultCallback(this), new DbAuthTokenHandler(this, cookie));
    }

    /**
     * Six entries in fixed order, each kept only if its key is true in enabledTypes. An empty
     * enabledTypes means every entry is shown.
     */
    private void buildMenuItems() {
        menuItems.clear();
        if (enabledTypes.size() > 0) {
            if (enabledTypes.get(TYPE_PD)) {
                MenuCell.Item itemLayout = new MenuCell.Item(TYPE_PD, DrawableRes.ic_inventory_pd, "盘点");
                menuItems.add(itemLayout);
            }
            if (enabledTypes.get(TYPE_PD_COMPLETE)) {
                MenuCell.Item itemLayout = new MenuCell.Item(TYPE_PD_COMPLETE, DrawableRes.ic_inventory_pd_complete, "盘点完成");
                menuItems.add(itemLayout);
            }
            if (enabledTypes.get(TYPE_FP)) {
                MenuCell.Item itemLayout = new MenuCell.Item(TYPE_FP, DrawableRes.ic_inventory_fp, "复盘表");
                menuItems.add(itemLayout);
            }
            if (enabledTypes.get(TYPE_FP_COMPLETE)) {
                MenuCell.Item itemLayout = new MenuCell.Item(TYPE_FP_COMPLETE, DrawableRes.ic_inventory_fp_complete, "复盘");
                menuItems.add(itemLayout);
            }
            if (enabledTypes.get(TYPE_CP)) {
                MenuCell.Item itemLayout = new MenuCell.Item(TYPE_CP, DrawableRes.ic_inventory_cp, "抽盘");
                menuItems.add(itemLayout);
            }
            if (enabledTypes.get(TYPE_CP_COMPLETE)) {
                MenuCell.Item itemLayout = new MenuCell.Item(TYPE_CP_COMPLETE, DrawableRes.ic_inventory_cp_complete, "抽盘完成");
                menuItems.add(itemLayout);
            }
        } else {
            MenuCell.Item itemLayout;
            itemLayout = new MenuCell.Item(TYPE_PD, DrawableRes.ic_inventory_pd, "盘点");
            menuItems.add(itemLayout);
            itemLayout = new MenuCell.Item(TYPE_PD_COMPLETE, DrawableRes.ic_inventory_pd_complete, "盘点完成");
            menuItems.add(itemLayout);
            itemLayout = new MenuCell.Item(TYPE_FP, DrawableRes.ic_inventory_fp, "复盘表");
            menuItems.add(itemLayout);
            itemLayout = new MenuCell.Item(TYPE_FP_COMPLETE, DrawableRes.ic_inventory_fp_complete, "复盘");
            menuItems.add(itemLayout);
            itemLayout = new MenuCell.Item(TYPE_CP, DrawableRes.ic_inventory_cp, "抽盘");
            menuItems.add(itemLayout);
            itemLayout = new MenuCell.Item(TYPE_CP_COMPLETE, DrawableRes.ic_inventory_cp_complete, "抽盘完成");
            menuItems.add(itemLayout);
        }
    }

    /**
     * Example, non-HEAD with unit and device code set: device 0, deviceCode 1, unitSelect 2, the
     * six operation rows 3 to 8, operator 9, unitName 10, bill 11, billDetail 12, and itemCounter
     * 13. HEAD without a bill number: device 0, deviceCode 1, billNo 2, billName 3, operations 4
     * to 9, operator 10, and itemCounter 11.
     */
    private void refreshMenuIndexes() {
        synchronized (lock) {
            itemCounter = 0;
            if (allScope) {
                allScopeIndex = itemCounter++;
                scopeNameIndex = -1;
                deviceIndex = -1;
                deviceCodeIndex = -1;
                billNoIndex = -1;
                unitSelectIndex = -1;
                stockTakeIndex = -1;
                copyTableIndex = -1;
                copyIndex = -1;
                copyDoneIndex = -1;
                pickIndex = -1;
                pickDoneIndex = -1;
                operatorIndex = -1;
                unitNameIndex = -1;
                billIndex = -1;
                billDetailIndex = -1;
            } else if (!TextUtils.isEmpty(scopeName)) {
                allScopeIndex = -1;
                scopeNameIndex = itemCounter++;
                deviceIndex = -1;
                deviceCodeIndex = -1;
                billNoIndex = -1;
                unitSelectIndex = -1;
                stockTakeIndex = -1;
                copyTableIndex = -1;
                copyIndex = -1;
                copyDoneIndex = -1;
                pickIndex = -1;
                pickDoneIndex = -1;
                operatorIndex = -1;
                unitNameIndex = -1;
                billIndex = -1;
                billDetailIndex = -1;
            } else {
                allScopeIndex = -1;
                scopeNameIndex = -1;
                deviceIndex = itemCounter++;
                deviceCodeIndex = itemCounter++;
                // HEAD mode shows the bill number and bill name rows in place of the unit
                // selection row.
                if (isHeadType()) {
                    billNoIndex = itemCounter++;
                    billNameIndex = itemCounter++;
                    unitSelectIndex = -1;
                } else {
                    billNoIndex = -1;
                    billNameIndex = -1;
                    unitSelectIndex = itemCounter++;
                }
                stockTakeIndex = itemCounter++;
                copyTableIndex = itemCounter++;
                copyIndex = itemCounter++;
                copyDoneIndex = itemCounter++;
                pickIndex = itemCounter++;
                pickDoneIndex = itemCounter++;
                operatorIndex = itemCounter++;
                // The three summary rows need both a selection (the bill number in HEAD mode, the
                // unit code otherwise) and a device code.
                if (isHeadType()) {
                    if (TextUtils.isEmpty(billNo) || TextUtils.isEmpty(deviceCode)) {
                        unitNameIndex = -1;
                        billIndex = -1;
                        billDetailIndex = -1;
                    } else {
                        unitNameIndex = itemCounter++;
                        billIndex = itemCounter++;
                        billDetailIndex = itemCounter++;
                    }
                } else {
                    if (TextUtils.isEmpty(unitCode) || TextUtils.isEmpty(deviceCode)) {
                        unitNameIndex = -1;
                        billIndex = -1;
                        billDetailIndex = -1;
                    } else {
                        unitNameIndex = itemCounter++;
                        billIndex = itemCounter++;
                        billDetailIndex = itemCounter++;
                    }
                }
            }
            // adapter must already exist. onCreate creates it before initFacade, which reaches
            // this method through showProgress.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Undoes onCreate: cancels the facade connection, unregisters the event listener and stops the
     * scan service before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (facadeClient != null) {
            facadeClient.cancel();
        }
        EventDispatcher.getInstance().removeListener(this, EventDispatcher.EVENT_CODE_2);
        ScanController.getInstance().stopScanService(this);
        super.onDestroy();
    }

    /**
     * Common extras for the operation screens. operatorCode and operatorName are null when
     * loadOperatorInfo found no session.
     */
    final Bundle buildCommonBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("cookie", cookie);
        bundle.putString("account_code", operatorCode);
        bundle.putString("account_name", operatorName);
        bundle.putString("TYPE", type);
        bundle.putInt("METHOD", billMethod);
        bundle.putString("UNIT_CODE", unitCode);
        bundle.putString("UNIT_NAME", unitName);
        bundle.putString("BILLNO", billNo);
        bundle.putString("DEVICECODE", deviceCode);
        return bundle;
    }


}
