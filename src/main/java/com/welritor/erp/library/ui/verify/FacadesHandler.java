/*
 * Applies facade loading messages to LoginFacadesFragment, hiding its tools first for every
 * message, including unknown what values.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;

class FacadesHandler extends Handler {

    final LoginFacadesFragment fragment;

    FacadesHandler(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.setToolsVisible(false);
        switch (msg.what) {
            case 0:
                // What 0 shows obj's text and goes straight on to login; obj must be non-null here
                // and for what 2.
                fragment.showSelectedFacade(msg.obj.toString());
                fragment.onLoginClick();
                break;
            case 1:
                fragment.notifyNext(false);
                fragment.showSelectedFacade("");
                // What 1 clears the text and cancels loading only when the fragment has facades.
                if (fragment.hasFacades()) {
                    fragment.cancelLoading();
                }
                break;
            case 2:
                fragment.notifyNext(false);
                fragment.showSelectedFacade(msg.obj.toString());
                break;
        }
    }
}
