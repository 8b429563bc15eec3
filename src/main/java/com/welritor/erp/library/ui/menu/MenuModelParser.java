/*
 * Turns each row of a menu table into a MenuModel, keeping row order, and returns an empty list
 * for a null table. A favorites table takes its key from a different column, and its rows are
 * always marked favorite.
 */
package com.welritor.erp.library.ui.menu;

import android.text.TextUtils;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

public class MenuModelParser {

    public static List<MenuModel> buildMenuModels(boolean isFavoriteTable, RCPDataTable table) {
        List<MenuModel> menuModels = new ArrayList<>();
        if (table!=null) {
            int rowcount = table.RowsCount();
            for (int i = 0; i < rowcount; i++) {
                MenuModel m = new MenuModel();
                // Favorite rows point at their menu through MENUFUNCTIONGUID; ordinary menu rows
                // use their own GUID.
                m.mainkey = CellFormatter.formatCellByName(table, i, isFavoriteTable ? "MENUFUNCTIONGUID" : "GUID", false).toString();
                m.code = CellFormatter.formatCellByName(table, i, "CODE", false).toString();
                m.name = CellFormatter.formatCellByName(table, i, "NAME", false).toString();
                m.menuparams = CellFormatter.formatCellByName(table, i, "FUNCTIONBILLGUID", false).toString();
                // The type is chosen by which column fills menuparams: 1 for FUNCTIONBILLGUID,
                // else 2 for REPORTGUID, else 0 with empty params.
                m.menutype = 1;
                if (TextUtils.isEmpty(m.menuparams)) {
                    m.menuparams = CellFormatter.formatCellByName(table, i, "REPORTGUID", false).toString();
                    m.menutype = 2;
                    if (TextUtils.isEmpty(m.menuparams)) {
                        m.menuparams = "";
                        m.menutype = 0;
                    }
                }
                m.menumode = CellFormatter.formatCellByName(table, i, "FUNCTIONMODE", false).toString();
                // A non-empty FUNCTIONMODE overrides any of those types with 3, but menuparams
                // keeps what was found. For example, a row with only REPORTGUID and FUNCTIONMODE
                // ends as type 3 holding the report guid.
                if (!TextUtils.isEmpty(m.menumode)) {
                    m.menutype = 3;
                }
                m.rightModelGuid=CellFormatter.getCellText(table,i,"RIGHTMODELGUID");
                if (isFavoriteTable) {
                    m.isfavorite = true;
                } else {
                    // Ordinary tables carry a per-row favorite flag, and ValueFormatter.isTrue
                    // interprets that flag.
                    m.isfavorite = ValueFormatter.isTrue(table.GetDataCell(i, "ISFAVORITE"));
                }
                menuModels.add(m);
            }
        }
        return menuModels;
    }
}
