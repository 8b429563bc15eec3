/*
 * Callbacks a guide step uses to abort, move on, or toggle a loading indicator.
 */
package com.welritor.erp.library.ui.verify;

public interface GuideFlowCallbacks {
    public void abort();

    public void proceed();

    public void setLoading(boolean loading);
}
