/*
 * Maps a login outcome onto PreferenceForServerAccount's progress state: success sets it to true,
 * while an error or a failure shows the message and sets it to false.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.account.LoginListener;
import com.welritor.erp.library.config.MessageHelper;

class ServerAccountLoginListener implements LoginListener {
    final PreferenceForServerAccount account;

    ServerAccountLoginListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public void onSuccess(String name) {
        PreferenceForServerAccount.setProgress(this.account, true);
    }

    @Override
    public void onError(String title, String message) {
        // onError and onFailure behave the same here; both show the message as a toast and leave
        // out the title.
        MessageHelper.showShortToast(this.account.getContext(), message);
        PreferenceForServerAccount.setProgress(this.account, false);
    }

    @Override
    public void onFailure(String title, String message) {
        MessageHelper.showShortToast(this.account.getContext(), message);
        PreferenceForServerAccount.setProgress(this.account, false);
    }
}
