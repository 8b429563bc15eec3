/*
 * Sends one session request through SessionRequestSender to an RcpTestServer that replies from a
 * queue in order. The facade's base URL, database and credentials are stored in SessionCache
 * first. The first reply is UNLOGIN, the second a login map holding UserGuid, and the third the
 * data table. The listener fields are polled while the main looper is idled, and then the recorded
 * calls are checked: an empty token, the login arguments, a resend with the new token, and that
 * token kept in the cache.
 */
package com.welritor.erp.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.RcpTestServer;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A session request through RequestSingleton and FacadeRequest: on UNLOGIN the stored credentials
 * log in again, the session is saved and the request is sent once more with the new token.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRequestSenderTest {
    private final RcpTestServer server;
    /**
     * Written by the listener callbacks and polled by the test; both stay null until one callback
     * runs.
     */
    private Object result;
    private NetroidError error;

    public SessionRequestSenderTest() throws Exception {
        server = new RcpTestServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unloginLogsInAndResendsOnce() throws Exception {
        SessionCache cache = SessionCache.getInstance();
        // The facade keeps the base address, so "/Request.axd" is removed from the server URL.
        cache.putFacade("facade_app", server.url().replace("/Request.axd", ""));
        cache.updateFacadeDb("facade_app", "001", "主库");
        // The database number and user credentials stored here are what the automatic login sends.
        cache.buildFacadeToken("facade_app", "admin", "secret");
        HashMap<String, Object> login = new HashMap<String, Object>();
        login.put("UserGuid", "TOKEN-1");
        login.put("OrgName", "总部");
        // Replies are used in call order: UNLOGIN for the first request, then the login map, then
        // the table for the resend.
        server.reply("", "UNLOGIN", false).reply(login, null, false)
                .reply(RcpTestServer.table("BRIEF", "B-1"), null, false);

        SessionRequestSender.sendSessionRequest(RuntimeEnvironment.getApplication(), "facade_app",
                new HttpRequestParams("CloudBaseFacade", "GetBillDataForBrief", "tpl"), new Listener<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        result = response;
                    }

                    @Override
                    public void onError(NetroidError e) {
                        error = e;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds: each idle runs callbacks posted to the main looper, and the
        // sleep leaves time for the network thread.
        while (result == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(error);
        assertEquals("B-1", ((RCPDataTable) result).GetDataCell(0, "CODE"));
        assertEquals(3, server.calls.size());
        // The first request goes out with an empty userGuid because no session exists yet.
        assertEquals("", server.calls.get(0).fields.get("userGuid"));
        RcpTestServer.Call loginCall = server.calls.get(1);
        assertEquals("login", loginCall.fields.get("handler"));
        HashMap<?, ?> args = (HashMap<?, ?>) loginCall.body;
        assertEquals("001", args.get("dbNumber"));
        assertEquals("admin", args.get("userCode"));
        assertEquals("secret", args.get("pwd"));
        assertEquals("TOKEN-1", server.calls.get(2).fields.get("userGuid"));
        // The resend carries the same body as the first request, only with the new token.
        assertEquals("tpl", server.calls.get(2).body);
        assertEquals("TOKEN-1", cache.getToken("facade_app"));
    }
}
