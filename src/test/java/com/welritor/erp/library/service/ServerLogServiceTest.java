package com.welritor.erp.library.service;

import android.content.Intent;
import android.os.Looper;

import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Started without a "log" extra after a log-in, the service uploads a login track (operator and
 * organisation of the facade_app session) to the terminal server and stops that start on the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLogServiceTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginTrackIsUploaded() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServerLogService.class.getName(), started.getComponent().getClassName());

        ServerLogService service = Robolectric.buildService(ServerLogService.class, started).create()
                .startCommand(0, 1).get();
        for (int i = 0; i < 250 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> log = server.data().terminalLog();
        assertEquals(1, log.size());
        assertTrue(log.get(0), log.get(0).startsWith("WriteTerminalTrack "));
        assertTrue(log.get(0), log.get(0).contains("ADMIN-管理员") && log.get(0).contains("DEMO-演示账套"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The reply stops only the start it answers, so a later start's upload is not cut off.
        assertEquals(1, shadowOf(service).getStopSelfId());
    }
}
