/*
 * Registers a listener for EventDispatcher.EVENT_CODE_2 and opens ScannerSettingActivity, whose
 * list starts with two rows. Clicking row 1 asks ScannerTypeSelectActivity for a result. The test
 * then returns "SPP" in the "SCANNER_TYPE" extra and checks three things: the type saved in
 * ScanController, exactly one event, and five rows. The listener is removed at the end because the
 * dispatcher is shared.
 */
package com.welritor.erp.library.scanner;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welritor.extend.scanner.core.EventDispatcher;
import com.welritor.extend.scanner.core.ScanController;
import com.welritor.extend.scanner.core.ScanEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanner settings: the type chosen on the type screen is saved, announced to running scan screens
 * (the restart event) and brings up the Bluetooth rows for SPP.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerSettingActivityTest {

    @Test
    public void chosenTypeIsSavedAndAnnounced() {
        final List<Integer> events = new ArrayList<>();
        ScanEventListener listener = new ScanEventListener() {
            @Override
            public void onEvent(int id, Object... args) {
                events.add(id);
            }
        };
        // Registered before the activity starts, so an event raised during setup would also be
        // counted.
        EventDispatcher.getInstance().addListener(listener, EventDispatcher.EVENT_CODE_2);
        ScannerSettingActivity activity = Robolectric.setupActivity(ScannerSettingActivity.class);
        ListView list = activity.getListView();
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the type row; its click starts the type screen for a result instead of a plain
        // start.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerTypeSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        // Delivers the type screen's answer as if it had returned, without running that screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCANNER_TYPE", "SPP"));

        assertEquals("SPP", ScanController.getScanType(activity));
        assertEquals(1, events.size());
        // Example: SPP grows the list from 2 rows to 5, adding three Bluetooth rows.
        assertEquals(5, list.getAdapter().getCount());
        // EventDispatcher is a singleton, so a listener left registered would keep recording in
        // later tests.
        EventDispatcher.getInstance().removeListener(listener, EventDispatcher.EVENT_CODE_2);
    }
}
