/*
 * Keeps one remembered login in a private preferences file. saveCredentials copies the named
 * facade's token out of SessionCache. getSavedCredentials rebuilds a FacadesEntity around that
 * token and lets handleToken turn it back into a user and password pair. clearSavedCredentials
 * empties the file.
 */
package com.welritor.erp.library.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

/**
 * Remembers the ERP user and password of a facade (its token, still encrypted) for the login form.
 */
public class RememberMeStore {
    private static final String PREFS = "remember_me";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCredentials(Context context, String facadeKey) {
        FacadesEntity facade = SessionCache.getInstance().getFacade(facadeKey);
        if (facade != null) {
            // Nothing is written when the facade key is unknown, so any earlier remembered token
            // stays in place; commit() writes synchronously.
            getPreferences(context).edit().putString(KEY_TOKEN, facade.getToken()).commit();
        }
    }

    public static void clearSavedCredentials() {
        // Uses the application context, not a caller's, and clear() removes every key in the file,
        // not only the token.
        getPreferences(RootApplication.applicationContext).edit().clear().commit();
    }

    public static boolean hasSavedCredentials(Context context) {
        // Decodes the token just to test it: true only when handleToken yields a non-null pair.
        return getSavedCredentials(context) != null;
    }

    /**
     * The remembered user and password, or null.
     */
    public static Pair<String, String> getSavedCredentials(Context context) {
        // A missing key and a stored empty string both end in null below.
        String token = getPreferences(context).getString(KEY_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        FacadesEntity saved = new FacadesEntity();
        saved.setToken(token);
        return saved.handleToken();
    }
}
