/*
 * Builds a fixed list of profile, company, settings and support rows and keeps it in step with
 * user data. resetRows gives each row field its position and notifies the adapter, which is
 * created with this fragment in onViewCreated; it runs once in onActivityCreated and again
 * whenever a user profile or user config notification arrives. Those notifications are observed
 * only between onResume and onPause.
 */
package com.welritor.erp.bi.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welritor.android.core.NotificationCenter;
import com.welritor.erp.library.auth.UserCache;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.ui.BaseListFragment;

public class HomeMyFragment extends BaseListFragment implements NotificationCenter.NotificationCenterDelegate {

    HomeMyAdapter adapter;

    /**
     * Total rows after resetRows; each field ending in Row below holds a list position.
     */
    int rowCount = 0;
    int userRow;
    int userShadowRow;
    /**
     * Set to -1 and never counted, so it matches no position.
     */
    int rowIndexHidden;
    int companyHeaderRow;
    int erpSettingsRow;
    int companyShadowRow;
    int settingsHeaderRow;
    int fontSizeRow;
    int reportTemplateRow;
    int changePasswordRow;
    int logoutRow;
    private int settingsShadowRow;
    int supportHeaderRow;
    int checkUpdateRow;
    int supportInfoRow;

    /**
     * Numbers rows in declaration order, from userRow at 0 to supportInfoRow at 13, leaving
     * rowCount at 14. Inserting a row shifts every later one. The adapter must already exist,
     * which onViewCreated ensures before onActivityCreated calls this.
     */
    private void resetRows() {
        rowCount = 0;
        userRow = rowCount++;
        userShadowRow = rowCount++;
        rowIndexHidden = -1;
        companyHeaderRow = rowCount++;
        erpSettingsRow = rowCount++;
        companyShadowRow = rowCount++;

        settingsHeaderRow = rowCount++;
        fontSizeRow = rowCount++;
        reportTemplateRow = rowCount++;
        changePasswordRow = rowCount++;
        logoutRow = rowCount++;
        settingsShadowRow = rowCount++;

        supportHeaderRow = rowCount++;
        checkUpdateRow = rowCount++;
        supportInfoRow = rowCount++;

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshData() {
        UserCache.requestUserConfig(getActivity());
        setRefreshing(false);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == NotificationIds.userProfileChanged || id == NotificationIds.userConfigChanged) {
            resetRows();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetRows();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NotificationIds.getInstance().removeObserver(this, NotificationIds.userProfileChanged);
        NotificationIds.getInstance().removeObserver(this, NotificationIds.userConfigChanged);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationIds.getInstance().addObserver(this, NotificationIds.userProfileChanged);
        NotificationIds.getInstance().addObserver(this, NotificationIds.userConfigChanged);
        // Rebinds the rows when returning to the fragment.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HomeMyAdapter(this, getActivity());
        ListView listView = getContentListView();
        listView.setOnItemClickListener(new HomeMyItemClickListener(this));
        listView.setAdapter(adapter);
    }

}
