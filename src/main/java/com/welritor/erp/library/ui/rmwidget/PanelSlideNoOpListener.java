/*
 * Receives the detail panel's swipe start, move and end callbacks and does nothing with any of
 * them; initSlidingPanel installs it on the panel.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

import com.welritor.erp.library.ui.widget.OnViewSwipeListener;

 class PanelSlideNoOpListener implements OnViewSwipeListener{
        final DataSelectBaseSupportFragment fragment;

		PanelSlideNoOpListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public void onViewStart(View arg0) {
		}
		@Override
		public void onViewMove(View arg0, float arg1) {
		}
		@Override
		public void onViewEnd(View arg0) {
		}
	}
