/*
 * Shows short or long toasts and a non-cancelable alert dialog for messages and exceptions.
 * createAlertDialog adds a close button backed by DismissClickListener and, only when a terminal
 * token is cached, a report button that hands the message to ReportErrorClickListener.
 */
package com.welritor.erp.library.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.erp.library.http.SessionCache;

public class MessageHelper {

    /**
     * 显示短提示
     */
    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, Exception ex) {
        // A null exception shows nothing; otherwise its message is shown as a short toast.
        if (ex != null) {
            showShortToast(context, ex.getMessage());
        }
    }

    public static void showShortToast(Context context, String text) {
        // The cast selects the CharSequence overload, so both overloads share one Toast path
        // instead of recursing.
        showShortToast(context, (CharSequence) text);
    }

    /**
     * 显示警告信息
     */
    public static void showAlert(Context context, String title, String message) {
        Dialog dialog = createAlertDialog(context, title, message);
        dialog.show();
    }

    /**
     * 显示提示
     */
    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the alert without showing it; showAlert is the caller that shows it.
     */
    private static Dialog createAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(TextUtils.isEmpty(title) ? "警告" : title)
                .setMessage(TextUtils.isEmpty(message) ? "空错误" : message)
                .setCancelable(false);

        builder.setPositiveButton("关闭", new DismissClickListener());
        // The report button appears only when SessionCache holds a non-empty token for
        // "facade_terminal"; otherwise the alert has just the close button.
        if (!TextUtils.isEmpty(SessionCache.getInstance().getToken("facade_terminal"))) {
            builder.setNegativeButton("报告问题", new ReportErrorClickListener(context, message));
        }

        return builder.create();
    }
}
