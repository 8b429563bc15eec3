/*
 * Callback interface whose one method takes the new open flag.
 */
package com.welritor.erp.library.ui.widget;

public interface OnOpenListener {
    void onOpenChanged(boolean isOpen);
}
