/*
 * Closes the selector on the cancel button and hands the callback a null message through
 * finishWithMessage.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SelectCancelClickListener implements View.OnClickListener{
        final DataSelectBaseSupportFragment fragment;

		SelectCancelClickListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onClick(View v) {

            fragment.finishWithMessage((String) null);
		}
	}
