package com.welritor.erp.library.model;

import com.welritor.erp.library.config.WordProvider;

/**
 * A menu entry. menutype is 0 for a sub-menu, 1 for a bill template (menuparams holds its guid),
 * 2 for a report (menuparams holds its guid) and 3 for a function module named by menumode.
 */
public class MenuModel implements WordProvider {
    public String mainkey;
    public String code;
    public String name;
    public String menuparams;
    public int menutype;
    public String menumode;
    public String rightModelGuid;
    public boolean isfavorite;

    @Override
    public String getWord() {
        return name;
    }
}
