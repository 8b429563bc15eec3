/*
 * Receives the outcome of TerminalAppServerLoader for FacadeSelectView and always shows the view's
 * tools again first.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;

class FacadeLoginHandler extends Handler {
    final FacadeSelectView view;

    FacadeLoginHandler(FacadeSelectView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.setToolsHidden(false);
        // Code 0 carries the bound server text in obj and moves straight on to login. Code 1 means
        // nothing is bound, which in test mode starts the first-server fetch. Code 2 carries a
        // message in obj that is only displayed. Codes 0 and 2 need a non-null obj.
        switch (msg.what) {
            case 0: {
                view.setSelectedFacade(msg.obj.toString());
                view.proceedToLogin();
            }
            break;
            case 1: {
                view.setSelectedFacade("");
                if (view.testAccount) {
                    view.getFacadeListTop1ForTest();
                }
            }
            break;
            case 2: {
                view.setSelectedFacade(msg.obj.toString());
            }
            break;
            default:
                break;
        }
    }
}
