/*
 * Guide step that checks for an app update once its activity is created and either finishes at
 * once or offers the new version. If UpdateHelper reports that no check was started, the step
 * finishes straight away. handleResponse parses the reply. If it names a download URL and a higher
 * version code, the hidden panel is filled and revealed, download and ignore actions are wired,
 * and setLoading(false) is sent. Every other outcome, including bad JSON, ends the step through
 * notifyDone.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pgyersdk.update.PgyUpdateManager;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.appinfo.UpdateHelper;
import com.welritor.erp.library.config.VersionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAppUpdateFragment extends GuideFragment {

    /**
     * Set INVISIBLE in onCreateView, so the layout keeps its space, until handleResponse finds a
     * newer version.
     */
    private View container;
    private TextView versionView, releaseNoteView;
    private View downloadButton;
    private View cancelButton;

    public void startUpdateCheck() {
        checkAppUpdate();
    }

    /**
     * The single exit for every path that leads to no update prompt; it tells the listener to
     * proceed.
     */
    final void finishUpdate() {
        notifyDone();
    }

    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        // When registration reports no check under way, the step ends here; otherwise it waits for
        // a reply to reach handleResponse.
        boolean isChecking = UpdateHelper.registerUpdate(getActivity(), new AppUpdateListener(this));
        if (!isChecking) {
            finishUpdate();
        }
    }

    /**
     * Expects an object with a "data" member holding versionCode, versionName, appUrl and
     * releaseNote as strings; a missing key makes getString throw, which finishes the step.
     */
    void handleResponse(String response) {
        try {
            int currentVersionCode = VersionUtils.getVersionCode(getActivity());
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");

                String versionCode = data.getString("versionCode");
                String versionName = data.getString("versionName");
                String appUrl = data.getString("appUrl");
                if (TextUtils.isEmpty(appUrl)) {
                    //no url
                    finishUpdate();
                } else {
                    // An empty versionCode counts as newer. With a current code of 5, "6" shows
                    // the prompt, "5" or "4" finish the step, and "abc" throws
                    // NumberFormatException, which also finishes it.
                    if (TextUtils.isEmpty(versionCode) || Integer.parseInt(versionCode) > currentVersionCode) {
                        container.setVisibility(View.VISIBLE);
                        String releaseNote = data.getString("releaseNote");

                        String resultVersionCode = versionCode + "";
                        String resultVersionName = versionName;
                        // For example, name "1.3" and code "6" give a label ending in "v1.3(6)".
                        String version = String.format("新版本 v%s(%s)", resultVersionName, resultVersionCode);
                        versionView.setText(version);
                        releaseNoteView.setText(releaseNote);
                        downloadButton.setOnClickListener(new OpenDownloadUrlListener(this, appUrl));
                        cancelButton.setOnClickListener(new UpdateIgnoreDialogListener(this, appUrl));

                        // Sends setLoading(false) to the listener while the user chooses to
                        // download or ignore.
                        notifyNext(false);
                    } else {
                        finishUpdate();
                    }
                }
            } else {
                finishUpdate();
            }
        } catch (JSONException | NumberFormatException e) {
            finishUpdate();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the view fields handleResponse uses are already set.
        startUpdateCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.lib_fragment_app_update, container, false);
        this.container = rootView.findViewById(ViewIds.container);
        this.container.setVisibility(View.INVISIBLE);
        versionView = (TextView) rootView.findViewById(ViewIds.version);
        releaseNoteView = (TextView) rootView.findViewById(ViewIds.versionNote);
        downloadButton = rootView.findViewById(ViewIds.download_update);
        cancelButton = rootView.findViewById(ViewIds.cancel);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the update manager when the fragment is destroyed, whether or not a check
        // ran.
        PgyUpdateManager.unregister();
    }

}
