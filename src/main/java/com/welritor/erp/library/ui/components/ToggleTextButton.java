/*
 * Switches a TextView between a normal label and a loading label, both given as string resource
 * ids. The view is disabled and unclickable while loading.
 */
package com.welritor.erp.library.ui.components;

import android.widget.TextView;

class ToggleTextButton {
    private final TextView textView;
    private final int normalText;
    private final int loadingText;
    private boolean loading = false;

    public ToggleTextButton(TextView textView, int normalTextRes, int loadingTextRes) {
        this.textView = textView;
        this.normalText = normalTextRes;
        this.loadingText = loadingTextRes;
        // Calling stopLoading here makes every new instance start enabled and showing the normal
        // label.
        stopLoading();
    }

    public static ToggleTextButton create(TextView textView, int normalTextRes, int loadingTextRes) {
        return new ToggleTextButton(textView, normalTextRes, loadingTextRes);
    }

    private void applyState(boolean value) {
        textView.setEnabled(!value);
        textView.setClickable(!value);
        // The int overload of setText looks the value up as a string resource.
        textView.setText(value ? loadingText : normalText);
    }

    public void startLoading() {
        loading = true;
        applyState(loading);
    }

    public void stopLoading() {
        loading = false;
        applyState(loading);
    }
}
