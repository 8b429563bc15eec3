/*
 * One test walks the server settings screen from start to end. Before it starts, an auth account
 * is created and this device is authorised on the server. The screen is reached from
 * SettingActivity's list, the account is entered again through the login dialog, and then the app
 * server and account set are picked from list dialogs. choose waits for a tagged DialogFragment,
 * clicks its first row once the rows have loaded, and waits for it to close. Preference rows are
 * addressed by position (0 account, 2 server, 3 account set), so reordering them breaks the test.
 */
package com.welritor.erp.library.ui.preference;

import static com.welritor.stub.server.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;

import com.welritor.android.common.UniqueCode;
import com.welritor.erp.bi.ui.SettingActivity;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.account.AccountBuilder;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;
import com.welritor.stub.server.terminal.MobileTerminalsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server settings against the stand-in terminal and ERP servers: signed in and authorised, the
 * user signs in again through the account dialog, binds the app server and chooses the account
 * set, which is stored with facade_app.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPreferenceActivityTest {
    private StandInServer server;
    private ServerPreferenceActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        server.routeCodeHosts();
        // The stored facades are cleared so that no server is bound at the start; the first wait
        // depends on row 3 being disabled.
        SessionCache.getInstance().removeFacades();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosingServerAndAccountSetStoresThemForTheAppFacade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new AccountBuilder(context, MobileTerminalsManager.USER, MobileTerminalsManager.PASSWORD, "com.yiyao365.AUTH")
                .createAccount(AccountUtils.getAccountType(context));
        // The device code comes from UniqueCode.create on the same context the app uses, so the
        // server's authorisation matches this device and row 2 opens.
        server.data().authoriseDevice(MobileTerminalsManager.USER, UniqueCode.create(context));
        // reached from the settings list
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView entries = (ListView) settings.findViewById(android.R.id.list);
        // Settings row 1 is the entry that leads here; the next assertion checks which activity it
        // started.
        entries.performItemClick(null, 1, 1);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ServerPreferenceActivity.class.getName(), next.getComponent().getClassName());
        // The intent that SettingActivity started is replayed, so the activity receives the same
        // extras.
        activity = Robolectric.buildActivity(ServerPreferenceActivity.class, next).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);

        // signed in and authorised: the server row opens; no server is bound yet
        waitFor(() -> enabled(list, 2) && !enabled(list, 3));

        // the account row: 更换 opens the login dialog empty; signing in again closes it
        list.performItemClick(null, 0, 0);
        AuthTestSupport.confirm();
        // After confirm, the latest dialog is the login dialog; its username field starts empty.
        Dialog login = ShadowDialog.getLatestDialog();
        EditText user = (EditText) login.findViewById(ViewIds.server_account_username);
        assertEquals("", user.getText().toString());
        user.setText(MobileTerminalsManager.USER);
        ((EditText) login.findViewById(ViewIds.server_account_password)).setText(MobileTerminalsManager.PASSWORD);
        login.findViewById(ViewIds.server_account_login).performClick();
        // Waiting for the dialog to close ensures the sign-in has finished before the server row
        // is used.
        waitFor(() -> !login.isShowing());

        list.performItemClick(null, 2, 2);
        choose("FacadeURLList");

        // Row 3 (the account set) becomes enabled only after a server has been bound by the
        // previous choice.
        waitFor(() -> enabled(list, 3));
        list.performItemClick(null, 3, 3);
        choose("AppDatabaseList");

        // The account set chosen in the dialog is stored against facade_app, so its number and
        // name must match the server's ERP_DB and ERP_DB_NAME.
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        assertEquals(StandInData.ERP_DB, facade.getDbNumber());
        assertEquals(StandInData.ERP_DB_NAME, facade.getDbName());
    }

    /** Open and not loading. */
    private static boolean enabled(ListView list, int row) {
        // The cast assumes that the list's adapter returns the Preference object for each row.
        Preference preference = (Preference) list.getAdapter().getItem(row);
        // A row that is enabled but not selectable counts as not open.
        return preference.isEnabled() && preference.isSelectable();
    }

    /** Picks the first row of the list dialog once it has loaded. */
    private void choose(String tag) throws Exception {
        // The dialog fragment is added asynchronously, so the lookup waits before casting.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        ListView rows = (ListView) dialog.getDialog().findViewById(android.R.id.list);
        // Rows arrive from the server after the dialog is shown; clicking row 0 earlier would find
        // no row.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        // Waiting for the fragment to be removed lets the selection finish before the caller reads
        // rows or stored state.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) == null);
    }

}
