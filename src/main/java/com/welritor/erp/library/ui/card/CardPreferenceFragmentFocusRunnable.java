/*
 * Runnable that reports the fragment's list as a focusable view available to itself, so that focus
 * can move onto the list when it runs.
 */
package com.welritor.erp.library.ui.card;

class CardPreferenceFragmentFocusRunnable implements Runnable {
    final CardPreferenceFragment fragment;

    CardPreferenceFragmentFocusRunnable(CardPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mList.focusableViewAvailable(this.fragment.mList);
    }
}
