/*
 * Opens BillTemplateActivity for a menu entry, passing the entry's name, template identifier and
 * right model.
 */
package com.welritor.erp.library.menu.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.BillTemplateActivity;

public class BillTemplateMenuAction extends BaseMenuAction {
    public BillTemplateMenuAction(Context context, MenuModel model) {
        super(context, model);
    }

    @Override
    public void execute() {
        Context context = getContext();
        MenuModel model = getModel();
        Intent intent = new Intent(context, BillTemplateActivity.class);
        Bundle bundle = new Bundle();
        // The extras are the menu name as TITLE, menuparams as BILLTEMPLATEGUID, and
        // rightModelGuid as RightModelGuid; renaming a key here without changing the activity
        // would lose that value.
        bundle.putString("TITLE", model.name);
        bundle.putString("BILLTEMPLATEGUID", model.menuparams);
        bundle.putString("RightModelGuid", model.rightModelGuid);
        intent.putExtras(bundle);
        // The intent carries no task flags, so the stored context is expected to be an Activity.
        context.startActivity(intent);
    }
}
