/*
 * Holds a LoginFragment reference as a PreferenceMarker; the class adds no methods of its own.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.PreferenceMarker;

class LoginFragmentPickListener implements PreferenceMarker {

    final LoginFragment fragment;

    LoginFragmentPickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
