// Stand-in for the Pgyer SDK's com.pgyersdk.update.UpdateManagerListener (the SDK is served by no
// registry): the callbacks of an update check, the offered build read from its answer, and its
// download. Only the members this project calls.
package com.pgyersdk.update;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class UpdateManagerListener {

    public abstract void onNoUpdateAvailable();

    public abstract void onUpdateAvailable(String result);

    /**
     * The build offered in an answer of the update service (its "data" object), or null when the
     * answer cannot be read.
     */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            return new AppBean(data.getString("versionCode"), data.getString("versionName"),
                    data.optString("releaseNote"), data.getString("appUrl"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Downloads the build at downloadUrl, in the background, into the app's Download folder under
     * the file name that the URL ends with.
     */
    public static void startDownloadTask(Activity activity, final String downloadUrl) {
        final File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(folder, Uri.parse(downloadUrl).getLastPathSegment());
                try {
                    byte[] bytes = PgyUpdateManager.read(downloadUrl);
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(bytes);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
