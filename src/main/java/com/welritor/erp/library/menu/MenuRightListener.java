/*
 * Translates the CheckMenuRight reply into a MenuRightChecker.notifyResult call.
 */
package com.welritor.erp.library.menu;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class MenuRightListener extends Listener<String> {

    final MenuRightChecker owner;

    MenuRightListener(MenuRightChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String error) {
        // The success body is an error text: empty or null means the right is granted, and any
        // other text means it is denied, with that text as the reason.
        boolean ok = TextUtils.isEmpty(error);
        owner.notifyResult(ok, error);
    }

    @Override
    public void onError(NetroidError error) {
        // A transport failure counts as no right, with the failure's message as the reason.
        owner.notifyResult(false, error.getMessage());
    }

}
