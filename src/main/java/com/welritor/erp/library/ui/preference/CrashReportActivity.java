/*
 * Hosts the crash report list in the shared settings layout, with an up icon whose clicks go to
 * CrashReportCloseListener. The CrashReportPreference fragment is added to the container only on a
 * fresh start. After recreation the fragment manager restores the existing fragment, so no
 * duplicate is stacked.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;

public class CrashReportActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);
        Toolbar toolbar = initToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(AppStrings.post_crash_report_title);

        toolbar.setNavigationIcon(DrawableRes.ic_up);
        toolbar.setNavigationOnClickListener(new CrashReportCloseListener(this));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(ViewIds.container, new com.welritor.erp.library.ui.preference.CrashReportPreference())
                    .commit();
        }
    }
}
