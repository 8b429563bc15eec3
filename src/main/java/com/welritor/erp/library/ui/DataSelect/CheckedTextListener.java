/*
 * Keeps the fragment's markCheckBox caption in step with its checked state, swapping between the
 * selected and the unselected caption on each change.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.widget.CompoundButton;

class CheckedTextListener implements CompoundButton.OnCheckedChangeListener {
    final DataSelectBaseFragment fragment;

    CheckedTextListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.markCheckBox.setText(isChecked ? "已选择" : "未选择");
    }
}
