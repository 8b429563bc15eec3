/*
 * Turns text typed into a field, for example by a scanner acting as a keyboard, into scan events.
 * Each text change replaces the buffer. A trailing carriage return and line feed, the Enter key,
 * or a done, next or search editor action submits the buffer, which is stripped of whitespace and
 * fired as scan data. The submitted flag blocks repeat submissions until new text arrives, and
 * setEnabled(false) stops both buffering and submitting.
 */
package com.welritor.erp.library.scanner;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welritor.extend.scanner.core.EventDispatcher;
import com.welritor.extend.scanner.core.ScannerUtils;

public class ScannerInputListener implements TextWatcher, View.OnKeyListener, TextView.OnEditorActionListener {
    private String buffer;
    private boolean submitted = false;
    private boolean handled = false;
    private boolean pendingEnter = false;
    private boolean enabled = true;

    /**
     * clearBuffer is true on the first call and after any submit, resetting pendingEnter and
     * submitted. The method returns false only when it submitted. Example: text "12\r" sets
     * pendingEnter, then "12\r\n" ends with a line feed and submits.
     */
    private boolean processChar(boolean clearBuffer, String ch) {
        boolean result = true;
        if (clearBuffer) {
            buffer = null;
            pendingEnter = false;
            submitted = false;
        }
        // The buffer holds the whole current text, not just the new character, because
        // onTextChanged passes the full field content.
        buffer = ch;
        if (buffer != null && buffer.endsWith("\r")) {
            pendingEnter = true;
        } else if (buffer != null && buffer.endsWith("\n")) {
            if (pendingEnter || buffer.endsWith("\r\n")) {
                submit();
                result = false;
            } else {
                pendingEnter = false;
            }
        } else {
            pendingEnter = false;
        }
        return result;
    }

    private String takeBuffer() {
        if (TextUtils.isEmpty(buffer)) {
            buffer = "";
        }
        // An empty or null result from stripWhitespace becomes an empty string, so the event never
        // carries null.
        String result = ScannerUtils.stripWhitespace(buffer);
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        buffer = null;
        return result;
    }

    public void submit() {
        if (enabled) {
            if (!submitted) {
                // Resetting handled makes the next onTextInput clear the buffer state first.
                handled = false;
                String result = takeBuffer();
                EventDispatcher.getInstance()
                        .fireEvent(EventDispatcher.EVENT_SCAN_DATA, result);
                // After this, a second Enter or editor action without new text input fires
                // nothing; the next onTextInput finds the buffer empty and clears submitted.
                submitted = true;
                buffer = null;
            }
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        onTextInput(charSequence.toString());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        if(actionId== EditorInfo.IME_ACTION_DONE||actionId== EditorInfo.IME_ACTION_NEXT||actionId== EditorInfo.IME_ACTION_SEARCH){
            result = true;
            submit();
        }
        return result;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Enter is consumed after submitting, and Tab is consumed without action; other keys pass
        // through to default handling.
        if (i == KeyEvent.KEYCODE_ENTER) {
            submit();
            return true;
        }
        if (i == KeyEvent.KEYCODE_TAB) {
            return true;
        }
        return false;
    }

    public void onTextInput(String text) {
        if (enabled) {
            if (submitted) {
                if (TextUtils.isEmpty(buffer)) {
                    submitted = false;
                } else if (!TextUtils.equals(buffer, text)) {
                    submitted = false;
                }
            }
            handled = processChar(!handled, text);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
