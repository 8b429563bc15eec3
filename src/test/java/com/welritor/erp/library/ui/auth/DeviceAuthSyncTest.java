/*
 * Each test starts the server and a signed-in AuthActivity on its last page, then drives
 * ERPSettingActivity, the device gate, by hand. Robolectric only records started activities, so
 * the test builds the gate from the recorded Intent and feeds its result back with receiveResult.
 * authResult is polled as the gate's state: "-1" after checking an unauthorised device and "0"
 * after a submit. The tests cover approval by the server, switching account at the gate, and
 * leaving it without authorisation.
 */
package com.welritor.erp.library.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.welritor.android.common.UniqueCode;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The device-authorisation sync of the signed-in account (AuthActivity's last page) and the gate
 * it leads to when the device is not authorised.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthSyncTest {
    /**
     * A new server per test, stopped in tearDown, so stored devices and SMS do not carry over
     * between tests.
     */
    private StandInServer server;
    private AuthBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // startServer runs before signIn so the sign-in starts from an emptied store and no token
        // in memory.
        server = AuthTestSupport.startServer();
        activity = AuthTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unauthorisedDeviceGoesThroughTheGateToTheErpPassword() throws Exception {
        // The gate is started with request code 1; the ERP password screen comes later with
        // request code 0, as asserted at the end.
        ShadowActivity.IntentForResult gate = AuthTestSupport.waitForStarted(activity);
        assertEquals(ERPSettingActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(1, gate.requestCode);

        final ERPSettingActivity setting = Robolectric.buildActivity(ERPSettingActivity.class, gate.intent).setup().get();
        AuthTestSupport.waitFor(() -> "-1".equals(setting.authResult));
        ListView list = AuthTestSupport.find(setting.getWindow().getDecorView(), ListView.class);
        // performItemClick with a null view and the row index held by the gate (rowCommit and the
        // others) calls the list's item-click listener as a tap would.
        list.performItemClick(null, setting.rowCommit, 0);
        Intent editor = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(AuthCommitInfoActivity.class.getName(), editor.getComponent().getClassName());
        // Supplies the editor's reply directly; the text in argument_key_text is what the submit
        // sends, as the comment stored on the first device shows.
        shadowOf(setting).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("argument_key_text", "仓库PDA"));
        list.performItemClick(null, setting.rowSubmit, 0);
        // A submit moves authResult to "0" without yet letting the device through; it passes only
        // after the server approves it.
        AuthTestSupport.waitFor(() -> "0".equals(setting.authResult));
        assertEquals("仓库PDA", server.data().devices().get(0).comment);

        // Approval is made on the server only; the gate learns of it on refresh, which then fills
        // the facade_app session.
        server.data().approveWaitingDevices(StandInData.PHONE);
        list.performItemClick(null, setting.rowRefresh, 0);
        AuthTestSupport.waitFor(() -> SessionCache.getInstance().getFacade("facade_app") != null);
        // Item 0 of the gate's bar leaves it; once authorised it gives RESULT_OK, whereas in
        // leavingTheGateUnauthorisedGivesNoPass the same item asks first.
        AuthTestSupport.pressItem(setting, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // Handing RESULT_OK back to the sign-in pages makes them start ERPAuthActivity with
        // request code 0.
        shadowOf(activity).receiveResult(gate.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ERPAuthActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(0, next.requestCode);
    }

    @Test
    public void switchingAccountAtTheGateSyncsTheNewAccount() throws Exception {
        // Authorises the second phone for this device before the gate opens, so after the switch
        // the new account's sync goes straight to ERPAuthActivity.
        server.data().authoriseDevice(StandInData.NEW_PHONE, UniqueCode.create(activity));
        ShadowActivity.IntentForResult gate = AuthTestSupport.waitForStarted(activity);
        final ERPSettingActivity setting = Robolectric.buildActivity(ERPSettingActivity.class, gate.intent).setup().get();
        AuthTestSupport.waitFor(() -> "-1".equals(setting.authResult));
        // rowLogout ends the gate with a result that, passed back, returns the pages to the phone
        // page, where signInAsNewPhone waits for page 1.
        AuthTestSupport.find(setting.getWindow().getDecorView(), ListView.class).performItemClick(null, setting.rowLogout, 0);
        shadowOf(activity).receiveResult(gate.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        AuthTestSupport.signInAsNewPhone(server, activity);
        ShadowActivity.IntentForResult next = AuthTestSupport.waitForStarted(activity);
        assertEquals(ERPAuthActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void leavingTheGateUnauthorisedGivesNoPass() throws Exception {
        // Built without an Intent; the sign-in from setUp still stands, so the check gives "-1"
        // for this unauthorised device.
        final ERPSettingActivity setting = Robolectric.buildActivity(ERPSettingActivity.class).setup().get();
        AuthTestSupport.waitFor(() -> "-1".equals(setting.authResult));
        // Leaving while unauthorised shows a question instead of finishing; the negative button
        // keeps the gate open, and only the positive one, pressed by confirm, finishes it with
        // RESULT_CANCELED and no facade_app session.
        AuthTestSupport.pressItem(setting, 0);
        assertFalse(setting.isFinishing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设备未获取授权,是否退出应用?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(setting.isFinishing());
        AuthTestSupport.pressItem(setting, 0);
        AuthTestSupport.confirm();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
        assertNull(SessionCache.getInstance().getFacade("facade_app"));
    }
}
