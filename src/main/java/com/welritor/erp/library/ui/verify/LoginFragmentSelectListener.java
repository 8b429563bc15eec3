/*
 * Holds a LoginFragment reference as a PreferenceMarker; the class adds no methods of its own.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.PreferenceMarker;

class LoginFragmentSelectListener implements PreferenceMarker {

    final LoginFragment fragment;

    LoginFragmentSelectListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
