/*
 * Timer task behind the SMS resend countdown; each tick subtracts the real elapsed time from the
 * view's remaining milliseconds and posts the display update to the UI thread.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.AndroidUtilities;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SmsResetPasswordView owner;

    CountdownTask(SmsResetPasswordView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        final double currentTime = System.currentTimeMillis();
        // Uses measured elapsed time rather than a fixed 1000 so late ticks don't drift; for
        // example, a tick 1030 ms after the last one removes 1030 ms.
        owner.countdownMillis -= currentTime - owner.lastTickTime;
        owner.lastTickTime = currentTime;
        AndroidUtilities.runOnUIThread(new ResendCountdownTask(this));
    }
}
