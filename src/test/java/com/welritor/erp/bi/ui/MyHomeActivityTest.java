/*
 * Opens MyHomeActivity with the same explicit intent LoginActivity builds, after setUp has signed
 * in on StandInServer, and drives the drawer against the server's update and feedback handling.
 * One test lowers the installed package version so that starting the activity offers a newer build
 * and downloads it. The other keeps the installed version, picks drawer items by identifier, and
 * checks the latest-version toast and that the feedback text reaches the server data. drawerList
 * locates the drawer as the first non-empty ListView whose first item is an IDrawerItem.
 */
package com.welritor.erp.bi.ui;

import static com.welritor.erp.library.ui.auth.AuthTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The drawer home, opened as LoginActivity opens it after the login guide, on a signed-in account:
 * the drawer's 软件版本 and 意见反馈 against the update service.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHomeActivityTest {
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
    public void olderInstalledVersionIsOfferedTheNewerBuild() throws Exception {
        // Robolectric's mutable package info changes what PackageManager reports for this app. It
        // must be set before start() so the check on start sees versionCode 191 and versionName
        // "1.9.1".
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = 191;
        installed.versionName = "1.9.1";
        MyHomeActivity activity = start();

        // No drawer click here: the offer appears by itself once the activity starts.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The title names the newer build from the server, 1.9.2.
        assertEquals("新版本 1.9.2", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        byte[] published = server.data().latestBuild(StandInData.PGYER_APP_ID).file;
        // The download lands in the app's external Downloads directory as the app id followed by
        // "-192.apk".
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), StandInData.PGYER_APP_ID + "-192.apk");
        // Waiting until the length matches means a partly written file is never compared;
        // readAllBytes then checks the content byte for byte.
        waitFor(() -> apk.length() == published.length);
        assertArrayEquals(published, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void installedLatestVersionIsToldSoAndFeedbackReachesTheService() throws Exception {
        // The package keeps its default version here, which the server treats as the latest.
        MyHomeActivity activity = start();
        // 1003 is the 软件版本 item and 1004 the 意见反馈 item.
        clickDrawerItem(activity, 1003);
        waitFor(() -> "最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Being up to date means a toast only, with no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        clickDrawerItem(activity, 1004);
        // The feedback dialog is read right after the click without waiting; the first EditText in
        // its window takes the text.
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        AuthTestSupport.find(feedback.getWindow().getDecorView(), EditText.class).setText("希望能导出报表");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending is awaited, since the text appears in the server's feedback only after the
        // request is handled.
        waitFor(() -> server.data().feedback().contains("希望能导出报表"));
    }

    /** Opens the drawer home with the Intent that LoginActivity.setupViews builds. */
    private static MyHomeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHomeActivity.class);
        return Robolectric.buildActivity(MyHomeActivity.class, intent).setup().get();
    }

    private static ListView drawerList(MyHomeActivity activity) {
        return drawerList(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first over the tree; a ListView that is empty or whose first item is not an
     * IDrawerItem is skipped and its children are searched instead.
     */
    private static ListView drawerList(View view) {
        if (view instanceof ListView && ((ListView) view).getCount() > 0
                && ((ListView) view).getItemAtPosition(0) instanceof IDrawerItem) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = drawerList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks every row whose identifier matches, and does nothing if none does. A missing drawer
     * makes list null and the loop throws.
     */
    private static void clickDrawerItem(MyHomeActivity activity, int identifier) {
        ListView list = drawerList(activity);
        for (int i = 0; i < list.getCount(); i++) {
            if (((IDrawerItem) list.getItemAtPosition(i)).getIdentifier() == identifier) {
                list.performItemClick(null, i, i);
            }
        }
    }
}
