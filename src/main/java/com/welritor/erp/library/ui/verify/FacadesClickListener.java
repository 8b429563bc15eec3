/*
 * Click handler that opens the fragment's facade list, ignoring the clicked view.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class FacadesClickListener implements View.OnClickListener {

    final LoginFacadesFragment fragment;

    FacadesClickListener(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showFacadeList();
    }
}
