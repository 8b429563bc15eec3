// Stand-in for the Pgyer SDK's com.pgyersdk.update.PgyUpdateManager (the SDK is served by no
// registry). Only the members this project calls. register asks the update service (the stand-in
// server at pgyer.example, which tools/hosts maps to this machine) for the latest build of the
// manifest's PGYER_APPID, and tells the listener on the main thread whether it is newer than the
// installed version. It needs the PGYER_APPID meta-data, which the manifest sets; a check that gets
// no readable answer from the service finds nothing newer.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PgyUpdateManager {
    public static final String SERVICE = "http://pgyer.example/pgyer/";
    private static Handler handler;
    // Raised by unregister, so an answer still on its way is dropped.
    private static volatile int round;

    public static void register(Activity activity, final UpdateManagerListener listener) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final Context context = activity.getApplicationContext();
        final int registered = round;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("PGYER_APPID");
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    String latest = new String(read(SERVICE + "latest?appId=" + URLEncoder.encode(appId, "UTF-8")), "UTF-8");
                    if (Integer.parseInt(new JSONObject(latest).getJSONObject("data").getString("versionCode")) > installed) {
                        answer = latest;
                    }
                } catch (PackageManager.NameNotFoundException | IOException | JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                final String result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null || registered != round) {
                            return;
                        }
                        if (result != null) {
                            listener.onUpdateAvailable(result);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }).start();
    }

    public static void unregister() {
        round++;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** The body of a GET; a reply other than 200 is an IOException. */
    static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
