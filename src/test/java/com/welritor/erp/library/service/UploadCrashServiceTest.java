package com.welritor.erp.library.service;

import android.app.Application;
import android.content.Intent;

import com.welritor.erp.bi.ui.activity.HomeActivity;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.preference.CrashFileFilter;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A crash leaves a report file, tagged with the signed-in ERP account set; at the next start the
 * application sends it to the terminal server (UploadCrashService), and the file is removed once
 * the server has it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadCrashServiceTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void crashIsUploadedAtTheNextStartThenRemoved() throws Exception {
        server = AuthTestSupport.startServer();
        // The home screen tags the crash reports with the ERP account set it signed in to.
        Robolectric.buildActivity(HomeActivity.class, AuthTestSupport.signInToErp(server)).setup();
        final Application app = RuntimeEnvironment.getApplication();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("stock-take crashed");
        });
        crashing.start();
        crashing.join();
        assertEquals(1, app.getFilesDir().list(new CrashFileFilter()).length);

        // The next start: the manifest's application comes up again.
        shadowOf(app).clearStartedServices();
        app.onCreate();
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadCrashService.class.getName(),
                app.getPackageManager().resolveService(upload, 0).serviceInfo.name);
        final ServiceController<UploadCrashService> service = Robolectric.buildService(UploadCrashService.class, upload)
                .create().startCommand(0, 1);
        // An IntentService stops once onHandleIntent returns, and the system then destroys it.
        AuthTestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        AuthTestSupport.waitFor(() -> app.getFilesDir().list(new CrashFileFilter()).length == 0);
        List<String> log = server.data().terminalLog();
        String sent = log.get(log.size() - 1);
        assertTrue(sent, sent.startsWith("PostAppCrash ") && sent.contains("stock-take crashed"));
        assertTrue(sent, sent.matches("(?s).*ERPDB\\W+" + StandInData.ERP_DB + "\\W.*"));
    }
}
