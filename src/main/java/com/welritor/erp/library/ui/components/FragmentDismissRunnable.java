/*
 * Calls the fragment's dismiss when run, and does nothing else.
 */
package com.welritor.erp.library.ui.components;

class FragmentDismissRunnable implements Runnable {

    final DataSelectBaseFragment fragment;

    FragmentDismissRunnable(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismiss();
    }
}
