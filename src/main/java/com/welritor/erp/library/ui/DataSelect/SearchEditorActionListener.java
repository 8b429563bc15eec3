/*
 * Submits the fragment's search when the soft keyboard sends Done or Next.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseFragment fragment;
    SearchEditorActionListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes these two actions, so the editor skips its default handling; any
        // other action returns false and is handled normally.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.submitSearch();
            return true;
        }
        return false;
    }
}
