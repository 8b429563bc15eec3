/*
 * Receives push SDK callbacks and mirrors their outcomes into the default SharedPreferences. Tag
 * set and delete results with code 0 maintain a string set under COLLECTIONS_PUSH_TAGS, and each
 * registration result stores its code and token. Notification clicks are routed by action type to
 * three abstract handlers that a concrete subclass must supply. Shown and unregister events are
 * ignored. Each tag callback reads, copies, changes and rewrites the whole set.
 */
package com.welritor.push.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;

import java.util.HashSet;
import java.util.Set;

public abstract class MessageReceiver extends XGPushBaseReceiver {

    /**
     * SharedPreferences key for the set of push tags that were set
     */
    public static final String COLLECTIONS_PUSH_TAGS = "push_tags";

    /**
     * Preference key to write and read last push register info
     */
    static final String PREFERENCE_PUSH_REGISTER_RESULT = "push_register_result";

    /**
     * Preference key to write and read push token
     */
    static final String PREFERENCE_PUSH_TOKEN = "push_token";


    protected abstract void onClickedWithCustomAction(Context context, XGPushClickedResult xgPushClickedResult);

    protected abstract void onClickedWithIntent(Context context, XGPushClickedResult xgPushClickedResult);

    protected abstract void onClickedWithNoAction(Context context, XGPushClickedResult xgPushClickedResult);

    @Override
    public void onDeleteTagResult(Context context, int i, String tagName) {
        // Only result code 0 changes the stored set; any other code leaves it as it is.
        if (context != null && i == 0) {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // Copied into a new HashSet because the set returned by getStringSet must not be
            // modified in place; the empty default covers a first run with no stored set.
            Set<String> tags = new HashSet<String>(sp.getStringSet(COLLECTIONS_PUSH_TAGS,
                    new HashSet<String>()));
            if (tags.contains(tagName)) {
                tags.remove(tagName);
                // commit writes synchronously; nothing is written when the tag was absent.
                sp.edit().putStringSet(COLLECTIONS_PUSH_TAGS, tags).commit();
            }
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult result) {
        if (context == null || result == null) {
            return;
        }
        // Action type 0 goes to onClickedWithNoAction, 2 to onClickedWithIntent, and every other
        // value, 1 included, to onClickedWithCustomAction.
        if (result.getActionType() == 0) {
            onClickedWithNoAction(context, result);
        } else if (result.getActionType() == 2) {
            onClickedWithIntent(context, result);
        } else {
            onClickedWithCustomAction(context, result);
        }

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        if ((context != null) && (xgPushRegisterResult != null)) {
            // The token is kept only for code 0 and an empty string is stored otherwise, while the
            // code itself is always saved, so readers can tell failure from success.
            String token = (i == 0) ? xgPushRegisterResult.getToken() : null;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt(PREFERENCE_PUSH_REGISTER_RESULT, i);
            editor.putString(PREFERENCE_PUSH_TOKEN, (token != null) ? token : "");
            editor.commit();
        }
    }

    @Override
    public void onSetTagResult(Context context, int i, String tagName) {
        if (context != null && i == 0) {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(context);
            Set<String> tags = new HashSet<String>(sp.getStringSet(COLLECTIONS_PUSH_TAGS,
                    new HashSet<String>()));
            // Adding a tag that is already stored causes no write.
            if (!tags.contains(tagName)) {
                tags.add(tagName);
                sp.edit().putStringSet(COLLECTIONS_PUSH_TAGS, tags).commit();
            }
        }
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
    }

}
