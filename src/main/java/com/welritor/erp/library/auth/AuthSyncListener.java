/*
 * Told by AuthSyncCallback whether a timestamp sync succeeded.
 */
package com.welritor.erp.library.auth;

public interface AuthSyncListener {
    public void onSyncFinished(boolean success);
}
