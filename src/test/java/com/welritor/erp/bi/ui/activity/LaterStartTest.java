/*
 * Each test starts after setUp has signed in through AuthTestSupport and waited for the started
 * activity, which leaves a stored app-server token. start() builds IntroActivity, asserts its
 * start button is INVISIBLE, and returns the first activity IntroActivity starts for result. That
 * target and request code depend on whether the server has authorised the device. The third test
 * follows the path past the gate: the switch-account row returns a result to IntroActivity, which
 * opens AuthActivity for a new phone's sign-in, and that sign-in leads back to the gate.
 */
package com.welritor.erp.bi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.auth.ERPAuthActivity;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A later start of the launcher with a stored app-server token: IntroActivity syncs the device
 * authorisation by itself and goes on without the start button.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    private StandInServer server;
    /**
     * Set by start(); the switch test delivers the gate's result to this activity.
     */
    private IntroActivity intro;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.waitForStarted(AuthTestSupport.signIn());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShadowActivity.IntentForResult start() throws Exception {
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Checked right after setup, before any waiting, so it reflects how the screen first comes
        // up.
        assertEquals(View.INVISIBLE, intro.findViewById(com.welritor.erp.bi.R.id.start_messaging_button).getVisibility());
        return AuthTestSupport.waitForStarted(intro);
    }

    @Test
    public void authorisedDeviceGoesToTheErpPassword() throws Exception {
        // The device is authorised before start, so IntroActivity's own sync already finds it
        // authorised.
        AuthTestSupport.authoriseDevice(server, RootApplication.applicationContext);
        ShadowActivity.IntentForResult next = start();
        assertEquals(ERPAuthActivity.class.getName(), next.intent.getComponent().getClassName());
        // The ERP password page is opened with request code 0, and the gate with 1.
        assertEquals(0, next.requestCode);
    }

    @Test
    public void unauthorisedDeviceGoesToTheGate() throws Exception {
        ShadowActivity.IntentForResult next = start();
        assertEquals(ERPSettingActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
    }

    @Test
    public void switchingAccountAtTheGateOpensThePhonePage() throws Exception {
        ShadowActivity.IntentForResult gate = start();
        // The gate is built from the intent IntroActivity asked to start.
        ERPSettingActivity setting = Robolectric.buildActivity(ERPSettingActivity.class, gate.intent).setup().get();
        ListView list = AuthTestSupport.find(setting.getWindow().getDecorView(), ListView.class);
        // The last row switches the authorised account.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        // Robolectric does not pass results between activities, so the gate's result code and data
        // are handed to IntroActivity by hand, against the gate's own intent.
        shadowOf(intro).receiveResult(gate.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        Intent pages = shadowOf(intro).getNextStartedActivity();
        // Clearing the queue leaves no older start recorded on the intro shadow.
        shadowOf(intro).clearNextStartedActivities();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, pages).setup().get();
        AuthTestSupport.signInAsNewPhone(server, auth);
        ShadowActivity.IntentForResult next = AuthTestSupport.waitForStarted(auth);
        // A new phone has no authorised device, so after sign-in the flow ends on the gate again.
        assertEquals(ERPSettingActivity.class.getName(), next.intent.getComponent().getClassName());
    }
}
