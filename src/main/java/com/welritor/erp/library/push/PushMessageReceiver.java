/*
 * Handles push text messages whose custom content is a JSON object with an ACTION field, reacting
 * to device authorization decisions. An allow action notifies in-app observers when the app is in
 * the foreground; otherwise it posts a notification that launches the package's LOGIN intent
 * action. A delete action logs the session out and posts a plain notification. Messages without
 * custom content, without ACTION, or with any other action are ignored, and malformed JSON is only
 * printed.
 */
package com.welritor.erp.library.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.notification.NotificationIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.helper.AppSession;
import com.welritor.push.receiver.MessageReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends MessageReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String customContent = message.getCustomContent();
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                // isNull is also true when the key is absent, so a missing ACTION skips all
                // handling.
                if (!jsonObject.isNull("ACTION")) {
                    String action = jsonObject.getString("ACTION");
                    if (TextUtils.equals("DEVICE_AUTH_ALLOW", action)) {
                        if (AppSession.isAppInForeground()) {
                            NotificationIds.getInstance().postNotificationName(NotificationIds.DEVICE_AUTH_ALLOW);
                        } else {
                            String notifyAction = RootApplication.applicationContext.getPackageName() + ".LOGIN";

                            Intent intent = new Intent(notifyAction);
                            // NEW_TASK lets the activity start outside an existing task, and
                            // CLEAR_TASK makes the launched activity the root of a fresh task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                    .FLAG_ACTIVITY_CLEAR_TASK);
                            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                                    0, intent, 0);
                            NotificationHelper.show(context, 100, message.getContent(), message.getTitle(), message.getContent(), pendingIntent);
                        }


                    } else if (TextUtils.equals("DEVICE_AUTH_DELETE", action)) {
                        // The session is cleared before the notification is shown, and no content
                        // intent is given, so tapping the notification only dismisses it.
                        SessionManager.logout();
                        NotificationHelper.show(context, 100, message.getContent(), message.getTitle(), message.getContent(), null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onClickedWithNoAction(Context context, XGPushClickedResult message) {

    }

    @Override
    protected void onClickedWithIntent(Context context, XGPushClickedResult message) {

    }

    @Override
    protected void onClickedWithCustomAction(Context context, XGPushClickedResult message) {

    }
}
