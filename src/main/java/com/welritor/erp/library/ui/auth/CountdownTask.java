package com.welritor.erp.library.ui.auth;

import com.welritor.android.AndroidUtilities;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    private final SmsResetPasswordView view;

    CountdownTask(SmsResetPasswordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final double currentTime = System.currentTimeMillis();
        // Subtracts wall-clock elapsed time; the compound assignment narrows to int, e.g. 60000 -
        // 1003.0 leaves 58997.
        view.countdownMillis -= currentTime - view.lastTickTime;
        view.lastTickTime = currentTime;
        // The Timer runs off the UI thread, so view updates are posted.
        AndroidUtilities.runOnUIThread(new ResendCountdownTask(this));
    }
}
