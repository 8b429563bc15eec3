/*
 * Maps a MenuModel to the action that opens its screen. createAction asks buildAction for a
 * MenuCallback chosen by menutype and wraps it in a CallbackMenuAction. When no callback fits,
 * both methods return null, so callers must check for null before executing.
 */
package com.welritor.erp.library.menu;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.menu.action.BillTemplateMenuAction;
import com.welritor.erp.library.menu.action.InventoryMenuAction;
import com.welritor.erp.library.menu.action.MenuDetailAction;
import com.welritor.erp.library.menu.action.ReportFiltersMenuAction;
import com.welritor.erp.library.model.MenuModel;

/**
 * 菜单操作工厂
 */
public class MenuActionFactory extends MenuActionProvider {

    public MenuActionFactory(Context context) {
        super(context);
    }

    @Override
    public MenuAction createAction(MenuModel model) {
        MenuCallback callback = buildAction(model);
        if (callback != null) {
            return new CallbackMenuAction(callback);
        }
        return null;
    }

    public MenuCallback buildAction(MenuModel model) {
        Context context = getContext();

        // A menutype of 0 gives MenuDetailAction, 1 gives BillTemplateMenuAction, 2 gives
        // ReportFiltersMenuAction, and 3 gives InventoryMenuAction only for the one listed
        // menumode; any other value gives null.
        switch (model.menutype) {
            case 0:
                return new MenuDetailAction(context, model);
            case 1:
                return new BillTemplateMenuAction(context, model);
            case 2:
                return new ReportFiltersMenuAction(context, model);
            case 3:
                // TextUtils.equals accepts a null menumode and treats it as not matching, which
                // leads to null here.
                if (TextUtils.equals(model.menumode, "662453-0001-0015")) {
                    return new InventoryMenuAction(context, model);
                } else {
                    return null;
                }
            default:
                return null;
        }
    }

}
