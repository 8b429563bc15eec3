/*
 * Adapts a MenuCallback to MenuAction: execute forwards to the callback and does nothing when the
 * callback is null.
 */
package com.welritor.erp.library.menu;

public class CallbackMenuAction implements MenuAction {

    public MenuCallback callback;

    public CallbackMenuAction(MenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (callback != null) {
            callback.execute();
        }
    }
}
