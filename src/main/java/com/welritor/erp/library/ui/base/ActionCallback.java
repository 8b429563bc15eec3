/*
 * A single no-argument callback, invoked when an action fires.
 */
package com.welritor.erp.library.ui.base;

public interface ActionCallback {
    void onAction();
}
