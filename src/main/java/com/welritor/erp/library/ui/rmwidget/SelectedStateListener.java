/*
 * Updates markCheckBox's text to one of two fixed labels whenever its checked state flips, one
 * label for checked and one for unchecked.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.widget.CompoundButton;

class SelectedStateListener implements CompoundButton.OnCheckedChangeListener {
    final DataSelectBaseFragment fragment;

    SelectedStateListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.markCheckBox.setText(isChecked ? "已选择" : "未选择");
    }
}
