/*
 * Shows a bill form as tabbed pages with an overflow command menu. onCreate fills BillFormParams
 * either from a message's config or from intent extras, sets the action bar and views, and wires
 * the form loader and the command controller. It then requests the form description, whose
 * response goes to BillFormDetailListener. showTabs builds an optional message tab plus one tab
 * for each non-null data table. onDestroy cancels the pending request and all controller work.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welritor.android.ui.Components.PagerSlidingTabStrip;
import com.welritor.erp.library.DimenRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.message.MessageUtils;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.bill.BillCommand;
import com.welritor.erp.library.ui.bill.BillCommandController;
import com.welritor.erp.library.ui.bill.BillFormParams;
import com.welritor.erp.library.ui.bill.DataTableProvider;
import com.welritor.erp.library.ui.bill.tab.TabItem;
import com.welritor.erp.library.config.LogUtils;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

public class BillFormDetailActivity extends BaseActivity {
    public static final String TAG = LogUtils.getTag(BillFormDetailActivity.class);
    /**
     * Null when the activity was opened without a "target_message" bundle. When present, it adds
     * the message tab.
     */
    RmMessage message;
    BillFormParams formParams;
    /**
     * Built in initMenuHelper; the menu methods tolerate null so they work before it exists.
     */
    BillCommandController menuHelper;

    private String guid;
    private RetryFacadeRequest request;
    private BillFormTask formLoader;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DetailPagerAdapter pagerAdapter;
    private DataTableProvider actionListener = new DetailTableProvider(this);
    RCPDataSet dataSet;

    /**
     * The request is kept so onDestroy can cancel it. GUID is formParams.billGuid, copied in
     * onCreate before this call.
     */
    private void loadFormDescription() {
        // dataSourceCode is set only in the extras branch of onCreate, so a message-opened form
        // sends null for it.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("BILLTEMPLATEGUID", formParams.templateGuid);
        map.put("BILLDATASOURCECODE", formParams.dataSourceCode);
        map.put("GUID", guid);
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "GetBillFormDescData", map);
        request = SessionRequestSender.sendSessionRequest(this, "facade_app", params, new BillFormDetailListener(this));
    }

    /**
     * Every non-home menu id lands here and is passed to the controller, which reports through a
     * DetailDispatchHandler.
     */
    private void onMenuItemAction(int id) {
        if (menuHelper != null) {
            menuHelper.startCommand(id, new DetailDispatchHandler(this));
        }
    }

    private void fillMenu(Menu menu) {
        // The menu is cleared and rebuilt on each prepare, so it matches the controller's current
        // commands. Each command goes to the overflow, never to the bar.
        menu.clear();
        if (menuHelper != null) {
            SparseArray<BillCommand> commands = menuHelper.getCommands();
            final int N = commands.size();
            for (int i = 0; i < N; i++) {
                BillCommand command = commands.valueAt(i);
                command.addToMenu(menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        fillMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    void showTabs(RCPDataSet dataSet) {
        // Keys are tab positions. When a message exists, the message tab takes key 0.
        SparseArray<TabItem> fps = new SparseArray<TabItem>();
        if (message != null) {
            fps.append(0, TabItem.create("消息", new BillAuditFragmentProvider(this)));
        }
        if (dataSet != null && dataSet.DataTables.size() > 0) {
            final int tablecount = this.dataSet.DataTables.size();
            // Table tabs are keyed after the message tab. For example, with a message, table 0
            // gets key 1 and table 2 gets key 3. A null table skips its key.
            int index = fps.size();
            RCPDataTable table;
            String ismaindata = null;
            for (int i = 0; i < tablecount; i++) {
                table = dataSet.getTable(i);
                ismaindata = null;
                if (table != null) {
                    // ISMAINDATA is read only when the extended properties exist and contain it.
                    // The value "1" gives a node tab, and anything else, including a missing key,
                    // gives an amount tab.
                    if (table.ExtendedPropertites != null
                            && table.ExtendedPropertites.containsKey("ISMAINDATA")) {
                        ismaindata = table.GetExtendedPropertity("ISMAINDATA");
                    }
                    String title = table.TableName;
                    if (TextUtils.equals("1", ismaindata)) {
                        fps.append(index + i, TabItem.create("标题", new BillNodeFragmentFactory(this, table)));
                    } else {
                        fps.append(index + i, TabItem.create("内容", new BillAmountFragmentFactory(this, table)));
                    }
                }
            }
        }

        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setItems(fps);

        viewPager.setAdapter(pagerAdapter);
        // The strip is hidden for one tab or none, but it is still bound to the pager.
        if (fps.size() <= 1) {
            tabStrip.setVisibility(View.GONE);
        }
        tabStrip.setViewPager(viewPager);
    }

    private void setActionBarTitle(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        // A null or empty subtitle leaves the action bar without a subtitle.
        if (!StringHelper.isNullOrEmpty(subtitle)) {
            actionBar.setSubtitle(subtitle);
        }
    }

    private void initViews() {
        this.tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.tabs);
        this.viewPager = (ViewPager) findViewById(ViewIds.pager);
        this.viewPager.setPageMargin(getResources().getDimensionPixelSize(DimenRes.page_margin_width));
    }

    private void enableHomeUp() {
        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * formType is set before the controller is built, because the controller receives formParams.
     * Loaded commands are reported through the handler.
     */
    private void initMenuHelper() {
        this.formParams.formType = 1;
        this.menuHelper = new BillCommandController(this, formParams);
        this.menuHelper.loadCommands(new DetailMessageHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.lib_activity_phone_bill_description);

        Bundle extras = getIntent().getExtras();

        Bundle messageBundle = extras.getBundle("target_message");
        // Opening from a message is optional; without the bundle, the extras branch below supplies
        // the params.
        this.message = (messageBundle == null ? null : RmMessage.newInstance(messageBundle));

        this.formParams = new BillFormParams();

        if (this.message != null) {
            String config = this.message.getValue().getString("config");
            // Config entries used here: 0 title, 1 template guid, 2 bill guid. A null parse closes
            // the activity before any view or request is set up.
            String[] configs = MessageUtils.parseConfig(config);
            if (configs == null) {
                finish();
                return;
            }
            formParams.templateGuid = configs[1];//templateguid
            formParams.billGuid = configs[2];//dataguid
            formParams.title = configs[0];//title
            formParams.subtitle = "";//subtitle
        } else {
            this.formParams.templateGuid = extras.getString("BILLTEMPLATEGUID");
            // Data source code and subtitle default to empty when the extras lack them.
            this.formParams.dataSourceCode = extras.getString("brief_expand_datasource_code", "");
            this.formParams.billGuid = extras.getString("GUID");
            this.formParams.rightModel = extras.getString("RIGHTMODEL");


            this.formParams.title = extras.getString("TITLE");
            this.formParams.subtitle = extras.getString("SUBTITLE", "");
        }

        setActionBarTitle(this.formParams.title, this.formParams.subtitle);
        enableHomeUp();
        initViews();

        // The loader gets its callback and the params here but is not started in onCreate.
        this.formLoader = new BillFormTask(this);
        formLoader.addListener(new BillFormDetailCallback(this));
        formLoader.setHelper(formParams);

        initMenuHelper();

        // Must precede loadFormDescription, which sends this guid.
        this.guid = formParams.billGuid;

        loadFormDescription();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        // The request is null if onCreate returned early or never sent it.
        if (request != null)
            request.cancel();
        if (this.menuHelper != null) {
            this.menuHelper.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        boolean finish = false;
        // Command ids return false after they are dispatched, so the menu does not report them as
        // consumed.
        if (android.R.id.home == id) {
            finish();
            finish = true;
        } else {
            onMenuItemAction(id);
        }
        return finish;
    }
}
