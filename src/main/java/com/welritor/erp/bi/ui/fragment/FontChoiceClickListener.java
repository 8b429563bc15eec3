/*
 * Applies a font size picked in the single-choice dialog, then redraws the "my" page list so its
 * font row shows the new size name.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.DialogInterface;

import com.welritor.erp.bi.settings.FontSizeHelper;

class FontChoiceClickListener implements DialogInterface.OnClickListener {
    final HomeMyItemClickListener listener;

    FontChoiceClickListener(HomeMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the tapped item's index in the dialog list, and it is stored directly as the
        // font size index.
        FontSizeHelper.setFontSizeIndex(which);
        listener.fragment.adapter.notifyDataSetChanged();
    }
}
