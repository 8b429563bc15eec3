/*
 * Abstract MenuCallback that stores the Context and MenuModel given at construction; subclasses
 * read both in execute to build the Intent for their screen.
 */
package com.welritor.erp.library.menu.action;

import android.content.Context;

import com.welritor.erp.library.menu.MenuCallback;
import com.welritor.erp.library.model.MenuModel;

public abstract class BaseMenuAction implements MenuCallback {

    private Context context;
    private MenuModel model;

    public BaseMenuAction(Context context, MenuModel model) {
        this.context = context;
        this.model = model;
    }


    public Context getContext() {
        return context;
    }

    public MenuModel getModel() {
        return model;
    }
}
