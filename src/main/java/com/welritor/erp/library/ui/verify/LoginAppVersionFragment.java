/*
 * Runs the app-update step of the login guide. It asks the server for a newer version, shows its
 * name and HTML description, and downloads the APK through the system DownloadManager to a fixed
 * file in a public folder. When that download has succeeded, it hands the file to the package
 * installer. newVersion is only read here; downloadId is the one value shared by the cancel,
 * install and progress paths. Lifecycle order matters: onCreate builds the handler, manager and
 * observers, and onCreateView binds the views. onActivityCreated then sets the first visibility
 * and starts the version check. onResume and onPause attach and detach the completion receiver and
 * progress observer.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.DownloadManagerHelper;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.config.NetworkHelper;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.model.AppNewVersion;
import com.welritor.erp.library.update.AppUpdateHelper;

import java.io.File;
import java.text.DecimalFormat;

public class LoginAppVersionFragment extends GuideFragment {
    private DownloadCompleteReceiver downloadReceiver;
    private DownloadProgressObserver downloadObserver;
    private DownloadManager downloadManager;
    private DownloadManagerHelper downloadManagerHelper;
    private DownloadProgressHandler handler;
    private RetryFacadeRequest requestTask;
    ProgressBar downloadProgressBar;
    TextView downloadSizeView;
    TextView downloadStateView;
    private Button downloadCancelButton;
    private Button downloadButton;
    private Button cancelButton;
    private Button installButton;
    private View versionContainer;
    private TextView newVersionView;
    private TextView newVersionDescView;
    private View toolsView;
    private View progressView;
    private View downloadProgressContainer;
    /**
     * Id returned by DownloadManager.enqueue. It keeps the long default of 0 until a download is
     * queued, and cancelDownload, installIfDownloaded and sendProgress all query by it.
     */
    long downloadId;
    AppNewVersion newVersion;
    /**
     * Set once the completion receiver is registered in onResume. It is cleared only in onDestroy,
     * so the receiver is registered once for the whole lifetime.
     */
    private boolean receiverRegistered;

    /**
     * The pattern prints at most two decimals and drops trailing zeros, so 1.50 prints as "1.5"
     * and 2.0 as "2".
     */
    static final DecimalFormat sizeFormat = new DecimalFormat("0.##");

    /**
     * Picks the largest unit the size reaches: 5,242,880 bytes gives "5M", 1536 gives 1536/1024.0
     * = "1.5K", and 512 gives "512B". Zero or negative sizes give "0M". The return type is
     * CharSequence because two branches return a StringBuilder.
     */
    public static CharSequence formatSize(long byteCount) {
        return byteCount <= 0 ? "0M"
                : byteCount >= 1024 * 1024 ? new StringBuilder(16).append(sizeFormat.format(byteCount / (1024 * 1024.0))).append("M") : byteCount >= 1024 ? new StringBuilder(16)
                .append(sizeFormat.format(byteCount / 1024.0)).append("K") : byteCount + "B";
    }

    /**
     * Truncates rather than rounds, so 199 of 200 gives 99%. A count above the total is capped at
     * 100%, and a zero or negative count or total gives "0%".
     */
    public static String formatPercent(long count, long total) {
        int currentProgress = 0;
        if (count > 0 && total > 0) {
            if (count > total) {
                currentProgress = 100;
            } else {
                double progress = (double) count / total;
                currentProgress = (int) (progress * 100.0);
            }
        }
        return new StringBuilder(16).append(currentProgress).append("%").toString();
    }

    /**
     * A null version, or one without the hasNewVersion flag, finishes this step through
     * onNoUpdate. Otherwise the step is kept open and the label shows the version name, with the
     * description rendered from HTML.
     */
    void showNewVersion(AppNewVersion newVersion) {
        if (newVersion != null && newVersion.hasNewVersion) {
            notifyNext(false);
            newVersionView.setText(
                    String.format("新版本 (%s)", newVersion.getNewVersionName()));
            Spanned spanned = Html.fromHtml(newVersion.getNewVersionDesc());
            newVersionDescView.setText(spanned);
        } else {
            onNoUpdate();
        }
    }

    /**
     * Pending, running and paused all count as an unfinished download; successful and failed do
     * not.
     */
    public static boolean isDownloadingStatus(int status) {
        return (status == DownloadManager.STATUS_RUNNING) || (status == DownloadManager.STATUS_PAUSED) || (status == DownloadManager.STATUS_PENDING);
    }


    /**
     * Starts the installer only for an existing, non-empty regular file and then returns true;
     * otherwise nothing is launched and it returns false. FLAG_ACTIVITY_NEW_TASK is needed because
     * the caller may pass a context that is not an Activity.
     */
    public static boolean installApk(Context context, String filePath) {
        boolean result = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        if ((apkFile != null) && (apkFile.length() > 0) && (apkFile.exists()) && (apkFile.isFile())) {
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        }
        return result;
    }

    /**
     * The bar is reset to 0 on every call. The download buttons reappear only when no download is
     * running and a new version is known.
     */
    final void setDownloading(boolean isDownloading) {
        downloadProgressContainer.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        downloadProgressBar.setProgress(0);
        if (!isDownloading) {
            if (newVersion != null && newVersion.hasNewVersion) {
                toolsView.setVisibility(View.VISIBLE);
            } else {
                toolsView.setVisibility(View.GONE);
            }
        } else {
            toolsView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a known new version, the version panel and buttons stay hidden whether or not
     * loading is in progress. Only the spinner follows isLoading.
     */
    final void setLoading(boolean isLoading) {
        if (hasNewVersion()) {
            versionContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            toolsView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        } else {
            versionContainer.setVisibility(View.GONE);
            toolsView.setVisibility(View.GONE);
        }
        progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    final void resetProgress() {
        downloadProgressBar.setMax(0);
        downloadProgressBar.setProgress(0);
        downloadCancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts at once on Wi-Fi. On any other network it asks first, and each of the three dialog
     * buttons gets a listener bound to this fragment.
     */
    final void checkNetworkAndDownload() {
        if (NetworkHelper.isWifiConnected(getActivity())) {
            startDownload();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage("检测到当前使用的网络模式不是WIFI模式,下载可能会消耗流量,是否继续下载?")
                    .setPositiveButton("取消", new DismissDialogListener(this))
                    .setNeutralButton("设置WIFI", new OpenSettingsDialogListener(this))
                    .setNegativeButton("继续下载", new DismissAndRetryListener(this))
                    .setCancelable(true).create().show();
        }
    }


    /**
     * An empty update URL does nothing. Otherwise the old file is deleted first so the fixed path
     * that installIfDownloaded rebuilds points at the new APK. The new id is then saved through
     * AppUpdateHelper, and sendProgress pushes a first progress message right away.
     */
    final void startDownload() {
        // start download
        final String apkPath = newVersion.getNewVersionUpdateUrl();
        if (!TextUtils.isEmpty(apkPath)) {

            // delete apk
            deleteOldApk();

            Uri uri = Uri.parse(apkPath);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir("Acme",
                    "AcmeUpdate.apk");
            request.setVisibleInDownloadsUi(true);
            request.setTitle(getString(AppStrings.app_name));
            request.setDescription(newVersion.getNewVersionName());
            // The system notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // save download id
            downloadId = downloadManager.enqueue(request);
            AppUpdateHelper
                    .saveDownloadReference(getActivity(), downloadId);

            sendProgress();
        }
    }

    // 下载前删除旧的apk
    private void deleteOldApk() {
        // This path must match the folder and file name passed to
        // setDestinationInExternalPublicDir in startDownload.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Acme" + File.separator + "AcmeUpdate.apk";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    final void cancelDownload() {
        // remove returns how many downloads it removed. Zero means the id matched nothing, so only
        // a toast is shown and the progress view stays up.
        int rows = downloadManager.remove(downloadId);
        if (rows > 0) {
            setDownloading(false);
        } else {
            MessageHelper.showShortToast(getActivity(), "未知异常,无法取消");
        }
    }

    /**
     * Acts only when the download reports STATUS_SUCCESSFUL. It clears the saved reference before
     * launching the installer and returns true whatever installApk returns.
     */
    final boolean installIfDownloaded() {
        boolean isInstalled = false;
        int status = downloadManagerHelper.getStatusById(downloadId);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Acme" + File.separator + "AcmeUpdate.apk";
            AppUpdateHelper.clearDownloadReference(getActivity());
            installApk(getActivity(), filePath);
            isInstalled = true;
        }
        return isInstalled;
    }

    final void showUpdateDialog() {
        new AlertDialog.Builder(getActivity()).setMessage("应用有新版本，是否更新？\n注：不更新继续登录可能会影响部分功能使用")
                .setPositiveButton("查看更新", new DismissAndDownloadListener(this))
                .setNegativeButton("不更新，登录", new DismissAndRestartListener(this))
                .setCancelable(true).create().show();
    }

    final void onNoUpdate() {
        notifyDone();
    }

    final boolean hasNewVersion() {
        return newVersion != null && newVersion.hasNewVersion;
    }

    /**
     * Cancels any earlier check before starting a new one, so requestTask holds only the latest
     * request for onDestroy to cancel.
     */
    private void requestVersion() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        setLoading(true);
        requestTask = AppUpdateHelper.checkUpdate(getActivity(), new AppVersionRequestListener(this));
    }

    /**
     * The install button and the download/cancel pair are shown in turn, never together.
     */
    public void setButtonsVisible(boolean showInstall) {
        downloadButton.setVisibility(showInstall ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(showInstall ? View.GONE : View.VISIBLE);
        installButton.setVisibility(showInstall ? View.VISIBLE : View.GONE);
    }

    public void sendProgress() {
        // The three ints from getBytesAndStatus travel as arg1, arg2 and obj (boxed) of message 0,
        // in that order, to DownloadProgressHandler. Before any enqueue, the query uses id 0.
        int[] data = downloadManagerHelper.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(0, data[0],
                data[1], data[2]));
    }

    public void refreshVersion() {
        requestVersion();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the spinner hidden and the download buttons chosen, then fires the version
        // request, which shows the spinner again.
        setLoading(false);
        setButtonsVisible(false);
        refreshVersion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before the observer because the observer is given it to post
        // progress.
        handler = new DownloadProgressHandler(this);
        downloadManager = (DownloadManager) getActivity().getSystemService(
                Context.DOWNLOAD_SERVICE);
        downloadManagerHelper = new DownloadManagerHelper(downloadManager);
        downloadReceiver = new DownloadCompleteReceiver(this);
        downloadObserver = new DownloadProgressObserver(this,
                handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_login_app_version, container, false);

        versionContainer = rootView.findViewById(ViewIds.login_app_version_container);
        newVersionView = (TextView) rootView.findViewById(ViewIds.app_new_version);
        newVersionDescView = (TextView) rootView.findViewById(ViewIds.app_new_version_desc);

        progressView = rootView.findViewById(ViewIds.login_app_version_progress);
        downloadProgressContainer = rootView.findViewById(ViewIds.login_app_version_download_progress_container);
        downloadProgressBar = (ProgressBar) rootView.findViewById(
                ViewIds.login_app_version_download_progress);
        downloadSizeView = (TextView) rootView.findViewById(
                ViewIds.login_app_version_download_progress_size);
        downloadStateView = (TextView) rootView.findViewById(
                ViewIds.login_app_version_download_progress_state);
        // cancel button
        downloadCancelButton = (Button) rootView
                .findViewById(ViewIds.login_app_version_download_cancel);
        downloadCancelButton.setOnClickListener(new UpdateAppClickListener(this));

        toolsView = rootView.findViewById(ViewIds.login_app_version_tools);
        // download listener
        final UpdateCheckClickListener downloadClickListener = new UpdateCheckClickListener(this);
        // download button
        downloadButton = (Button) rootView
                .findViewById(ViewIds.btn_login_app_version_download);
        downloadButton.setOnClickListener(downloadClickListener);
        // cancel button
        cancelButton = (Button) rootView
                .findViewById(ViewIds.btn_login_app_version_cancel);
        cancelButton.setOnClickListener(new RetryClickListener(this));
        // install button
        installButton = (Button) rootView
                .findViewById(ViewIds.btn_login_app_version_install);
        installButton.setOnClickListener(new ShowVersionClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        if (downloadReceiver != null && receiverRegistered) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // hence the flag check.
            getActivity().unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the observer only reports while the page is
        // in the foreground.
        getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            getActivity().registerReceiver(downloadReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        // The observer watches the download provider URI and its descendants. The extra
        // sendProgress call refreshes the bar at once instead of waiting for the next change.
        getActivity().getContentResolver().registerContentObserver(DownloadManagerHelper.CONTENT_URI, true,
                downloadObserver);
        if (isAdded()) {
            sendProgress();
        }
    }
}
