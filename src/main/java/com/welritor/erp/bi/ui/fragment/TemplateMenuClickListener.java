/*
 * Holds the guid and name captured when a row is bound, so a tap opens that template; openTemplate
 * ignores an empty guid.
 */
package com.welritor.erp.bi.ui.fragment;

import android.view.View;

class TemplateMenuClickListener implements View.OnClickListener {
    final TemplateMenuFragment fragment;
    final String guid;
    final String name;

    TemplateMenuClickListener(final TemplateMenuFragment fragment, final String guid, final String name) {
        this.fragment = fragment;
        this.guid = guid;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        fragment.openTemplate(guid, name);
    }
}
