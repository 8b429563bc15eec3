/*
 * Drives FacadeClient.requestFacade against a local RcpTestServer, which answers with queued
 * replies and records every call. Before each test, SessionCache gets the facade address and
 * credentials. Each test polls the main looper until the callback fires, then checks both the
 * callback's messages and what the server received.
 */
package com.welritor.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.RcpTestServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FacadeClient over ConnectManager: an expired session (UNLOGIN in the error header) is renewed by
 * DbAuthTokenHandler with the stored credentials and the request sent once more.
 */
@RunWith(RobolectricTestRunner.class)
public class FacadeClientTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop
     * closes afterwards.
     */
    private final RcpTestServer server;
    /**
     * Holds the callback's two arguments. The tests expect a success in the first and an error in
     * the second.
     */
    private final Message[] outcome = new Message[2];
    /**
     * Counts callback calls; send stops polling once this is no longer zero.
     */
    private int outcomes = 0;

    public FacadeClientTest() throws Exception {
        server = new RcpTestServer();
    }

    @Before
    public void storeFacade() {
        SessionCache cache = SessionCache.getInstance();
        // The stored address is the server URL without its "/Request.axd" suffix.
        cache.putFacade("facade_bi", server.url().replace("/Request.axd", ""));
        cache.updateFacadeDb("facade_bi", "002", "BI");
        // The user code "bi" stored here is what the login body is later checked for.
        cache.buildFacadeToken("facade_bi", "bi", "pw");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void send(AuthTokenHandler handler) throws Exception {
        Message message = new Message.MessageBuilder<>()
                .withProtocol(TokenProtocol.create("facade_bi", "CloudBI", "bi.loadbimenus", "arg"))
                .withParser(new FacadeParser<>()).build();
        FacadeClient.requestFacade(RuntimeEnvironment.getApplication(), message, this, new BaseClient.Callback() {
            @Override
            public void onResult(Message request, Message response) {
                outcome[0] = request;
                outcome[1] = response;
                outcomes++;
            }
        }, handler);
        // The loop idles the main looper so that work posted to it runs, and sleeps briefly
        // between rounds. After ten seconds it gives up, leaving outcomes at zero.
        long end = System.currentTimeMillis() + 10000;
        while (outcomes == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void unloginLogsInAndResendsOnce() throws Exception {
        HashMap<String, Object> login = new HashMap<String, Object>();
        login.put("USERGUID", "BI-TOKEN");
        // Three replies are queued in order: an UNLOGIN error, a login result carrying the new
        // token, and the menu table.
        server.reply("", "UNLOGIN", false).reply(login, null, false)
                .reply(RcpTestServer.table("MENUS", "M1"), null, false);

        // With a DbAuthTokenHandler, the UNLOGIN reply leads to a login call before the request is
        // sent again.
        send(new DbAuthTokenHandler(RuntimeEnvironment.getApplication(), "facade_bi"));

        assertNull(outcome[1]);
        RCPDataTable table = (RCPDataTable) ((ResponseProtocol) outcome[0].protocol).getResponse();
        assertEquals("M1", table.GetDataCell(0, "CODE"));
        // Exactly three calls are expected: the first request, the login, and one resend. A second
        // resend would make four.
        assertEquals(3, server.calls.size());
        assertEquals("login", server.calls.get(1).fields.get("QueryType"));
        assertEquals("bi", ((HashMap<?, ?>) server.calls.get(1).body).get("userCode"));
        // The field names match the pairs FacadeRequest.getBodyContentType encodes. The resend
        // carries the token from the login reply.
        assertEquals("BI-TOKEN", server.calls.get(2).fields.get("userGuid"));
        assertEquals("bi.loadbimenus", server.calls.get(2).fields.get("QueryType"));
        assertEquals("arg", server.calls.get(2).body);
    }

    @Test
    public void serverErrorReachesCallback() throws Exception {
        // An error text other than UNLOGIN, so no login is attempted.
        server.reply("", "没有权限", false);

        // No token handler is passed, so the error goes straight to the callback.
        send(null);

        assertNull(outcome[0]);
        // The server's error text reaches the callback unchanged in the second message.
        assertEquals("没有权限", outcome[1].msg);
    }
}
