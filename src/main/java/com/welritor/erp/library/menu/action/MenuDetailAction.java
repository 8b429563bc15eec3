/*
 * Opens MenuDetailActivity for a menu entry, passing the entry's mainkey under menuparent_key and
 * its name under menuparent_name.
 */
package com.welritor.erp.library.menu.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.MenuDetailActivity;

public class MenuDetailAction extends BaseMenuAction {
    public MenuDetailAction(Context context, MenuModel model) {
        super(context, model);
    }


    @Override
    public void execute() {
        Context context = getContext();
        MenuModel model = getModel();
        Intent intent = new Intent(context, MenuDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("menuparent_key", model.mainkey);
        bundle.putString("menuparent_name", model.name);
        intent.putExtras(bundle);
        // No task flags are set, so the stored context is expected to be an Activity; the extras
        // are read by their exact key names.
        context.startActivity(intent);
    }
}
