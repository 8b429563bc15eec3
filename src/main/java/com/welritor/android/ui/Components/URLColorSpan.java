package com.welritor.android.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link to the URL drawn in the given colour without an underline; a tap opens the URL.
 */
public class URLColorSpan extends URLSpan {

    private final int color;

    public URLColorSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
