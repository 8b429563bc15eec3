/*
 * Stores the current server connection string and a database code and name pair in the private
 * SYSTEM_PRE shared preferences file. Static methods save, read and clear these values.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

public class SystemPreferences {
    public static String getServerConnection(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        // Returns an empty string when no connection has been saved.
        return preferences.getString("NOW_SERVER_CONNECTION", "");
    }

    public static void saveDatabase(Context context, Pair<String, String> databaseInfo) {
        SharedPreferences preferences = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("NOW_DATABASE_CODE", (String) databaseInfo.first);
        editor.putString("NOW_DATABASE_NAME", (String) databaseInfo.second);
        // commit writes synchronously, and code and name are saved together in one commit.
        editor.commit();
    }

    public static void saveServerConnection(Context context, String uri) {
        SharedPreferences preferences = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("NOW_SERVER_CONNECTION", uri);
        editor.commit();
    }

    public static Pair<String, String> getDatabase(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        String code = preferences.getString("NOW_DATABASE_CODE", "");
        String name = preferences.getString("NOW_DATABASE_NAME", "");
        // A pair is returned only when both code and name are non-empty. If either is missing, for
        // example after clearDatabase, the result is null.
        if (!code.equals("") && code.length() > 0 && !name.equals("") && name.length() > 0) {
            return new Pair<String, String>(code, name);
        } else {
            return null;
        }
    }

    /**
     * Removes both database keys in one commit and leaves the server connection in place.
     */
    public static void clearDatabase(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SYSTEM_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("NOW_DATABASE_CODE");
        editor.remove("NOW_DATABASE_NAME");
        editor.commit();
    }
}
