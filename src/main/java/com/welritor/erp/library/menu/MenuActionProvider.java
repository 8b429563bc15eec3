/*
 * Abstract source of MenuActions for menu models; it keeps the Context that subclasses such as
 * MenuActionFactory pass to the actions they create.
 */
package com.welritor.erp.library.menu;

import android.content.Context;

import com.welritor.erp.library.model.MenuModel;

public abstract class MenuActionProvider {

    private Context context;

    public MenuActionProvider(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

    abstract public MenuAction createAction(MenuModel model);
}
