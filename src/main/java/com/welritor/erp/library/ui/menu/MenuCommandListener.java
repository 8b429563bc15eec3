/*
 * Callbacks from MenuCommandPresenter for loading the command list, for runs of commands without a
 * procedure, and for command results. onCommandsLoaded may receive a null array on error.
 */
package com.welritor.erp.library.ui.menu;

import android.util.SparseArray;

import com.welritor.erp.library.component.listenable.ComponentListener;

public interface MenuCommandListener extends ComponentListener {

    void onCommandRun(MenuCommandItem item);

    void onCommandResult(MenuCommandItem item, int statusCode, String message);

    void onCommandsLoaded(boolean isError, String error, SparseArray<MenuCommandItem> commandItemSparseArray);

}
