package com.welritor.erp.library.ui.auth;

import com.welritor.android.AndroidUtilities;

import java.util.TimerTask;

/**
 * SmsCodeView's resend wait: each run takes a second off and shows what is left on the UI thread.
 */
class SmsCountdownTask extends TimerTask {
    final SmsCodeView view;

    SmsCountdownTask(SmsCodeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.countdownMillis -= 1000;
        AndroidUtilities.runOnUIThread(new SmsCountdownLabel(view));
    }
}
