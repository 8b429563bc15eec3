/*
 * Closes the new template dialog when its cancel view is clicked, without reading or saving the
 * entered fields.
 */
package com.welritor.erp.bi.ui.fragment;

import android.view.View;

class NewTemplateCancelListener implements View.OnClickListener {

    final NewTemplateFragment fragment;

    NewTemplateCancelListener(NewTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
