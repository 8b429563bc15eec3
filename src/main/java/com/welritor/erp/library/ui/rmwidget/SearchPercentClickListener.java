/*
 * Runs the percent-prefixed search on the current scan box text when its quick-search button is
 * tapped.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SearchPercentClickListener implements View.OnClickListener{
        final DataSelectBaseSupportFragment fragment;

		SearchPercentClickListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onClick(View v) {
            this.fragment.searchWithPercent();
		}
	}
