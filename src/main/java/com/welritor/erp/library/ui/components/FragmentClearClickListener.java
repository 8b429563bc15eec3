/*
 * On click, calls the fragment's showMessage with null. The cast gives the argument the static
 * type String for overload resolution.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class FragmentClearClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentClearClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMessage((String) null);
    }
}
