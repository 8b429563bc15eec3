/*
 * On confirm, reads the name and description fields and closes the dialog only when
 * validateAndSubmit returns true. Otherwise the dialog stays open and the input is kept.
 */
package com.welritor.erp.bi.ui.fragment;

import android.view.View;

class NewTemplateConfirmListener implements View.OnClickListener {

    final NewTemplateFragment fragment;

    NewTemplateConfirmListener(NewTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String name = fragment.nameEdit.getText().toString();
        String desc = fragment.descriptionEdit.getText().toString();
        if (fragment.validateAndSubmit(name, desc)) {
            fragment.dismiss();
        }
    }
}
