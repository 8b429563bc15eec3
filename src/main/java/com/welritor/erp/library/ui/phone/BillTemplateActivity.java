/*
 * Lists the bills of one template, with a filter drawer on the left and a card list in the content
 * area. onCreate copies the intent extras into templateConfig, sets up the toolbar, the drawers
 * and the action-bar spinner, then requests "GetBillTemplateConfig". applyTemplateConfig turns
 * that config into the command menu, the filter fragment and the brief-card fragment, and it
 * builds a tree loader only for show type 2. The options menu combines three fixed items with the
 * controller's commands, and onDestroy cancels the request, the loader and the commands.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.ConfigParser;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.bill.BillBriefCardFragment;
import com.welritor.erp.library.ui.bill.BillCommand;
import com.welritor.erp.library.ui.bill.BillCommandController;
import com.welritor.erp.library.ui.bill.BillNavSpinnerAdapter;
import com.welritor.erp.library.ui.bill.BillTemplateConfig;
import com.welritor.erp.library.ui.bill.BillTreeLoader;
import com.welritor.erp.library.ui.bill.filter.BillFilterFragment;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillTemplateActivity extends BaseActivity implements View.OnClickListener {

    DrawerLayout drawerLayout;
    BillBriefCardFragment briefCardFragment;
    BillNavSpinnerAdapter spinnerAdapter;
    BillCommandController billMenuHelper;
    Spinner actionBarSpinner;
    /**
     * Created lazily on the first show-type-2 load and reused after that. getFilterValues reads
     * its selected value.
     */
    BillTreeLoader dataLoader;
    private BillTemplateConfig templateConfig;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Holds the latest template-config request, so that a new load or onDestroy can cancel it.
     */
    private RetryFacadeRequest requestTask;

    private void setupActionBar() {
        initToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(templateConfig.title);
    }

    private void restoreConfig(Bundle savedInstanceState) {
        // Despite the Bundle parameter name, the values come from the intent extras (see
        // readIntentExtras). showType is always reset to 0 here.
        templateConfig.showType = 0;
        templateConfig.title = savedInstanceState.getString("TITLE");
        templateConfig.templateGuid = savedInstanceState.getString("BILLTEMPLATEGUID");
        templateConfig.rightModel = savedInstanceState.getString("RightModelGuid");
    }

    private void addMenuItems(Menu menu) {
        menu.clear();
        // Fixed ids 1002, 1000 and 1001 are checked before runMenuAction in onOptionsItemSelected.
        // A bill command with one of these ids would never reach the controller.
        menu.add(0, 1002, 0, "卡片提示").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 1000, 0, "单据过滤").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 1001, 0, "刷新").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        if (billMenuHelper != null) {
            SparseArray<BillCommand> commands = billMenuHelper.getCommands();
            int count = commands.size();
            for (int i = 0; i < count; i++) {
                BillCommand command = commands.valueAt(i);
                command.addToMenu(menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }

        }
    }

    private void loadTemplateConfig(String templateGuid) {
        // Cancelling the previous request keeps only one template-config load in flight.
        if (requestTask != null) {
            requestTask.cancel();
        }

        HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", "GetBillTemplateConfig", templateGuid);
        requestTask = SessionRequestSender.sendSessionRequest(this, "facade_app", requestParams, new TemplateLoadListener(this));

    }

    private void loadTypeData(String billType, final int showType) {
        // Only show type 2 loads extra data. It builds a BillTreeLoader for the current template
        // GUID, and any other value does nothing.
        switch (showType) {
            case 2: {
                if (dataLoader == null) {
                    dataLoader = new BillTreeLoader(this, templateConfig.templateGuid);
                }
                dataLoader.loadTree(new BillTemplateLoadCallback(this));
                break;
            }
        }
    }

    void applyTemplateConfig(HashMap<String, Object> dataValue) {
        // The controller is rebuilt on each apply, which replaces the commands addMenuItems shows.
        initMenuHelper();

        int showType = 0;
        // With a null dataValue the defaults stay in place: billType "0" and showType 0, so no
        // tree is loaded.
        templateConfig.billType = "0";
        if (dataValue != null) {
            templateConfig.billType = StringHelper.obj2Strchar(dataValue.get("BILLTYPE"));
            showType = ConfigParser.parseInt(dataValue.get("SHOWTYPE"));
        }
        showFilterFragment(templateConfig.billType);
        showBriefCard(templateConfig.billType);
        loadTypeData(templateConfig.billType, showType);
    }

    void setDrawerLock(boolean lock, int gravity) {
        // Locked means locked closed: the drawer cannot be opened by swipe while the lock holds.
        drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, gravity);
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        // The toolbar returned by initToolbar is handed to the toggle, which draws the drawer
        // indicator on it.
        drawerToggle = new BillDrawerToggle(this, this, drawerLayout, initToolbar(), AppStrings.drawer_open, AppStrings.drawer_close);
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow, GravityCompat.START);
        // The left filter drawer starts locked closed until something calls setDrawerLock to
        // release it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
    }

    private void runMenuAction(int id) {
        if (billMenuHelper != null) {
            billMenuHelper.startCommand(id, new TemplateMessageHandler(this));
        }

    }

    void openDetail(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, BillFormDetailActivity.class);
        // These keys are written into the caller's bundle, overwriting any entries with the same
        // names, before it becomes the intent's extras.
        bundle.putString("TITLE", templateConfig.title);
        bundle.putString("BILLTEMPLATEGUID", templateConfig.templateGuid);
        bundle.putString("RIGHTMODEL", templateConfig.rightModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showFilterFragment(String type) {
        BillFilterFragment fragment = new BillFilterFragment();
        Bundle args = new Bundle();
        args.putString("billtemplate_guid", templateConfig.templateGuid);
        args.putString("billtemplate_type", type);
        fragment.setArguments(args);
        fragment.setFilterListener(new FilterResultListener(this));
        // The filter fragment lives in the left drawer, which menu item 1000 opens.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.left_drawer, fragment).commit();
    }

    private void toggleDrawer(boolean open, int gravity) {
        if (open) {

            // Opening is skipped when the drawer is already open, while closing is requested
            // unconditionally.
            if (!drawerLayout.isDrawerOpen(gravity)) {
                drawerLayout.openDrawer(gravity);
            }
        } else {
            drawerLayout.closeDrawer(gravity);

        }
    }

    private void initActionBarSpinner() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(actionBar.getThemedContext());
        View customNav = inflater.inflate(LayoutIds.actionbar_spinner, null);
        actionBar.setCustomView(customNav);
        actionBarSpinner = (Spinner) customNav.findViewById(ViewIds.actionbar_spinner);
        // spinnerAdapter is still null during onCreate, so this hides the custom view that was
        // enabled just above.
        updateNavigation();
    }

    private void showBriefCard(String billType) {
        Bundle args = new Bundle();
        args.putString("EXTRA_BILLTITLE", templateConfig.title);
        args.putString("EXTRA_BILLTEMPLATEGUID", templateConfig.templateGuid);
        args.putString("EXTRA_BILLTYPE", billType);
        args.putString("RightModel", templateConfig.rightModel);
        briefCardFragment = new BillBriefCardFragment();
        briefCardFragment.setPreviewListener(new BillTemplateCloseCallback(this));
        briefCardFragment.setArguments(args);
        briefCardFragment.setSelectListener(new BillTemplateBundleCallback(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.content, briefCardFragment).commit();
    }

    final void updateNavigation() {
        // The title is always shown, and the spinner's custom view is shown only when the adapter
        // has at least one entry.
        boolean hasSpinnerItems = hasSpinnerItems();
        ActionBar actionBar = getSupportActionBar();

        if (hasSpinnerItems) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        } else {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    private boolean hasSpinnerItems() {
        return spinnerAdapter != null && spinnerAdapter.getCount() > 0;
    }

    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        restoreConfig(args);
    }

    private void lockDrawerRight() {
        // Gravity.END is the right-hand drawer, and it stays locked closed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    private void initMenuHelper() {
        billMenuHelper = new BillCommandController(this, templateConfig);
        // The command list is filled through TemplateActionHandler, so the menu may stay empty
        // until the controller reports back.
        billMenuHelper.loadCommands(new TemplateActionHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (briefCardFragment != null) {
            briefCardFragment.refreshAdapter();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate, so the keyboard never resizes or pans
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_bill);

        initToolbar();
        // templateConfig must exist before readIntentExtras, because restoreConfig writes straight
        // into it.
        templateConfig = new BillTemplateConfig();
        readIntentExtras();
        setupActionBar();
        initDrawer();
        lockDrawerRight();
        initActionBarSpinner();
        loadTemplateConfig(templateConfig.templateGuid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        if (dataLoader != null) {
            dataLoader.cancel();
        }
        if (billMenuHelper != null) {
            billMenuHelper.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        } else if (1000 == id) {
            openLeftDrawer();
            return true;
        } else if (1001 == id) {
            // Refresh closes the right drawer first, then reloads the brief card through
            // reloadIfAdded.
            toggleDrawer(false, Gravity.END);
            if (briefCardFragment != null) {
                briefCardFragment.reloadIfAdded();
            }
        } else if (1002 == id) {
            if (briefCardFragment != null) {
                briefCardFragment.showPreview();
            }
        } else {
            runMenuAction(id);
        }
        // Only the up, filter and fallback-free paths return true. Refresh, preview and bill
        // commands all return false.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        addMenuItems(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    final void openLeftDrawer() {
        toggleDrawer(true, Gravity.START);
    }

    public List<FilterValue> getFilterValues(int position) {
        // Returns null for a negative position or a missing adapter. An entry with an empty value
        // gives an empty list.
        if (position < 0 || spinnerAdapter == null) {
            return null;
        }
        String item = spinnerAdapter.getEntry(position).value;
        List<FilterValue> result = new ArrayList<>();
        if (!TextUtils.isEmpty(item)) {
            FilterValue value = new FilterValue();
            // One filter is built from the loader's selected value as the key, type 9, and the
            // entry's value. For example, an entry value "A" yields one FilterValue whose value is
            // {"A"}.
            value.key = dataLoader.getSelectedValue();
            value.type = 9;
            value.value = new String[]{item};
            result.add(value);
        }
        return result;
    }

}
