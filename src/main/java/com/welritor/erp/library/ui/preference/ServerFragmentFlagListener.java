/*
 * Adapts FacadeUrlCallback to the server preference fragment by forwarding the success flag to
 * updateFacade.
 */
package com.welritor.erp.library.ui.preference;

class ServerFragmentFlagListener implements FacadeUrlCallback {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    ServerFragmentFlagListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.updateFacade(success);
    }
}
