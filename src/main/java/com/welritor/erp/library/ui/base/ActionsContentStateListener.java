/*
 * Receives animated open and close changes. The argument is true on closing.
 */
package com.welritor.erp.library.ui.base;

public interface ActionsContentStateListener {

    void onStateChanged(boolean fullyClosed);
}
