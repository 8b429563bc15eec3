/*
 * Click handler for the load-more footer that starts the next page through the adapter's listener.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class BriefMoreClickListener implements View.OnClickListener {

    final BillBriefAdapter2 adapter;
    final MoreViewHolder holder;

    BriefMoreClickListener(BillBriefAdapter2 adapter, MoreViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing; otherwise the progress shows at once, before
        // the listener starts loading.
        if (adapter.listener != null) {
            holder.moreProgress.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.INVISIBLE);

            adapter.listener.onLoadMoreClick();
        }
    }
}
