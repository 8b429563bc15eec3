/*
 * Sets the fragment's mark checkbox label on each checked change: "已选择" when checked, "未选择" when
 * not.
 */
package com.welritor.erp.library.ui.components;

import android.widget.CompoundButton;

class FragmentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DataSelectBaseFragment fragment;

    FragmentCheckedChangeListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        fragment.markCheckBox.setText(b ? "已选择" : "未选择");
    }

}
