/*
 * Callback that receives a state string when a server request succeeds.
 */
package com.welritor.erp.library.ui.preference;

public interface ServerResultListener {
    public void onSuccess(String state);
}
