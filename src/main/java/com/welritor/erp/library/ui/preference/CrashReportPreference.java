/*
 * Lists crash report files from the app's files directory and uploads them to the terminal facade.
 * listReportFiles filters the directory with CrashFileFilter, and loadReportList shows the
 * matching names. uploadCrashReports reads each non-empty file, packs the name-to-content pairs
 * into one JSON string and posts it under a progress dialog. That dialog is dismissed when nothing
 * is sent, or when the fragment is destroyed. The pending request is kept so onDestroy can cancel
 * it, and the static posting methods also work without the fragment.
 */
package com.welritor.erp.library.ui.preference;

import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.extend.view.dialog.HtmlDialogBuilder;
import com.welritor.erp.extend.web.CrashJsInterface;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.http.StringRetryRequest;
import com.welritor.erp.library.http.TerminalRequest;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class CrashReportPreference extends ListFragment {

    private StringRetryRequest reportRequest;
    ArrayAdapter<String> reportAdapter;

    private ProgressDialog progressDialog;

    /**
     * Returns the pending request, or null when no files match or every file reads as empty. Names
     * pass through a TreeSet, so files are read in sorted order; for example, if files a and b
     * exist and b is empty, only a is sent.
     */
    public static StringRetryRequest postCrashReports(Context context, Listener listener) {
        // File.list returns null when the directory cannot be read, hence the null check below.
        String[] reports = listReportFiles(context);
        if (reports != null && reports.length > 0) {
            HashMap<String, String> map = new HashMap<>();
            // Sort
            TreeSet<String> names = new TreeSet<>();
            names.addAll(Arrays.asList(reports));
            for (String name : names) {
                String reportSource = CrashHandler.readFile(new File(context.getFilesDir(), name));
                if (!TextUtils.isEmpty(reportSource)) {
                    map.put(name, reportSource);
                }
            }
            if (map != null && map.size() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("DeviceId", UniqueIdHelper.getUniqueId(context));
                params.put("Package", context.getPackageName());
                // All reports travel in one Crash parameter as a JSON object keyed by file name,
                // alongside DeviceId and Package.
                params.put("Crash", new com.google.gson.Gson().toJson(map));
                HttpRequestParams requestParams = new HttpRequestParams("PostAppCrash.aspx", "PostAppCrash", params);
                return TerminalRequest.create("facade_terminal").sendRequest(context, requestParams, listener);
            }
        }
        return null;
    }

    /**
     * Single-file form of postCrashReports: an empty name or empty file content returns null
     * without sending a request.
     */
    public static StringRetryRequest postCrashReport(Context context, String name, Listener listener) {
        if (!TextUtils.isEmpty(name)) {
            HashMap<String, String> map = new HashMap<>();
            String reportSource = CrashHandler.readFile(new File(context.getFilesDir(), name));
            if (!TextUtils.isEmpty(reportSource)) {
                map.put(name, reportSource);
            }
            if (map != null && map.size() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("DeviceId", UniqueIdHelper.getUniqueId(context));
                params.put("Package", context.getPackageName());
                params.put("Crash", new com.google.gson.Gson().toJson(map));
                HttpRequestParams requestParams = new HttpRequestParams("PostAppCrash.aspx", "PostAppCrash", params);
                return TerminalRequest.create("facade_terminal").sendRequest(context, requestParams, listener);
            }
        }
        return null;
    }

    /**
     * The dialog is shown before posting so it covers the request; when nothing was sent it is
     * dismissed immediately.
     */
    final void uploadCrashReports() {
        showProgress(true);
        reportRequest = postCrashReports(getActivity(), new CrashReportListener(this));
        if (reportRequest == null) {
            showProgress(false);
        }
    }

    /**
     * Deletes every matching report file; no request is made here.
     */
    public static void sendCrashReports(Context context) {
        deleteFiles(context, listReportFiles(context));
    }

    private static void deleteFiles(Context context, String[] reports) {
        for (String name : reports) {
            File f = new File(context.getFilesDir(), name);
            // The boolean result of delete is ignored, so a file that cannot be removed is still
            // listed next time.
            f.delete();
        }
    }

    /**
     * Loads the bundled crash.html page; the given url is handed to the CrashJsInterface attached
     * at show, not loaded directly.
     */
    void showCrashPage(String title, String url) {
        new HtmlDialogBuilder(getFragmentManager())
                .setUrl("file:///android_asset/crash.html")
                .setTitle(title)
                .setShowPositiveButton(true)
                .setPositiveButtonText("返回")
                .build()
                .show(new CrashJsInterface(getActivity(), url));
    }

    /**
     * Showing creates a new dialog each time. Hiding dismisses only the most recent one, and does
     * nothing when none was created or it is already closed.
     */
    void showProgress(boolean show) {
        if (show) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("正在上传错误报告到服务器,请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    final void loadReportList() {
        String[] reports = listReportFiles(getActivity());
        // android.R.id.text1 is the TextView inside the item layout that receives each file name.
        reportAdapter = new ArrayAdapter<>(getActivity(), LayoutIds.fragment_crash_report_list_item, android.R.id.text1, reports);
        setListAdapter(reportAdapter);
    }

    private static final String[] listReportFiles(Context context) {
        return context.getFilesDir().list(new CrashFileFilter());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadReportList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_crash_report, container, false);

        root.findViewById(ViewIds.post_crash_report).setOnClickListener(new CrashReportSendListener(this));
        root.findViewById(ViewIds.post_crash_report_clear).setOnClickListener(new CrashReportDismissListener(this));

        return root;
    }

    @Override
    public void onDestroy() {
        // Cancels an upload still in flight and clears the progress dialog before the superclass
        // teardown.
        if (reportRequest != null) {
            reportRequest.cancel();
        }
        showProgress(false);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Item clicks are wired here, once the list view exists; onCreateView wired only the two
        // buttons.
        getListView().setOnItemClickListener(new PreferenceItemClickListener(this));
    }

}
