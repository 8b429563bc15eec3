/*
 * Home screen base that builds a navigation drawer with an account header, a user-selectable start
 * tab kept in default shared preferences, an exit prompt on Back and an automatic update check.
 * Drawer item identifiers are the contract with the separate click listeners: 100 to 102 are main
 * tabs, 1001 to 1004 are the secondary actions, and 1 is the manage-account profile entry.
 * Subclasses supply the layout, the settings and manage-account intents, and optional extra items
 * and click handlers.
 */
package com.welritor.erp.library.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.welritor.android.github.materialdrawer.Drawer;
import com.welritor.android.github.materialdrawer.accountswitcher.AccountHeader;
import com.welritor.android.github.materialdrawer.google_material_typeface_library.GoogleMaterial;
import com.welritor.android.github.materialdrawer.model.DividerDrawerItem;
import com.welritor.android.github.materialdrawer.model.PrimaryDrawerItem;
import com.welritor.android.github.materialdrawer.model.ProfileDrawerItem;
import com.welritor.android.github.materialdrawer.model.ProfileSettingDrawerItem;
import com.welritor.android.github.materialdrawer.model.SecondaryDrawerItem;
import com.welritor.android.github.materialdrawer.model.SectionDrawerItem;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.appinfo.UpdateHelper;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.http.SessionCache;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeActivity extends BaseActivity {

    protected Drawer.Result drawerResult = null;
    private AccountHeader.Result accountHeaderResult = null;

    /**
     * Preselects the radio entry that matches the stored start tab. The choice is handled by
     * BaseHomeDialogListener.
     */
    private void showStartItemDialog() {
        CharSequence[] items = startItemLabels();
        int currentItem = getStartItemId();
        int currentIndex = identifierToStartIndex(currentItem);
        new AlertDialog.Builder(this)
                .setTitle("配置首选页签")
                .setSingleChoiceItems(items, currentIndex, new BaseHomeDialogListener(this))
                .create().show();
    }

    /**
     * Label order must match identifierToStartIndex and startIndexToIdentifier: index 0 is
     * identifier 100, index 1 is 101, and index 2 is 102.
     */
    private CharSequence[] startItemLabels() {
        CharSequence[] result = new CharSequence[3];
        int i = 0;
        result[i++] = getString(AppStrings.navdrawer_item_my_message);
        result[i++] = getString(AppStrings.navdrawer_item_explore);
        result[i] = getString(AppStrings.navdrawer_item_menus);
        return result;

    }

    // maps a drawer item identifier to its position in the start item dialog
    private int identifierToStartIndex(int id) {
        // Unknown identifiers fall back to index 0. For example, a stored 102 preselects the third
        // label, while any other stored value preselects the first.
        int result;
        switch (id) {
            case 101:
                result = 1;
                break;
            case 102:
                result = 2;
                break;
            case 100:
            default:
                result = 0;
                break;
        }
        return result;
    }

    // maps a position in the start item dialog back to its drawer item identifier
    int startIndexToIdentifier(int index) {
        // Inverse of identifierToStartIndex; an out-of-range index maps to 100.
        int result;
        switch (index) {
            case 1:
                result = 101;
                break;
            case 2:
                result = 102;
                break;
            case 0:
            default:
                result = 100;
                break;
        }
        return result;
    }

    /**
     * commit writes synchronously, so the new start tab is read back correctly the next time
     * getStartItemId is called.
     */
    final void saveStartDrawerItem(int drawerItem) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt("home_start_drawer_item_id", drawerItem).commit();
    }

    /**
     * Defaults to 100, the first main tab, when nothing has been saved.
     */
    protected int getStartItemId() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("home_start_drawer_item_id", 100);
    }

    protected abstract int getContentLayoutId();

    /**
     * With notifyWhenLatest true, the user also gets a toast when no newer version exists;
     * onCreate passes false, and the version drawer item passes true.
     */
    protected void checkForUpdates(final boolean notifyWhenLatest) {
        UpdateHelper.registerUpdate(this, new UpdateCheckListener(this, notifyWhenLatest));
    }

    /**
     * Returns an empty list when there is no session or login info. Otherwise it builds one
     * profile showing the operator name as its name and the organization name in the email slot.
     */
    protected List<IProfile> createProfiles() {
        List<IProfile> iProfiles = new ArrayList<IProfile>();
        SessionEntity sessionEntity = SessionCache.getInstance().getSession("facade_app");
        LoginInfo loginInfo = null == sessionEntity ? null : sessionEntity.getLoginInfo();
        if (loginInfo != null) {
            ProfileDrawerItem profile = new ProfileDrawerItem();
            profile.setNameShown(true);
            iProfiles.add(profile.withName(loginInfo.OperatorName)
                    .withEmail(loginInfo.OrgName)
                    .withIcon(getResources().getDrawable(DrawableRes.person_image_empty)));
        }
        return iProfiles;
    }

    /**
     * Null means no extra section, and onCreate then skips the section header as well.
     */
    protected List<IDrawerItem> createExtraItems() {
        return null;
    }

    protected boolean onMainItemClicked(IDrawerItem item) {
        return false;
    }

    protected boolean onExtraItemClicked(IDrawerItem item) {
        return false;
    }

    /**
     * Identifiers 100 to 102 must stay in step with the start-tab mappings and with the click
     * listener's main-item branch.
     */
    protected List<IDrawerItem> createMainItems() {
        List<IDrawerItem> mainTypes = new ArrayList<IDrawerItem>();
        mainTypes.add(new PrimaryDrawerItem().withName(AppStrings.navdrawer_item_my_message).withIcon(DrawableRes.ic_drawer_my_schedule).withIdentifier(100));
        mainTypes.add(new PrimaryDrawerItem().withName(AppStrings.navdrawer_item_explore).withIcon(DrawableRes.ic_drawer_explore).withIdentifier(101));
        mainTypes.add(new PrimaryDrawerItem().withName(AppStrings.navdrawer_item_menus).withIcon(DrawableRes.ic_drawer_map).withIdentifier(102));
        return mainTypes;
    }

    /**
     * Identifiers 1001 to 1004 are dispatched by HomeDrawerItemClickListener. None of them is
     * checkable, so tapping one leaves the current main selection highlighted.
     */
    protected List<IDrawerItem> createSecondaryItems() {
        List<IDrawerItem> secondaryTypes = new ArrayList<IDrawerItem>();
        secondaryTypes.add(new SecondaryDrawerItem().withName(AppStrings.navdrawer_item_setting).withIdentifier(1001).withCheckable(false));
        secondaryTypes.add(new SecondaryDrawerItem().withName(AppStrings.navdrawer_item_version).withIdentifier(1003).withCheckable(false));
        secondaryTypes.add(new SecondaryDrawerItem().withName(AppStrings.navdrawer_item_feedback).withIdentifier(1004).withCheckable(false));
        secondaryTypes.add(new SecondaryDrawerItem().withName(AppStrings.navdrawer_item_exit).withTextColor(0xFFFF0000).withIdentifier(1002).withCheckable(false));
        return secondaryTypes;
    }

    protected abstract Intent getSettingsIntent();

    protected abstract Intent getManageAccountIntent();

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it ask whether to
        // exit.
        if (drawerResult != null && drawerResult.isDrawerOpen()) {
            drawerResult.closeDrawer();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(AppStrings.app_name))
                    .setMessage("是否确定退出应用？")
                    .setPositiveButton("退出", new ExitConfirmListener(this))
                    .setNegativeButton("取消", new ExitCancelListener(this))
                    .create();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The BaseActivity setContentView override resolves the toolbar here, which the drawer
        // below needs.
        setContentView(getContentLayoutId());

        List<IProfile> profiles = createProfiles();
        if (profiles == null) {
            profiles = new ArrayList<>();
        }
        // The manage-account entry is always appended last; its identifier 1 is what
        // HomeProfileChangedListener reacts to.
        profiles.add(new ProfileSettingDrawerItem()
                .withName("管理账户")
                .withIcon(GoogleMaterial.Icon.gmd_settings)
                .withIdentifier(1));

        accountHeaderResult = new AccountHeader()
                .withActivity(this)
                .withHeaderBackground(DrawableRes.material_drawer_header)
                .addProfiles(profiles)
                .withOnAccountHeaderListener(new HomeProfileChangedListener(this))
                .withSavedInstance(savedInstanceState)
                .build();

        // Items are assembled in a fixed order: main items, then a section header and the extras,
        // then a divider and the secondary items. Each group with its separator is added only when
        // its factory returns non-null.
        List<IDrawerItem> items = new ArrayList<>();
        List<IDrawerItem> mainItems = createMainItems();
        if (mainItems != null) {
            items.addAll(mainItems);
        }
        List<IDrawerItem> extraItems = createExtraItems();
        if (extraItems != null) {
            items.add(new SectionDrawerItem().withName("扩展"));
            items.addAll(extraItems);
        }
        List<IDrawerItem> secondaryItems = createSecondaryItems();
        if (secondaryItems != null) {
            items.add(new DividerDrawerItem());
            items.addAll(secondaryItems);
        }

        drawerResult = new Drawer()
                .withActivity(this)
                .withToolbar(initToolbar())
                .withTranslucentStatusBar(false)
                .withAccountHeader(accountHeaderResult)
                .addDrawerItems(items)
                .withOnDrawerItemClickListener(new HomeDrawerItemClickListener(this))
                .withSavedInstance(savedInstanceState)
                .build();

        // Only on a fresh start is the stored start tab applied and a profile activated; on
        // recreation, both widgets restore their own state from the bundle passed to
        // withSavedInstance.
        if (savedInstanceState == null) {
            int position = getStartItemId();

            drawerResult.setSelectionByIdentifier(position, false);

            if (profiles != null && profiles.size() > 0) {
                accountHeaderResult.setActiveProfile(profiles.get(0));
            }
        }

        // Runs on every creation, including recreation, without a toast when already up to date.
        checkForUpdates(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the start-tab configuration entry to the overflow menu only.
        menu.add(Menu.NONE, ViewIds.menu_home_start_nav_item, Menu.NONE, "配置首选页签").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_home_start_nav_item) {
            showStartItemDialog();
            return true;
        }
        // Any other item returns false without reaching BaseActivity's handler.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        outState = drawerResult.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        outState = accountHeaderResult.saveInstanceState(outState);
        // Both widgets are created in onCreate and must exist here; their state is written into
        // the bundle before the platform saves it.
        super.onSaveInstanceState(outState);
    }
}
