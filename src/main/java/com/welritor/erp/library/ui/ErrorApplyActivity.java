/*
 * Screen that offers to submit a crash report for an error text passed in the intent extra
 * "error". The text is first run through CrashHandler.reportCrash, and the activity closes if
 * either the raw or the processed text is empty. It then shows a bundled HTML page in a WebView
 * with a script bridge holding the report. The submit button starts the upload through
 * startReport, and the pending request is kept so onDestroy can cancel it.
 */
package com.welritor.erp.library.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.extend.web.CrashJsInterface;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.http.StringRetryRequest;
import com.welritor.erp.library.ui.preference.CrashReportPreference;

public class ErrorApplyActivity extends Activity {
    private String errorMessage;

    private WebView webView;

    CrashJsInterface jsInterface;

    private StringRetryRequest reportTask;

    /**
     * Keeps the request handle so a report still in flight can be cancelled when the screen is
     * destroyed; a second call replaces the handle.
     */
    final void startReport() {
        reportTask = CrashReportPreference.postCrashReport(this, errorMessage, new ErrorReportListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests a split action bar on narrow screens before the content view is set.
        getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);

        setContentView(LayoutIds.activity_error_apply);

        errorMessage = getIntent().getStringExtra("error");

        // Both empty checks return right after finish so that no views are looked up and no
        // WebView is set up for a report that will not be shown.
        if (TextUtils.isEmpty(errorMessage)) {
            finish();
            return;
        }

        errorMessage = CrashHandler.reportCrash(this, errorMessage);

        if (TextUtils.isEmpty(errorMessage)) {
            finish();
            return;
        }

        ActionBar actionBar = getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("提交错误报告");

        webView = (WebView) findViewById(ViewIds.webView);

        WebSettings settings = webView.getSettings();
        // Script and file access are enabled because the page is a local asset that talks to the
        // Java bridge.
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        findViewById(ViewIds.post_error).setOnClickListener(new ErrorApplyClickListener(this));

        jsInterface = new CrashJsInterface(this, errorMessage);

        if (jsInterface != null) {
            jsInterface.withWebView(webView);
            // The bridge is exposed to the page under the name returned by its toString, so the
            // page must use that same name.
            webView.addJavascriptInterface(jsInterface, jsInterface.toString());
        }

        webView.setWebChromeClient(new ErrorApplyChromeClient(this));

        // use local html for the error page
        webView.loadUrl("file:///android_asset/crash.html");
    }

    @Override
    public void onDestroy() {
        // Cancels an unfinished upload so its listener does not run against a destroyed activity.
        if (reportTask != null) {
            reportTask.cancel();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }
}
