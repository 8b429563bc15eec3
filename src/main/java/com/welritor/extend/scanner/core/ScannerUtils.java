/*
 * Small static helpers for scanner input and UI: whitespace removal for scanned codes, launching
 * the app's scanner settings screen, hiding the soft keyboard, and filling an EditText.
 */
package com.welritor.extend.scanner.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScannerUtils {

    public static String stripWhitespace(final String data) {
        if (!TextUtils.isEmpty(data)) {
            // "\\s*" also matches empty strings, but replacing those with "" changes nothing. The
            // net effect removes every whitespace character, so "A B\t1" becomes "AB1".
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(data);
            String dest = matcher.replaceAll("");
            return dest;
        } else {
            // null and "" are returned as they are.
            return data;
        }
    }

    public static void openScannerSettings(Context context) {
        // The action is built from the package name plus ".SCANNER_SETTING". If no activity
        // handles it, startActivity throws ActivityNotFoundException.
        String action = context.getPackageName() + ".SCANNER_SETTING";
        Intent intent = new Intent(action);
        context.startActivity(intent);
    }

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void setTextAndMoveCursor(EditText editText, String value) {
        if (editText != null) {
            editText.setText(value);
            // A null value leaves the cursor at 0. Otherwise the cursor goes after the last
            // character.
            editText.setSelection(value == null ? 0 : value.length());
            hideSoftKeyboard(editText);
        }
    }
}
