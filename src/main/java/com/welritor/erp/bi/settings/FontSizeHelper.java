/*
 * Stores the report font size as an index in the app_setting preferences and maps that index to a
 * text size from 14 to 22. getFontSizeLabels builds picker labels, each drawn at the size it
 * names. A label's position is the index that setFontSizeIndex saves and that getFontSize reads
 * back.
 */
package com.welritor.erp.bi.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.bi.MyApplication;

public class FontSizeHelper {
    /**
     * The order must match indexToFontSize, because a label's array position is used as its stored
     * index.
     */
    public static final String[] fontSizeNames = new String[]{"正常(14)", "大(16)", "超大(18)", "PAD专用(20)", "PAD专用(22)"};

    public static int getFontSize() {
        return indexToFontSize(getFontSizeIndex());
    }

    public static void setFontSizeIndex(int i) {
        putIntPreference("setting_report_font_size", i);
    }

    public static int getIntPreference(String key) {
        SharedPreferences preferences = getPreferences();
        // A missing key reads as 0, which maps to the normal size of 14.
        return preferences.getInt(key, 0);
    }

    public static void putIntPreference(String key, int value) {
        // commit writes synchronously, so a getFontSize right after sees the new value.
        getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * Index 1 gives 16, 2 gives 18, 3 gives 20 and 4 gives 22. Any other value, including 0 and
     * out-of-range indexes, gives 14.
     */
    private static int indexToFontSize(int i) {
        if (i == 1) {
            return 16;
        } else if (i == 2) {
            return 18;
        } else if (i == 3) {
            return 20;
        } else if (i == 4) {
            return 22;
        } else {
            return 14;
        }
    }

    private static CharSequence createSizedText(String text, int fontSize) {
        SpannableString sizedText = new SpannableString(text);
        // The span covers the whole label.
        sizedText.setSpan(new AbsoluteSizeSpan(AndroidUtilities.dp(fontSize)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sizedText;
    }

    public static CharSequence[] getFontSizeLabels() {
        CharSequence[] labels = new CharSequence[fontSizeNames.length];
        for (int i = 0; i < fontSizeNames.length; i++) {
            // Each label is sized by its own index, so label 2 shows at 18.
            labels[i] = createSizedText(fontSizeNames[i], indexToFontSize(i));
        }
        return labels;
    }

    public static int getFontSizeIndex() {
        return getIntPreference("setting_report_font_size");
    }

    private static SharedPreferences getPreferences() {
        // Every call reads the private "app_setting" file through the application context.
        return MyApplication.applicationContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }
}
