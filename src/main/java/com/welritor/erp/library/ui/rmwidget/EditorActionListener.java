/*
 * Sends the search box's Done and Next keyboard actions to submitSearch and consumes them. Any
 * other action returns false, so the default handling still runs.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener{
        final DataSelectBaseSupportFragment fragment;

		EditorActionListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_NEXT) {

                this.fragment.submitSearch();
				return true;
			}
			return false;
		}
	}
