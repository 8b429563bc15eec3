/*
 * Picks the click action from PreferenceForAuthorize.authorizeState: -1 starts an authorization
 * application, 0 shows a toast and checks the state again, 1 only shows a toast.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;
import android.widget.Toast;

class AuthorizeClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceForAuthorize authorize;

    AuthorizeClickListener(PreferenceForAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (authorize.authorizeState == -1) {
            authorize.applyAuthorize();
            return true;
        } else if (authorize.authorizeState == 0) {
            Toast.makeText(authorize.getContext(), "检测授权状态", Toast.LENGTH_SHORT).show();
            authorize.checkAuthorize();
            return true;
        } else if (authorize.authorizeState == 1) {
            Toast.makeText(authorize.getContext(), "已授权", Toast.LENGTH_SHORT).show();
        }
        // Reached for state 1 and for any other value, so the click is reported as not handled.
        return false;
    }
}
