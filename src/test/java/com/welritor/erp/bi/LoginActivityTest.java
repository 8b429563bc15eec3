/*
 * Drives LoginActivity under Robolectric against a StandInServer started before each test and
 * stopped after it, checking how the login guide moves between its pages. setUp routes code hosts
 * to the server and empties the SessionCache singleton's facades, so no session from an earlier
 * test lets the guide skip a page. Each test waits on the main looper with waitFor until a page
 * view is visible. It reads status labels through text and finds pages through shown and find,
 * which search the current activity's window by class.
 */
package com.welritor.erp.bi;

import static com.welritor.stub.server.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.android.common.UniqueCode;
import com.welritor.erp.library.account.AccountBuilder;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.preference.AuthorizeRequestDialog;
import com.welritor.erp.library.ui.verify.AuthServerView;
import com.welritor.erp.library.ui.verify.DeviceAuthView;
import com.welritor.erp.library.ui.verify.FacadeSelectView;
import com.welritor.stub.server.StandInServer;
import com.welritor.stub.server.terminal.MobileTerminalsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The legacy login guide (LoginActivity, opened by action com.welritor.erp.bi.LOGIN) against the
 * stand-in terminal server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;
    /**
     * Both text and shown read this field, so each test must assign it before calling them and
     * reassign it whenever it builds a new activity.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        server.routeCodeHosts();
        // SessionCache is a process-wide instance, so facades cached by one test would otherwise
        // still be there in the next one.
        SessionCache.getInstance().removeFacades();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enteredAccountWaitsOnDeviceAuthorisationUntilTheServerAuthorisesIt() throws Exception {
        // setup runs create, start and resume, so the views exist before the first wait; the
        // intent carries the LOGIN action the guide is opened with.
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent("com.welritor.erp.bi.LOGIN")).setup().get();
        // Credentials are typed only once the server page is visible; before that the fields may
        // not be on screen.
        waitFor(() -> shown(AuthServerView.class));
        ((EditText) activity.findViewById(ViewIds.server_account_username)).setText(MobileTerminalsManager.USER);
        ((EditText) activity.findViewById(ViewIds.server_account_password)).setText(MobileTerminalsManager.PASSWORD);
        activity.findViewById(ViewIds.btn_login_auth_ok).performClick();

        // not applied yet: the page opens the application dialog by itself
        waitFor(() -> shown(DeviceAuthView.class) && ShadowDialog.getLatestDialog() instanceof AuthorizeRequestDialog);
        // The wait above has already proved this dialog is an AuthorizeRequestDialog, so
        // findViewById on it reaches the application form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.server_authorize_devicename)).setText("仓库PDA");
        dialog.findViewById(ViewIds.server_authorize_apply).performClick();
        // The status is compared as an exact string, full-width punctuation included.
        waitFor(() -> "状态：（授权已申请，未审核）".equals(text(ViewIds.login_device_auth_state)));

        // checking again while the application waits keeps the guide on this page
        View check = activity.findViewById(ViewIds.btn_login_device_auth_check);
        check.performClick();
        // Waiting for the button to be enabled again marks the check as finished; asserting
        // straight after the click could read the state before the reply is handled.
        waitFor(check::isEnabled);
        assertEquals("状态：（授权已申请，未审核）", text(ViewIds.login_device_auth_state));
        assertTrue(shown(DeviceAuthView.class));

        // Exactly one waiting device, the one applied for above, must be approved, or the second
        // check would not move on.
        assertEquals(1, server.data().approveWaitingDevices(MobileTerminalsManager.USER));
        check.performClick();
        // Both conditions are needed: the facade page showing and the device page no longer
        // visible.
        waitFor(() -> shown(FacadeSelectView.class) && !shown(DeviceAuthView.class));
    }

    @Test
    public void storedAccountIsCheckedAgainOnEveryStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The account is created under the app's account type so the activity finds a stored
        // account on start.
        new AccountBuilder(context, MobileTerminalsManager.USER, MobileTerminalsManager.PASSWORD, "com.yiyao365.AUTH")
                .createAccount(AccountUtils.getAccountType(context));
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = first.get();
        // The device is not yet authorised, so the first start must stop on the device page.
        waitFor(() -> shown(DeviceAuthView.class));
        // The first activity is taken through its whole teardown before the second is built, so
        // only one guide is live.
        first.pause().stop().destroy();

        // The device id from UniqueCode.create is authorised between the two starts; the second
        // start reaching the facade page shows the account is checked again rather than the first
        // result being kept.
        server.data().authoriseDevice(MobileTerminalsManager.USER, UniqueCode.create(context));
        // Reassigning activity points shown at the new window.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shown(FacadeSelectView.class));
        assertFalse(shown(DeviceAuthView.class));
    }

    /**
     * Casts the found view to TextView; an id that is missing or not a TextView throws instead of
     * returning a value.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only when the first matching view found is itself VISIBLE; its ancestors' visibility
     * and any later matches are not checked.
     */
    private boolean shown(Class<? extends View> page) {
        View view = find(activity.getWindow().getDecorView(), page);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first, pre-order: the root is tested before its children and the first match wins;
     * returns null when nothing in the tree matches.
     */
    private static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
