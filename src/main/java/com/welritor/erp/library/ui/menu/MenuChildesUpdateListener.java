/*
 * Reports the result of a favorite update to the fragment as an error text, which is null when the
 * update succeeded.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class MenuChildesUpdateListener extends Listener {
    final MenuChildesFragment fragment;

    MenuChildesUpdateListener(MenuChildesFragment fragment) {
        this.fragment = fragment;
    }

    public void onUpdateResult(String result) {
        // Only a result that parses as "true" (case-insensitive) counts as success. Any other
        // string, and a null result, gives the fixed failure text.
        String error = Boolean.valueOf(result).booleanValue() ? null : "更新失败";
        this.fragment.onFavoriteUpdated(error);
    }

    @Override
    public void onError(NetroidError error) {
        // An error with no message falls back to the same fixed failure text.
        fragment.onFavoriteUpdated(error.getMessage() != null ? error.getMessage() : "更新失败");
    }

    @Override
    public void onSuccess(Object obj) {
        onUpdateResult((String) obj);
    }
}
