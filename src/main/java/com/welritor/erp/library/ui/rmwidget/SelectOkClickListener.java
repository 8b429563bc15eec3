/*
 * On the OK button, passes the adapter's checked position to onRowSelected, which shows a hint
 * instead when the position is negative.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SelectOkClickListener implements View.OnClickListener{
        final DataSelectBaseSupportFragment fragment;

		SelectOkClickListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onClick(View v) {
            int position = this.fragment.rowAdapter.getCheckedPosition();
            fragment.onRowSelected(position);
		}
	}
