package com.welritor.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Device identifiers. The old form is the system's Android id; the current form is a UUID made
 * from it. A device without an Android id gets a random one, kept in the preferences.
 */
public class UniqueCode {
    private static final String PREFS = "unique_code";
    private static final String KEY_ID = "device_id";

    public static String create(Context context) {
        String id = createOld(context);
        return UUID.nameUUIDFromBytes(id.getBytes(Charset.forName("UTF-8"))).toString();
    }

    public static String createOld(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = preferences.getString(KEY_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_ID, id).commit();
            }
        }
        return id;
    }
}
