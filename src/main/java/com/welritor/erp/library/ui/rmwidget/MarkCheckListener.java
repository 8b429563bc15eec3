/*
 * Keeps the mark checkbox label in step with its state, for user taps and for setMarkChecked calls
 * alike.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.widget.CompoundButton;

class MarkCheckListener implements CompoundButton.OnCheckedChangeListener{
        final DataSelectBaseSupportFragment fragment;

		MarkCheckListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            this.fragment.markCheckBox.setText(isChecked ? "已选择" : "未选择");
		}
	}
