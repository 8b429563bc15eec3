package com.welritor.erp.extend.web;

import android.app.Activity;

import com.welritor.erp.extend.crash.CrashHandler;

import java.io.File;

/**
 * Feeds a crash report to the crash page. The report is the file of that name in the app's files
 * directory, as CrashHandler writes it; once the page has loaded, its showReport function is called
 * with the report's JSON, or with null when the file cannot be read.
 */
public class CrashJsInterface extends JsBaseInterface {
    private final String fileName;

    public CrashJsInterface(Activity activity, String fileName) {
        super(activity);
        this.fileName = fileName;
    }

    @Override
    public void onJavascript() {
        String report = fileName == null ? null : CrashHandler.readFile(new File(activity.getFilesDir(), fileName));
        if (webView != null) {
            webView.loadUrl("javascript:showReport(" + (report == null ? "null" : report) + ")");
        }
    }

    /**
     * The name the page reaches this object by.
     */
    @Override
    public String toString() {
        return "crash";
    }
}
