/*
 * Opens ReportFiltersActivity for a menu entry, passing the menu name as report_title and
 * menuparams as report_guid.
 */
package com.welritor.erp.library.menu.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.ReportFiltersActivity;

public class ReportFiltersMenuAction extends BaseMenuAction {
    public ReportFiltersMenuAction(Context context, MenuModel model) {
        super(context, model);
    }

    @Override
    public void execute() {
        Context context = getContext();
        MenuModel model = getModel();
        Intent intent = new Intent(context, ReportFiltersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("report_title", model.name);
        // Here menuparams is sent as a report identifier, while BillTemplateMenuAction sends the
        // same field as a template identifier, so its meaning depends on menutype.
        bundle.putString("report_guid", model.menuparams);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
