/*
 * Passes a load result to the fragment's updateAuthorize, then calls updateFacade with false
 * whatever the result was.
 */
package com.welritor.erp.library.ui.preference;

class ServerFragmentLoadListener implements BooleanCallback {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    ServerFragmentLoadListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.updateAuthorize(success);
        fragment.updateFacade(false);
    }
}
