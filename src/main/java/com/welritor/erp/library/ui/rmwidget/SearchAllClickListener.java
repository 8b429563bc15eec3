/*
 * Runs a search with the "*" condition when the quick-search row's search-all button is tapped.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SearchAllClickListener implements View.OnClickListener{
        final DataSelectBaseSupportFragment fragment;

		SearchAllClickListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onClick(View v) {
            this.fragment.searchAll();
		}
	}
