/*
 * Static UI helpers: a shared time zone, two fixed instants parsed once at class load, a converter
 * from brace-marked text to bold coloured spans, a hard app exit, and a text check for
 * non-negative decimal input.
 */
package com.welritor.erp.library.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.welritor.erp.library.AttrIds;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.config.DateTimeUtils;

import java.util.TimeZone;

public class AppUtils {
    /**
     * Public and not final, so any code can replace the zone for every later reader.
     */
    public static TimeZone timeZone = TimeZone.getTimeZone("Europe/Brussels");
    public static final long startTime;
    public static final long endTime;
    /**
     * boldSpan and colorSpan serve only as templates. highlightBraces copies their style and
     * colour into new spans for each pair, because setting the same span object again on one
     * Spannable moves it instead of adding a second range.
     */
    private static StyleSpan boldSpan  = new StyleSpan(Typeface.BOLD);
    private static ForegroundColorSpan colorSpan = new ForegroundColorSpan(-12627531);

    private static final int[] actionBarAttrs = {AttrIds.actionBarSize};

    static {
        // Both instants come from fixed ISO-8601 strings with an explicit +01:00 offset, so the
        // device zone does not affect them.
        startTime = DateTimeUtils.parseTime("2010-11-15T08:00:00.000+01:00");
        endTime = DateTimeUtils.parseTime("2010-11-19T12:50:00.000+01:00");
    }

    /**
     * Removes each '{' and the next '}', and sets the bold and color spans over the text between
     * them. j counts characters already deleted, 2 per pair, to shift later indices. For example,
     * "a{bc}d" becomes "abcd" with the span over 1..3 ("bc").
     */
    public static Spannable highlightBraces(String paramString) {
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(paramString);
        int k = -1;
        int j = 0;
        while (true) {
            // k starts at -1, which indexOf treats as 0; after that, the search for the next '{'
            // resumes at the previous '}'.
            int i = paramString.indexOf('{', k);
            if (i == -1)
                break;
            k = paramString.indexOf('}', i);
            localSpannableStringBuilder.delete(i - j, i - j + 1);
            localSpannableStringBuilder.delete(k - j - 1, k - j);
            localSpannableStringBuilder.setSpan(new StyleSpan(boldSpan.getStyle()), i - j, k - j - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            localSpannableStringBuilder.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), i - j, k - j - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            j += 2;
        }
        return localSpannableStringBuilder;
    }

    /**
     * refreshFacades and finish run first, because killProcess ends the process at once and no
     * later statement would run.
     */
    public static void exitApp(Activity paramActivity) {
        SessionManager.refreshFacades(paramActivity);
        paramActivity.finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * Passes only non-empty text with no '-', no leading or trailing '.', and no leading '0'
     * unless the text is "0" alone or starts with "0.". So "0.5" and "0" pass, while "05", "1."
     * and "-1" fail.
     */
    public static boolean isValidDecimal(String paramString) {
        return (!TextUtils.isEmpty(paramString)) && (paramString.indexOf("-") < 0) && (!paramString.startsWith(".")) && (!paramString.endsWith(".")) && (!paramString.startsWith("-.")) && ((!paramString.startsWith("0")) || (paramString.startsWith("0.")) || (paramString.length() <= 1));
    }
}
