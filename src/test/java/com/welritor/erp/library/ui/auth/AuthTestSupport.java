package com.welritor.erp.library.ui.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.erp.bi.ui.activity.AuthActivity;
import com.welritor.erp.bi.ui.activity.IntroActivity;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.erp.library.auth.SessionToken;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.MainLooperWait;
import com.welritor.stub.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the sign-in tests: the stand-in server answering the hosts written in the code,
 * a clean store, a signed-in phone account, and waiting for replies on the main looper.
 */
public final class AuthTestSupport {
    private AuthTestSupport() {
    }

    /**
     * Starts the stand-in for the code's own hosts, and gives the app a new process: what earlier
     * tests stored is emptied, and the token kept in memory is dropped as a process exit drops it.
     */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        server.routeCodeHosts();
        SessionCache.getInstance().removeFacades();
        AuthPreferences.setCompanyCode("");
        AuthPreferences.saveAuthTimestamp("");
        Field token = SessionToken.class.getDeclaredField("instance");
        token.setAccessible(true);
        token.set(null, null);
        return server;
    }

    /**
     * A first run, as a user makes it: the launcher's start button, then company code, phone and
     * password. Returns the sign-in pages on their last page, syncing the device authorisation.
     */
    public static AuthBaseActivity signIn() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(com.welritor.erp.bi.R.id.start_messaging_button).performClick();
        Intent pages = shadowOf(intro).peekNextStartedActivity();
        shadowOf(intro).clearNextStartedActivities();
        final AuthBaseActivity activity = Robolectric.buildActivity(AuthActivity.class, pages).setup().get();
        enter(activity, StandInData.ORG_CODE);
        waitFor(() -> activity.currentViewNum == 1);
        enter(activity, StandInData.PHONE);
        waitFor(() -> activity.currentViewNum == 2);
        enter(activity, StandInData.PASSWORD);
        waitFor(() -> activity.currentViewNum == 5);
        return activity;
    }

    /**
     * The first run on a device that the stand-in's administrator has authorised, through the ERP
     * password. Returns the Intent of the home screen that the sign-in pages start.
     */
    public static Intent signInToErp(StandInServer server) throws Exception {
        authoriseDevice(server, RuntimeEnvironment.getApplication());
        AuthBaseActivity activity = signIn();
        ShadowActivity.IntentForResult started = waitForStarted(activity);
        final ERPAuthActivity erp = Robolectric.buildActivity(ERPAuthActivity.class, started.intent).setup().get();
        erp.passwordField.setText(StandInData.ERP_PASSWORD);
        pressItem(erp, 1);
        waitFor(() -> erp.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(erp).getResultCode(), shadowOf(erp).getResultIntent());
        // The test sees only the screens started and the dialogs shown after the sign-in.
        Intent home = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
        return home;
    }

    /**
     * From the phone page, the stand-in's second phone signs in with the random password sent to it
     * by SMS; the pages go on to the device-authorisation sync.
     */
    public static void signInAsNewPhone(StandInServer server, AuthBaseActivity activity) throws Exception {
        waitFor(() -> activity.currentViewNum == 1);
        enter(activity, StandInData.NEW_PHONE);
        waitFor(() -> activity.currentViewNum == 3);
        enter(activity, server.data().lastSms(StandInData.NEW_PHONE));
        waitFor(() -> activity.currentViewNum == 5);
    }

    /** The administrator of the stand-in authorises this device for the signed-in phone. */
    public static void authoriseDevice(StandInServer server, Context context) {
        server.data().authoriseDevice(StandInData.PHONE, UniqueCode.create(context));
    }

    /** The first view of this class in the hierarchy, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text fields under this view, in layout order. */
    public static List<EditText> fields(View root) {
        List<EditText> fields = new ArrayList<>();
        if (root instanceof EditText) {
            fields.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                fields.addAll(fields(((ViewGroup) root).getChildAt(i)));
            }
        }
        return fields;
    }

    /** Taps the action-bar item with this id (its tag). */
    public static void pressItem(BaseActionBarActivity activity, int id) {
        activity.getMyActionBar().findViewWithTag(id).performClick();
    }

    /** Types into the first field of the current page and presses the keyboard's Next. */
    public static void enter(AuthBaseActivity activity, String text) {
        EditText field = find(activity.views[activity.currentViewNum], EditText.class);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another for a result, and gives that start. */
    public static ShadowActivity.IntentForResult waitForStarted(Activity activity) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Runs the main looper and its clock until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        MainLooperWait.waitFor(condition);
    }
}
