/*
 * On click, reads this device's unique id and opens the application server list only when that id
 * is present.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;
import android.text.TextUtils;

import com.welritor.erp.library.account.UniqueIdHelper;

class FacadeUrlListClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceForFacadeUrlList list;

    FacadeUrlListClickListener(PreferenceForFacadeUrlList list) {
        this.list = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String sid = UniqueIdHelper.getUniqueId(this.list.getContext());
        // Without an id, loading is switched off and openUrl is called with a fixed message; the
        // click still counts as handled.
        if (TextUtils.isEmpty(sid)) {
            this.list.setLoadingState(false, null);
            this.list.openUrl("授权码读取错误，请重新申请授权！");
            return true;
        }
        this.list.showFacadeList();
        return true;
    }
}
