// Stand-in for the Pgyer SDK's com.pgyersdk.feedback.PgyFeedback (the SDK is served by no
// registry). Only the members this project calls; it shows no feedback dialog and sends nothing.
package com.pgyersdk.feedback;

import android.app.Activity;

public class PgyFeedback {
    private static PgyFeedback instance;

    public static PgyFeedback getInstance() {
        if (instance == null) {
            instance = new PgyFeedback();
        }
        return instance;
    }

    public void showDialog(Activity activity) {
    }
}
