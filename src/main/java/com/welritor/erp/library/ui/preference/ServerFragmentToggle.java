/*
 * Adapts AuthorizeDialogCallback to the server preference fragment by passing the success flag to
 * applyAccountState.
 */
package com.welritor.erp.library.ui.preference;

class ServerFragmentToggle implements AuthorizeDialogCallback {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    ServerFragmentToggle(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.applyAccountState(success);
    }

}
