// Stand-in for the Pgyer SDK's com.pgyersdk.views.PgyerDialog (the SDK is served by no registry).
// Only the members this project calls; the stand-in shows no dialog, so the colours are unused.
package com.pgyersdk.views;

public class PgyerDialog {

    public static void setDialogTitleBackgroundColor(String color) {
    }

    public static void setDialogTitleTextColor(String color) {
    }
}
