/*
 * Reacts to a star toggle in the menu list by telling the user and then sending the shortcut
 * update through the fragment.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.sectionlist.MenuFavoriteListener;

import java.util.HashMap;

class FavoriteClickListener implements MenuFavoriteListener {
    final MenuChildesFragment fragment;

    FavoriteClickListener(MenuChildesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFavoriteChanged(MenuModel model, int id) {
        // The map holds a single entry, the menu's mainkey mapped to id. The toast treats id 0 as
        // adding to shortcuts and any other id as removing.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(model.mainkey, id);
        String info = String.format("正在将%s%s,请稍候...", model.name, id == 0 ? "添加到快捷菜单" : "从快捷菜单移除");
        MessageHelper.showShortToast(fragment.getActivity(), info);
        fragment.updateShortcutMenus(map);
    }
}
