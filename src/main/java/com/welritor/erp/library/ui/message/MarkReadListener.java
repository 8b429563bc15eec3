/*
 * Response listener for the mark-read request. A success result is cast to String and passed to an
 * empty handler, and errors have no effect.
 */
package com.welritor.erp.library.ui.message;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

final class MarkReadListener extends Listener {

    public void onMarkReadResult(String s) {
    }

    @Override
    public void onError(NetroidError arg0) {

    }

    @Override
    public void onSuccess(Object obj) {
        onMarkReadResult((String) obj);
    }
}
