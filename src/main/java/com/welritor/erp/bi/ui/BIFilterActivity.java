/*
 * Shows BIReportFilterFragment for one report passed in the extras and acts on the filter it
 * returns. When a report_index extra is present, as from BIActivity.openReportFilter, it hands the
 * updated report back as RESULT_OK. Without one, it opens ReportContentActivity for a non-chart
 * report or a new BIActivity for a chart. Back, by key or by onBackPressed, returns
 * RESULT_CANCELED.
 */
package com.welritor.erp.bi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.settings.FontSizeHelper;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.fragment.BIReportFilterFragment;
import com.welritor.erp.library.ui.phone.ReportContentActivity;

import java.util.ArrayList;

/**
 * 筛选也页面
 */
public class BIFilterActivity extends BaseActionBarActivity {

    private ReportItem report;
    private String title;
    /**
     * Decides the mode: return a result to the caller, or open the report screen directly.
     */
    private boolean hasReportIndex = false;
    /**
     * Stays 0 when no index is passed, which is also the correct activation index for the one-item
     * list sent to BIActivity.
     */
    private int reportIndex = 0;
    private BIReportFilterFragment filterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; ADJUST_NOTHING stops the layout from resizing when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout, R.id.action_bar);

        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title", "");
        hasReportIndex = bundle.containsKey("report_index");
        if (hasReportIndex) {
            reportIndex = bundle.getInt("report_index");
        }
        report = bundle.getParcelable("report");

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle(title);
        actionBar.setActionBarMenuOnItemClick(new BIFilterActivityMenuListener(this));

        // On first creation the fragment is added; after recreation the restored fragment gets a
        // listener bound to this new activity instance.
        if (savedInstanceState == null) {
            filterFragment = new BIReportFilterFragment();
            Bundle arg = new Bundle();
            arg.putString("report_title", report.name);
            arg.putString("report_guid", report.guid);
            filterFragment.setArguments(arg);
            filterFragment.setResultListener(new BIFilterActivityCallback(this));
            getSupportFragmentManager().beginTransaction().replace(R.id.data_frame, filterFragment).commit();
        } else {
            filterFragment = (BIReportFilterFragment) getSupportFragmentManager().findFragmentById(R.id.data_frame);
            filterFragment.setResultListener(new BIFilterActivityCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and handled the same way as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCancel();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        finishWithCancel();
    }

    final void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    final void applyFilter(Bundle bundle) {
        //获取到filterType值
        int FilterType = filterFragment.requestFilterConfig();
        //这里拿到的数据是JSON格式
        String filterConfig = bundle.getString("report_filter_string", "");

        // update report
        report.setFilterJson(FilterType, filterConfig);

        Intent activity = null;
        Bundle arg = new Bundle();
        // Result mode sends back the updated report and its original index, which BIActivity uses
        // to replace the matching list entry.
        if (hasReportIndex) {
            activity = new Intent();
            arg.putParcelable("report", report);
            arg.putInt("report_index", reportIndex);
            activity.putExtras(arg);
            setResult(RESULT_OK, activity);
        } else {
            if (!report.isChart()) {
                activity = new Intent(this, ReportContentActivity.class);
                // For a non-chart report, the fragment's own bundle is forwarded with the FontSize
                // setting added.
                bundle.putInt("FontSize", FontSizeHelper.getFontSize());
                activity.putExtras(bundle);
            } else {
                // A chart report opens BIActivity with a one-item list, using the keys
                // BIActivity.onCreate reads.
                activity = new Intent(this, BIActivity.class);
                ArrayList<ReportItem> reportList = new ArrayList<ReportItem>();
                reportList.add(report);
                arg.putParcelableArrayList("reports", reportList);
                arg.putInt("reports_activate_index", reportIndex);
                arg.putInt("FontSize", FontSizeHelper.getFontSize());
                activity.putExtras(arg);
            }
            startActivity(activity);
        }

        // The activity finishes in every branch, once the result is set or the next screen has
        // been started.
        finish();
    }


}
