package com.welritor.android.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A command link inside a text: drawn in the link colour without an underline. Subclasses say
 * in onClick what a tap does.
 */
public class URLSpanBotCommand extends URLSpan {

    public URLSpanBotCommand(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
