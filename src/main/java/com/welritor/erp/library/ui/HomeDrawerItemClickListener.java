/*
 * Dispatches taps in the home drawer by item identifier. 1001 opens the settings intent, 1003 runs
 * an update check that also reports when the app is current, 1004 opens a feedback dialog, and
 * 1002 refreshes the session facades and finishes the home activity. Main tabs 100 to 102 go to
 * onMainItemClicked, and every other identifier goes to onExtraItemClicked. The boolean results of
 * these hooks are ignored.
 */
package com.welritor.erp.library.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.views.PgyerDialog;
import com.welritor.android.github.materialdrawer.Drawer;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.erp.library.account.SessionManager;

class HomeDrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final BaseHomeActivity activity;

    HomeDrawerItemClickListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, IDrawerItem drawerItem) {
        // Taps that carry no drawer item are ignored.
        if (drawerItem != null) {
            /**
             * 设置
             */
            if (drawerItem.getIdentifier() == 1001) {
                Intent intent = activity.getSettingsIntent();
                // Subclasses may return null to make the settings entry do nothing.
                if (null != intent) {
                    activity.startActivity(intent);
                }
            }
            /**
             * 软件版本
             */
            else if (drawerItem.getIdentifier() == 1003) {
                activity.checkForUpdates(true);
            }
            /**
             * 用户反馈
             */
            else if (drawerItem.getIdentifier() == 1004) {
                // The dialog title colors are set before the dialog is shown so they apply to it.
                PgyerDialog.setDialogTitleBackgroundColor("#eeeeee");
                PgyerDialog.setDialogTitleTextColor("#212121");
                PgyFeedback.getInstance().showDialog(activity);
            }
            /**
             * 退出
             */
            else if (drawerItem.getIdentifier() == 1002) {
                // Session facades are refreshed before the activity finishes, while the activity
                // can still serve as the context.
                SessionManager.refreshFacades(activity);
                activity.finish();
            }
            //Handle clicks
            else if (drawerItem.getIdentifier() == 100) {
                activity.onMainItemClicked(drawerItem);
            } else if (drawerItem.getIdentifier() == 101) {
                activity.onMainItemClicked(drawerItem);
            } else if (drawerItem.getIdentifier() == 102) {
                activity.onMainItemClicked(drawerItem);
            } else {
                // Any identifier not matched above, including extra items supplied by subclasses,
                // is passed to the extra-item hook.
                activity.onExtraItemClicked(drawerItem);
            }
        }
    }
}
