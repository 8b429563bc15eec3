/*
 * Guards the inventory completion request. Once the fragment's completed flag is set, a click only
 * shows a toast. Otherwise it calls prepareComplete and then requestComplete, in that order.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;
import android.widget.Toast;

class CompletedSubmitClickListener implements View.OnClickListener {
    final InventoryCompletedFragment fragment;

    CompletedSubmitClickListener(InventoryCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.fragment.completed) {
            Toast.makeText(this.fragment.getActivity(), "已经成功执行盘点完成操作", Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.prepareComplete();
            this.fragment.requestComplete();
        }

    }
}
