/*
 * Runs the cached menu action once the permission check for a menu passes.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.erp.library.menu.MenuRightCallback;
import com.welritor.erp.library.menu.MenuRightChecker;
import com.welritor.erp.library.config.ToastHelper;

class FragmentLoadCallback implements MenuRightCallback {
    final MenuBaseFragment fragment;

    FragmentLoadCallback(MenuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuRightChecked(MenuRightChecker checker, boolean isRight, String message) {
        // By setProgressVisible's contract, true hides the checking progress. This happens first
        // whether or not access was granted, and a denial is then shown as a toast.
        fragment.setProgressVisible(true);
        if (!isRight) {
            ToastHelper.showToast(fragment.getActivity(), message);
        } else {
            fragment.menuCache.execute();
        }
    }
}
