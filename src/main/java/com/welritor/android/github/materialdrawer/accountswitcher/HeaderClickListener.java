package com.welritor.android.github.materialdrawer.accountswitcher;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

/**
 * A tap on the account header opens a menu of its profiles and setting rows, in list order; the
 * menu item id is the index into the list.
 */
class HeaderClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    final AccountHeader.Result header;

    HeaderClickListener(AccountHeader.Result header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        for (int i = 0; i < header.profiles.size(); i++) {
            IProfile profile = header.profiles.get(i);
            menu.getMenu().add(Menu.NONE, i, i, profile.getName() != null ? profile.getName() : profile.getEmail());
        }
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        header.onProfileChosen(header.profiles.get(item.getItemId()));
        return true;
    }
}
