/*
 * Checks MessageHelper.showAlert against the process-wide SessionCache. The first test shows the
 * same alert twice: once with the cache cleared, when the negative "report" button is hidden, and
 * once after a "facade_terminal" facade and its session are stored. The negative button then
 * starts ErrorApplyActivity with the message in the "error" extra. The second test passes a null
 * message, checks the placeholder text shown, and confirms the report screen built from that
 * intent finishes at once.
 */
package com.welritor.erp.library.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.ErrorApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Error alerts offer "report problem" only while a terminal session is cached; it opens the
 * report screen with the error text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {

    @Test
    public void reportButtonNeedsTerminalSessionAndCarriesError() {
        // The cache is a process-wide singleton: start from a fresh install's empty cache.
        SessionCache.getInstance().removeFacades();
        // A bare Activity is enough to host the alert and to record the started intent.
        Activity activity = Robolectric.setupActivity(Activity.class);
        MessageHelper.showAlert(activity, "出错", "boom");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // GONE rather than INVISIBLE: with no terminal session the report button takes no space.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Dismissing first keeps getLatestDialog from mixing up the two alerts.
        alert.dismiss();

        // Both the facade URL and a session holding USERGUID are stored, which is what makes a
        // terminal session count as cached here.
        SessionCache.getInstance().putFacade("facade_terminal", "http://terminal.example:92/Terminals/");
        HashMap<String, Object> login = new HashMap<>();
        login.put("USERGUID", "terminal-token");
        SessionCache.getInstance().saveSession("facade_terminal", login);
        MessageHelper.showAlert(activity, "出错", "boom");
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("boom", next.getStringExtra("error"));
    }

    @Test
    public void reportingAnEmptyErrorClosesTheReportScreen() {
        // The session is set up again rather than relied on from the other test, since JUnit does
        // not fix the order of tests.
        SessionCache.getInstance().putFacade("facade_terminal", "http://terminal.example:92/Terminals/");
        HashMap<String, Object> login = new HashMap<>();
        login.put("USERGUID", "terminal-token");
        SessionCache.getInstance().saveSession("facade_terminal", login);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An exception without a message reaches the alert as null.
        MessageHelper.showAlert(activity, "提示", new RuntimeException().getMessage());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null message is shown as this fixed placeholder text instead of being left empty.
        assertEquals("空错误", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Setup runs the report screen's onCreate, which must finish it for an empty error.
        ErrorApplyActivity report = Robolectric.buildActivity(ErrorApplyActivity.class, next).setup().get();
        assertTrue(report.isFinishing());
    }
}
