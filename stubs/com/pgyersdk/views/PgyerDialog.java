// Stand-in for the Pgyer SDK's com.pgyersdk.views.PgyerDialog (the SDK is served by no registry).
// Only the members this project calls: the title colours of the SDK's dialog (PgyFeedback's), which
// paintTitle applies.
package com.pgyersdk.views;

import android.graphics.Color;
import android.widget.TextView;

public class PgyerDialog {
    static int titleBackgroundColor = Color.WHITE;
    static int titleTextColor = Color.BLACK;

    public static void setDialogTitleBackgroundColor(String color) {
        titleBackgroundColor = Color.parseColor(color);
    }

    public static void setDialogTitleTextColor(String color) {
        titleTextColor = Color.parseColor(color);
    }

    /** Gives a dialog's title view the colours set above. */
    public static void paintTitle(TextView title) {
        title.setBackgroundColor(titleBackgroundColor);
        title.setTextColor(titleTextColor);
    }
}
