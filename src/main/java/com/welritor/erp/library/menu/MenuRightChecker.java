/*
 * Asks the server whether the current session may use a menu and reports the answer through
 * MenuRightCallback. checkMenuRight sends CloudBaseFacade.CheckMenuRight with the menu key over
 * the "facade_app" session. MenuRightListener turns the reply into a notifyResult call that
 * carries this checker.
 */
package com.welritor.erp.library.menu;

import android.content.Context;

import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.http.HttpRequestParams;

public class MenuRightChecker {

    private Context context;
    private MenuRightCallback listener;

    public MenuRightChecker(Context context, MenuRightCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * This method is package-visible so that MenuRightListener can call it; with a null listener,
     * the result is dropped.
     */
    final void notifyResult(boolean hasRight, String error) {
        if (listener != null) {
            listener.onMenuRightChecked(this, hasRight, error);
        }
    }

    public RetryFacadeRequest checkMenuRight(String menubar_key) {
        String serviceName = "CloudBaseFacade";
        String methodName = "CheckMenuRight";
        HttpRequestParams params = new HttpRequestParams(serviceName, methodName, menubar_key);
        return SessionRequestSender.sendSessionRequest(context, "facade_app", params, new MenuRightListener(this));
    }

}
