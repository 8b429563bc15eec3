package com.welritor.android.ui.Components;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes links in a TextView react to taps. A tap whose link cannot be opened (no app for the
 * URL) is dropped instead of failing.
 */
public class URLLinkMovementMethod extends LinkMovementMethod {

    private static URLLinkMovementMethod instance;

    public static URLLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new URLLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            Selection.removeSelection(buffer);
            return true;
        }
    }
}
