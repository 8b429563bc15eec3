/*
 * Reacts to account header selections: only the manage-account entry, identifier 1, starts the
 * activity's manage-account intent, and only when that intent is not null; choosing any other
 * profile does nothing here.
 */
package com.welritor.erp.library.ui;

import android.content.Intent;
import android.view.View;

import com.welritor.android.github.materialdrawer.accountswitcher.AccountHeader;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

class HomeProfileChangedListener implements AccountHeader.OnAccountHeaderListener {
    final BaseHomeActivity activity;

    HomeProfileChangedListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileChanged(View view, IProfile profile) {
        /**
         * 管理账户
         */
        if (profile instanceof IDrawerItem && ((IDrawerItem) profile).getIdentifier() == 1) {
            Intent intent = activity.getManageAccountIntent();
            if (null != intent) {
                activity.startActivity(intent);
            }
        }
    }


}
