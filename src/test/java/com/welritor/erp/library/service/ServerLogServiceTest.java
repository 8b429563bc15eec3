package com.welritor.erp.library.service;

import android.os.Looper;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Started without a "log" extra after a log-in, the service uploads a login track (operator and
 * organisation of the facade_app session) to the terminal server and stops itself on the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class ServerLogServiceTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginTrackIsUploaded() throws Exception {
        server = StandInServer.start(0);
        server.routeCodeHosts();
        SessionCache.getInstance().putFacade("facade_app", server.erpFacadeUrl());
        HashMap<String, Object> login = new HashMap<>();
        login.put("OPERATORCODE", "0001");
        login.put("OPERATORNAME", "张三");
        login.put("ORGCODE", "01");
        login.put("ORGNAME", "总部");
        SessionCache.getInstance().saveSession("facade_app", login);

        ServerLogService service = Robolectric.buildService(ServerLogService.class).create().startCommand(0, 1).get();
        for (int i = 0; i < 250 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> log = server.data().terminalLog();
        assertEquals(1, log.size());
        assertTrue(log.get(0), log.get(0).startsWith("WriteTerminalTrack "));
        assertTrue(log.get(0), log.get(0).contains("0001-张三") && log.get(0).contains("01-总部"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
