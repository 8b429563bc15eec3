/*
 * Handles a footer tap by asking the adapter's listener to load more, and redraws the list only
 * when it reports a load started; with no listener the tap does nothing.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FooterLoadMoreClickListener implements View.OnClickListener {
    final DataSelectAdapter adapter;

    FooterLoadMoreClickListener(DataSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if ((this.adapter.listener != null) && (this.adapter.listener.loadMore())) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
