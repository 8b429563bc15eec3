/*
 * Runnable that makes the adapter resync its preferences when run, so that the resync can be
 * deferred.
 */
package com.welritor.erp.library.ui.card;

class CardPreferenceGroupAdapterSyncRunnable implements Runnable {
    final CardPreferenceGroupAdapter adapter;

    CardPreferenceGroupAdapterSyncRunnable(CardPreferenceGroupAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.syncMyPreferences();
    }
}
