package com.welritor.android.github.materialdrawer;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;

/**
 * A tap on a row selects it when it is checkable, tells the drawer's listener and closes the
 * drawer.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final Drawer.Result drawer;

    DrawerItemClickListener(Drawer.Result drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IDrawerItem item = drawer.adapter.getItem(position);
        drawer.select(position);
        if (drawer.listener != null) {
            drawer.listener.onItemClick(parent, view, position, id, item);
        }
        drawer.closeDrawer();
    }
}
