/*
 * Click handler that forwards to LoginFacadesFragment.onChangeAccount, ignoring the clicked view.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class FacadesNextClickListener implements View.OnClickListener {

    final LoginFacadesFragment fragment;

    FacadesNextClickListener(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onChangeAccount();
    }
}
