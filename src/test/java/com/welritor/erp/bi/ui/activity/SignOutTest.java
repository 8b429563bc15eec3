/*
 * Starts the server and signs in to ERP before each test, then checks both exits from a signed-in
 * account. Logout calls AuthRedirect.redirectToAuth directly and inspects the intent the
 * application starts. Password change fills ChangePasswordActivity's three fields, presses menu
 * item 1, and then checks the stored password in the server data and the next started activity.
 */
package com.welritor.erp.bi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welritor.erp.bi.util.AuthRedirect;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Log out and change password of a signed-in account: both end on the sign-in pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutKeepsThePhoneAndOpensTheSignInPages() throws Exception {
        AuthRedirect.redirectToAuth(RuntimeEnvironment.getApplication(), true);

        // The redirect starts from the application context, so the intent is read from the
        // application shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks only CLEAR_TASK, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // After logout the session cache no longer holds the "facade_app" facade.
        assertNull(SessionCache.getInstance().getFacade("facade_app"));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        // The second field, index 1, must come up filled with the signed-in phone.
        EditText phone = AuthTestSupport.fields(auth.getWindow().getDecorView()).get(1);
        assertEquals(StandInData.PHONE, phone.getText().toString());
    }

    @Test
    public void changedPasswordSignsOut() throws Exception {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        List<EditText> fields = AuthTestSupport.fields(activity.getWindow().getDecorView());
        // Field order is current password, new password and confirmation; the two new entries must
        // match.
        fields.get(0).setText(StandInData.PASSWORD);
        fields.get(1).setText("abc12345");
        fields.get(2).setText("abc12345");
        AuthTestSupport.pressItem(activity, 1);
        // The change runs off the main thread, so the server data is read only once the activity
        // is finishing.
        AuthTestSupport.waitFor(() -> activity.isFinishing());

        assertEquals("abc12345", server.data().appUser(StandInData.PHONE).password);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }
}
