/*
 * Opens the menu the user taps in the child menu list. The tapped list position is mapped to a
 * wrapped position by the fragment's adapter, and that position indexes the fragment's menu
 * converter.
 */
package com.welritor.erp.library.ui.menu;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.model.MenuModel;

class MenuChildesItemClickListener implements AdapterView.OnItemClickListener {
    final MenuChildesFragment fragment;

    MenuChildesItemClickListener(MenuChildesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int absolution = fragment.adapter.toWrappedPosition(position);
        MenuModel item = fragment.menuConverter.getMenuModel(absolution);
        fragment.openMenu(item);
    }

}
