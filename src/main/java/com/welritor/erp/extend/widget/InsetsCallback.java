package com.welritor.erp.extend.widget;

import android.graphics.Rect;

/**
 * Hears the system window insets that a CaptureInsetsFrameLayout receives.
 */
public interface InsetsCallback {
    void onInsetsChanged(Rect insets);
}
