package com.welritor.android.ui.Components;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes command links (URLSpanBotCommand) in a TextView react to taps; the selection a tap leaves
 * behind is removed when the finger lifts.
 */
public class BotLinkMovementMethod extends LinkMovementMethod {

    private static BotLinkMovementMethod instance;

    public static BotLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new BotLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result;
        try {
            result = super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            result = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Selection.removeSelection(buffer);
        }
        return result;
    }
}
