package com.welritor.erp.library.ui.action;

import com.welritor.erp.library.ui.menu.MenuCommandItem;

import java.util.ArrayList;

/**
 * Told of a bill's command menu: the titles of its commands once loaded, and the outcome of a
 * command that ran.
 */
public interface MenuActionListener {

    /**
     * Code 0 is success; a non-empty error message takes precedence over the code.
     */
    void onCommandResult(MenuCommandItem command, int code, String errorMessage);

    void onMenuLoaded(ArrayList<String> titles);
}
