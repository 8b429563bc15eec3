/*
 * Calls JumpBaseReceiver.onReceive directly with a request type and menu JSON, then reads the next
 * started activity from the application shadow. Type 0 with a menutype 1 menu starts
 * BillTemplateActivity in a new task, taking its title and template guid from the JSON. Type 5
 * starts nothing.
 */
package com.welritor.erp.library.receiver;

import android.app.Application;
import android.content.Intent;

import com.welritor.erp.library.ui.phone.BillTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A jump broadcast carrying a menu as JSON opens that menu's screen in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpBaseReceiverTest {

    @Test
    public void billTemplateMenuOpensItsTemplate() {
        Application app = RuntimeEnvironment.getApplication();
        // Within the JSON, name becomes the "TITLE" extra and menuparams becomes
        // "BILLTEMPLATEGUID"; menutype 1 picks the bill template screen.
        Intent jump = new Intent().putExtra("EXTRA_REQUESTTYPE", 0)
                .putExtra("EXTRA_REQUESTPARAMS", "{\"name\":\"销售订单\",\"menutype\":1,\"menuparams\":\"T-0001\"}");
        new JumpBaseReceiver().onReceive(app, jump);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BillTemplateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("销售订单", started.getStringExtra("TITLE"));
        assertEquals("T-0001", started.getStringExtra("BILLTEMPLATEGUID"));
        // The mask tests only the NEW_TASK bit, which a start from a non-activity context needs;
        // other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request type 5 leads to no activity start, so the next started activity is null.
        new JumpBaseReceiver().onReceive(app, new Intent().putExtra("EXTRA_REQUESTTYPE", 5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
