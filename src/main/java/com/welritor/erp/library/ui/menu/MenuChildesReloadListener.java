/*
 * Handles a click on the reload control. It first clears the shown menus by passing a null table,
 * then reloads the children of the fragment's stored parent key.
 */
package com.welritor.erp.library.ui.menu;

import android.view.View;

import com.welritor.rcp.RCPDataTable;

class MenuChildesReloadListener implements View.OnClickListener {
    final MenuChildesFragment fragment;

    MenuChildesReloadListener(MenuChildesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.showMenus((RCPDataTable) null);
        fragment.reloadData(fragment.menuParentKey);
    }
}
