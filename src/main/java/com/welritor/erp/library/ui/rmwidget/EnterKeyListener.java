package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Any event with the Enter key code, whether key down or key up, is consumed; only key down
 * submits, and the submit clears the edit box.
 */
class EnterKeyListener implements View.OnKeyListener{
        final DataSelectBaseSupportFragment fragment;

		 EnterKeyListener(DataSelectBaseSupportFragment fragment) {
            this.fragment = fragment;
        }

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (KeyEvent.KEYCODE_ENTER == keyCode) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.fragment.submitSearch();
                }
				return true;
			}
			return false;
		}
	}
