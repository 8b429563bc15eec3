/*
 * Single-method callback that reports one boolean result to its caller.
 */
package com.welritor.erp.library.ui.preference;

public interface FacadeUrlCallback {
    void onResult(boolean bool);
}
