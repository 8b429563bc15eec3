/*
 * Hosts a ReportFilterFragment for one report, passing it all intent extras and the report title,
 * with results going through ReportFiltersCallback.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.report.ReportFilterFragment;

public class ReportFiltersActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; ADJUST_NOTHING keeps the layout from resizing when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.layout_base_action_bar_frame);
        initToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        actionBar.setTitle(extras.getString("report_title", ""));

        ReportFilterFragment filterFragment = new ReportFilterFragment();
        // The fragment gets every intent extra, not just the title.
        filterFragment.setArguments(extras);
        filterFragment.setResultListener(new ReportFiltersCallback(this));

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.content_frame, filterFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes without setting a result.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
