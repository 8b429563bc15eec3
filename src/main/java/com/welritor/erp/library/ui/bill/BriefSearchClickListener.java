/*
 * Search button handler for BillBriefFragment. An empty box shows a toast and no search runs.
 * Otherwise braces are removed from the text and the rest is searched.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.config.MessageHelper;

class BriefSearchClickListener implements View.OnClickListener {

    final BillBriefFragment owner;

    BriefSearchClickListener(BillBriefFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String keyword = owner.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            MessageHelper.showShortToast(owner.getActivity(), "筛选条件不能为空");
        } else {
            // Every brace is removed, so "a{b}" becomes "ab". Text made only of braces passes the
            // empty check above and searches an empty string.
            keyword = keyword.replace("{", "").replace("}", "");
            owner.search(keyword);
        }
    }
}
