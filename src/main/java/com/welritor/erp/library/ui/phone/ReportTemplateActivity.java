/*
 * Hosts a ReportTemplateFragment for one report's grid template, passing it the intent extras
 * (title, guid and the current template parcelable). Back and Up both leave through
 * closeWithResult.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.report.ReportTemplateFragment;

public class ReportTemplateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.layout_base_action_bar_frame);
        initToolbar();
        Bundle extras = getIntent().getExtras();
        String reportTitle = extras.getString("report_title", "");
        ActionBar actionBar = getSupportActionBar();
        // The title is the report title followed by "模板", which stays "模板" alone when no title was
        // passed.
        actionBar.setTitle(reportTitle + "模板");
        actionBar.setDisplayHomeAsUpEnabled(true);

        ReportTemplateFragment fragment = new ReportTemplateFragment();
        fragment.setArguments(extras);
        fragment.setCallback(new ReportTemplateResultCallback(this));

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.content_frame, fragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to closeWithResult; every other key returns false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithResult();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* package */
    final void closeWithResult() {
        // Both exits report RESULT_CANCELED with an empty Intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
