/*
 * Single-method callback that reports one boolean result.
 */
package com.welritor.erp.library.ui.preference;

public interface AuthorizeDialogCallback {
    void onResult(boolean bool);
}
