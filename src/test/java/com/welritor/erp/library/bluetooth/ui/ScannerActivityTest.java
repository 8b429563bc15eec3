/*
 * Checks ScannerActivity through ProbeActivity, a subclass that uses an EditText as both its
 * content and its input view and records every onScanned code. The scan type is saved with
 * ScanController.saveScanType before the activity is built, because that type decides where codes
 * come from. "OBM" codes arrive on the "com.android.scancontext" broadcast under the
 * "Scan_context" extra. "OBM_SYSTEM" codes are typed into the input and end at Enter.
 */
package com.welritor.erp.library.bluetooth.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.welritor.extend.scanner.core.ScanController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan base of the inventory screens: the saved scanner type decides where codes come from,
 * and each code reaches onScanned once.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    /**
     * Public and static so Robolectric can instantiate it as an activity.
     */
    public static class ProbeActivity extends ScannerActivity {
        final List<String> scanned = new ArrayList<>();
        EditText input;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            input = new EditText(this);
            setContentView(input);
            // The field goes to the base class after setContentView; broadcast codes are written
            // into it and typed codes are read from it.
            setInputView(input);
        }

        @Override
        protected void onScanned(String code) {
            scanned.add(code);
        }
    }

    private static void sendObmScan(Application app, String code) {
        app.sendBroadcast(new Intent("com.android.scancontext").putExtra("Scan_context", code));
        // Idling runs the broadcast receiver on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void obmBroadcastReachesResumedScreenOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ScanController.saveScanType(app, "OBM");
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();

        sendObmScan(app, "6901234567892");
        assertEquals(Collections.singletonList("6901234567892"), activity.scanned);
        assertEquals("6901234567892", activity.input.getText().toString());

        // After onPause a second broadcast must leave the count at 1, so only a resumed screen
        // receives codes.
        controller.pause();
        sendObmScan(app, "6900000000000");
        assertEquals(1, activity.scanned.size());
    }

    @Test
    public void keyboardWedgeScanEndsOnEnter() {
        ScanController.saveScanType(RuntimeEnvironment.getApplication(), "OBM_SYSTEM");
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();

        activity.input.setText("AB12");
        assertEquals(0, activity.scanned.size());
        // DOWN and UP are both sent for "AB12", yet it is recorded once, so the code is taken on
        // one edge only. "CD34" needs just the DOWN.
        activity.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        activity.input.setText("CD34");
        activity.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("AB12", "CD34"), activity.scanned);
        controller.pause();
    }
}
