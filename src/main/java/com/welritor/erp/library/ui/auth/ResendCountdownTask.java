package com.welritor.erp.library.ui.auth;

import android.view.View;

/**
 * Refreshes the countdown label on each run, reading the remaining millis from page.owner at that
 * moment rather than keeping its own copy.
 */
class ResendCountdownTask implements Runnable {
    final CountdownTask page;

    ResendCountdownTask(CountdownTask page) {
        this.page = page;
    }

    // Shows the time left until resending is allowed, or re-enables resending once it has run out.
    @Override
    public void run() {
        if (page.owner.countdownMillis > 0) {
            // Whole minutes and leftover seconds. For example, 125000 ms gives m=2 and s=5, which
            // shows as "2:05".
            int m = page.owner.countdownMillis / 1000 / 60;
            int s = (page.owner.countdownMillis / 1000) - (m * 60);
            page.owner.countdownView.setText(String.format("在 %1$d:%2$02d 之后可以重新发送", m, s));
            page.owner.resendView.setVisibility(View.GONE);
        } else {
            page.owner.countdownView.setText("");
            page.owner.resendView.setVisibility(View.VISIBLE);
            // stopTimer is called only on this branch, once the remaining time is zero or below.
            page.owner.stopTimer();
        }
    }
}
