/*
 * Drives NetAccesser against a local RcpTestServer. One test checks that the request carries its
 * routing fields in the header and the arguments in the body, and that a gzipped table reply is
 * read back. The other checks that an error header sets HasError and the decoded message.
 */
package com.welritor.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetAccesserTest {
    private final RcpTestServer server;

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and reply queue.
     */
    public NetAccesserTest() throws Exception {
        server = new RcpTestServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void postsArgsAndReadsZippedTable() {
        server.reply(RcpTestServer.table("GOODS", "A-1", "B-2"), null, true);
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("KEY", "v");

        NetAccesser accesser = new NetAccesser(server.url());
        Object result = accesser.DoPostBack("CloudBaseFacade", "tok", "GetData", args, true);

        // The error text is the failure message, so a failed call shows why it failed.
        assertFalse(accesser.exception, accesser.HasError);
        RCPDataTable table = (RCPDataTable) result;
        assertEquals(2, table.RowsCount());
        assertEquals("B-2", table.GetDataCell(1, "CODE"));
        RcpTestServer.Call call = server.calls.get(0);
        assertEquals("tok", call.fields.get("userGuid"));
        assertEquals("CloudBaseFacade", call.fields.get("handler"));
        assertEquals("GetData", call.fields.get("QueryType"));
        // The argument map must come through the client's serializer and the server's deserializer
        // unchanged.
        assertEquals(args, call.body);
    }

    @Test
    public void errorHeaderSetsHasError() {
        server.reply("", "单据已被删除", false);

        NetAccesser accesser = new NetAccesser(server.url());
        accesser.DoPostBack("CloudBaseFacade", "tok", "GetData", "x");

        assertTrue(accesser.HasError);
        assertEquals("单据已被删除", accesser.exception);
    }
}
