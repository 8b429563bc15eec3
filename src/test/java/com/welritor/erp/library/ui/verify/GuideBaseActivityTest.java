/*
 * One test runs GuideBaseActivity's step chain through a minimal subclass against a started
 * server. The steps are auth account login with an empty, a wrong and a right password, then
 * device authorisation that waits for approval on the server, then the app server choice, the
 * account set choice and the ERP login. step() reads the fragment in ViewIds.pager, and most waits
 * pair a step type or result with a control's state because each step loads asynchronously. A
 * lifecycle callback records the order in which fragments are created, to show that the update
 * step comes after the server is chosen.
 */
package com.welritor.erp.library.ui.verify;

import static com.welritor.stub.server.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.appinfo.UpdateHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.preference.AuthorizeRequestDialog;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;
import com.welritor.stub.server.terminal.MobileTerminalsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's fragment login guide, hosted as a caller app hosts it, against the stand-in
 * terminal and ERP servers.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideBaseActivityTest {

    /** A caller's guide: its part and no more. */
    public static class Guide extends GuideBaseActivity {
        /**
         * setupViews sets this, and the final wait treats it as the guide having finished and
         * handed over to the caller's views.
         */
        boolean signedIn;

        @Override
        protected void setupViews() {
            signedIn = true;
        }

        @Override
        protected void setupListeners() {
        }

        @Override
        protected Drawable getIcon() {
            return null;
        }

        @Override
        protected CharSequence getAppName() {
            return "BI";
        }
    }

    private StandInServer server;
    private Guide guide;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTerminalGoesFromTheAuthAccountToAnErpSession() throws Exception {
        guide = Robolectric.buildActivity(Guide.class).setup().get();
        // The wait needs both the first step and an enabled login button before the first click.
        waitFor(() -> step() instanceof LoginAuthFragment && guide.findViewById(ViewIds.btn_login_auth_ok).isEnabled());
        guide.findViewById(ViewIds.btn_login_auth_ok).performClick();
        // Asserted straight after the click with no wait, so the empty-account check runs
        // synchronously.
        assertEquals("授权账户不能为空", ShadowToast.getTextOfLatestToast());

        enter(ViewIds.server_account_username, MobileTerminalsManager.USER);
        enter(ViewIds.server_account_password, "wrong");
        guide.findViewById(ViewIds.btn_login_auth_ok).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()) && guide.findViewById(ViewIds.btn_login_auth_ok).isEnabled());
        // No auth account is stored after the server rejects the password.
        assertEquals(0, AccountUtils.getAuthAccounts(guide).length);

        enter(ViewIds.server_account_password, MobileTerminalsManager.PASSWORD);
        guide.findViewById(ViewIds.btn_login_auth_ok).performClick();
        // The right password stores the auth account and moves to the device step, which opens
        // AuthorizeRequestDialog.
        waitFor(() -> step() instanceof LoginDeviceAuthFragment && ShadowDialog.getLatestDialog() instanceof AuthorizeRequestDialog);
        assertEquals(MobileTerminalsManager.USER, AccountUtils.getAccountName(guide, AccountUtils.getAuthAccount(guide)));

        // the device check holds until the administrator approves
        Dialog apply = ShadowDialog.getLatestDialog();
        ((EditText) apply.findViewById(ViewIds.server_authorize_devicename)).setText("仓库PDA");
        apply.findViewById(ViewIds.server_authorize_apply).performClick();
        // After applying, the state line shows the request as applied but not yet approved.
        waitFor(() -> "状态：（授权已申请，未审核）".equals(text(ViewIds.login_device_auth_state)));
        guide.findViewById(ViewIds.btn_login_device_auth_check).performClick();
        // The button re-enabling marks the end of this check; before approval the guide must stay
        // on the device step.
        waitFor(() -> guide.findViewById(ViewIds.btn_login_device_auth_check).isEnabled());
        assertTrue(step() instanceof LoginDeviceAuthFragment);
        // Exactly one waiting device, the one applied for above, is approved.
        assertEquals(1, server.data().approveWaitingDevices(MobileTerminalsManager.USER));
        guide.findViewById(ViewIds.btn_login_device_auth_check).performClick();
        waitFor(() -> step() instanceof LoginFacadesFragment);

        // the app server, then the update step's check on the way to the ERP login
        final List<Class<?>> steps = new ArrayList<>();
        // Registered only now, so steps lists only the fragments created after this point; false
        // keeps child fragments out.
        guide.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                steps.add(f.getClass());
            }
        }, false);
        guide.findViewById(ViewIds.btn_login_facades_ok).performClick();
        chooseFirst();
        waitFor(() -> step() instanceof LoginFragment);
        // The chosen server's URL is stored as facade_app's URL.
        assertEquals(server.erpFacadeUrl(), facade().getUrl());
        // The first fragment created after choosing the server is LoginAppUpdateFragment, which
        // comes before LoginFragment.
        assertEquals(LoginAppUpdateFragment.class, steps.get(0));
        // By this point the update step has left a non-empty id from getPgyerAppId.
        assertFalse(UpdateHelper.getPgyerAppId(guide).isEmpty());

        guide.findViewById(ViewIds.app_database_info).performClick();
        chooseFirst();
        waitFor(() -> StandInData.ERP_DB.equals(facade().getDbNumber()));
        // The database row's label shows the chosen set's name inside ERP帐套(...).
        assertEquals("ERP帐套(" + StandInData.ERP_DB_NAME + ")", text(ViewIds.app_database_info));
        enter(ViewIds.lib_login_panle_username, StandInData.ERP_USER);
        enter(ViewIds.lib_login_panle_password, StandInData.ERP_PASSWORD);
        guide.findViewById(ViewIds.lib_login_panle_login).performClick();
        waitFor(() -> guide.signedIn);
        // A successful ERP login leaves a non-empty token for facade_app.
        assertFalse(SessionCache.getInstance().getToken("facade_app").isEmpty());
    }

    private Fragment step() {
        return guide.getSupportFragmentManager().findFragmentById(ViewIds.pager);
    }

    private FacadesEntity facade() {
        return SessionCache.getInstance().getFacade("facade_app");
    }

    private void enter(int id, String value) {
        ((EditText) guide.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) guide.findViewById(id)).getText().toString();
    }

    /** Picks the first entry of the list dialog that the step opened, once its list has loaded. */
    private void chooseFirst() throws Exception {
        // list() is called anew on every check because the dialog and its rows appear at different
        // times.
        waitFor(() -> list() != null && list().getAdapter().getCount() > 0);
        ListView list = list();
        // A real row view from the adapter is passed as the clicked view, so a listener that reads
        // the view receives one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    private ListView list() {
        // The list dialogs are framework DialogFragments tagged dialog, so they are looked up
        // through getFragmentManager and not the support manager.
        DialogFragment dialog = (DialogFragment) guide.getFragmentManager().findFragmentByTag("dialog");
        // Returns null until the fragment exists and its Dialog has been created.
        return dialog == null || dialog.getDialog() == null ? null : (ListView) dialog.getDialog().findViewById(android.R.id.list);
    }
}
