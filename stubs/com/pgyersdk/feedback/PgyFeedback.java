// Stand-in for the Pgyer SDK's com.pgyersdk.feedback.PgyFeedback (the SDK is served by no
// registry). Only the members this project calls: a small dialog that takes the user's text and
// posts it to the update service (the stand-in server at pgyer.example), which keeps it.
package com.pgyersdk.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.views.PgyerDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PgyFeedback {
    private static PgyFeedback instance;

    public static PgyFeedback getInstance() {
        if (instance == null) {
            instance = new PgyFeedback();
        }
        return instance;
    }

    public void showDialog(Activity activity) {
        TextView title = new TextView(activity);
        title.setText("意见反馈");
        title.setTextSize(20);
        title.setPadding(48, 32, 48, 32);
        PgyerDialog.paintTitle(title);
        final EditText text = new EditText(activity);
        text.setHint("请输入您的意见或建议");
        new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(text.getText().toString());
                    }
                })
                .show();
    }

    private static void send(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(PgyUpdateManager.SERVICE + "feedback").openConnection();
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
