/*
 * Submits the scan box text as a new search when the submit button beside the box is tapped.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class ScanSubmitClickListener implements View.OnClickListener{
        final DataSelectBaseSupportFragment fragment;

		ScanSubmitClickListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onClick(View v) {
            this.fragment.submitSearch();
		}
	}
