/*
 * The device is authorised before signIn, so the sync on the last page starts ERPAuthActivity
 * directly instead of the gate; setUp builds that activity from the recorded Intent. One test
 * enters a wrong and then the right ERP password, checks that the new facade_app token is a
 * session the server knows, and that HomeActivity is started and stays open. The other switches
 * account and expects the phone page, with the first phone still in the app_server token.
 */
package com.welritor.erp.library.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welritor.erp.bi.ui.activity.HomeActivity;
import com.welritor.erp.library.RootApplication;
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
import org.robolectric.shadows.ShadowToast;

/**
 * ERPAuthActivity, reached by the sync of an authorised device: the bound ERP user's password.
 */
@RunWith(RobolectricTestRunner.class)
public class ErpPasswordTest {
    private StandInServer server;
    private AuthBaseActivity auth;
    private ShadowActivity.IntentForResult started;
    private ERPAuthActivity erp;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
        // The device code comes from RootApplication.applicationContext; if it did not match the
        // code used during sync, the gate would be started instead and the class check below would
        // fail.
        AuthTestSupport.authoriseDevice(server, RootApplication.applicationContext);
        auth = AuthTestSupport.signIn();
        started = AuthTestSupport.waitForStarted(auth);
        assertEquals(ERPAuthActivity.class.getName(), started.intent.getComponent().getClassName());
        erp = Robolectric.buildActivity(ERPAuthActivity.class, started.intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void erpPasswordLogsInAndOpensHome() throws Exception {
        erp.passwordField.setText("wrong");
        // Tag 1 on the bar submits the password; a wrong one shows an error toast and leaves the
        // screen open.
        AuthTestSupport.pressItem(erp, 1);
        AuthTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(erp.isFinishing());

        erp.passwordField.setText(StandInData.ERP_PASSWORD);
        AuthTestSupport.pressItem(erp, 1);
        AuthTestSupport.waitFor(() -> erp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(erp).getResultCode());
        // The token now cached for facade_app must be a session the server issued, so the login
        // went through the server.
        assertNotNull(server.data().session(SessionCache.getInstance().getToken("facade_app")));

        // Passing the result back by hand is what makes the sign-in pages start HomeActivity.
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(erp).getResultIntent());
        Intent home = shadowOf(auth).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // HomeActivity must stay open after setup with the session just made.
        assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
    }

    @Test
    public void switchAccountGoesBackToThePhonePage() throws Exception {
        // The switch-account link asks for confirmation; confirm presses the positive button and
        // runs the looper, after which the screen reports RESULT_CANCELED.
        AuthTestSupport.findText(erp.getWindow().getDecorView(), "切换示例应用账户(手机号码)?").performClick();
        AuthTestSupport.confirm();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(erp).getResultCode());

        // RESULT_CANCELED sends the pages back to page 1, and the app_server facade still carries
        // the first phone as its token user.
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(erp).getResultIntent());
        AuthTestSupport.waitFor(() -> auth.currentViewNum == 1);
        assertEquals(StandInData.PHONE, SessionCache.getInstance().getFacade("app_server").handleToken().first);
    }
}
