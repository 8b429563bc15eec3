/*
 * Opens InventoryMenuActivity with the menu name as the "title" extra.
 */
package com.welritor.erp.library.menu.action;

import android.content.Context;
import android.content.Intent;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.inventory.InventoryMenuActivity;

public class InventoryMenuAction extends BaseMenuAction {
    public InventoryMenuAction(Context context, MenuModel model) {
        super(context, model);
    }

    @Override
    public void execute() {
        Context context = getContext();
        MenuModel model = getModel();
        Intent intent = new Intent(context, InventoryMenuActivity.class);
        intent.putExtra("title", model.name);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the activity when it is already on top, delivering the
        // intent to onNewIntent instead of stacking a second copy; setFlags replaces any earlier
        // flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
