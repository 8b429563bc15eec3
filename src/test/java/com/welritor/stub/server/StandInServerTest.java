package com.welritor.stub.server;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.LoginRequest;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in ERP server as the app reaches it: its facade_app points at the stand-in and the
 * app's own LoginRequest and NetAccesser talk to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class StandInServerTest {

    private StandInServer server;
    private NetAccesser accesser;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        SessionCache.getInstance().putFacade("facade_app", server.erpFacadeUrl());
        SessionCache.getInstance().updateFacadeDb("facade_app", StandInData.ERP_DB, StandInData.ERP_DB_NAME);
        accesser = new NetAccesser(RequestUrls.getRequestUrl("facade_app"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as the app re-logs in; gives null when the session was stored, else the message. */
    private String login(String password) {
        SessionCache.getInstance().buildFacadeToken("facade_app", StandInData.ERP_USER, password);
        return new LoginRequest(RuntimeEnvironment.getApplication(), "facade_app").executeSync(accesser);
    }

    @Test
    public void loginStoresASessionTokenAndAWrongPasswordIsRefused() {
        assertNull(login(StandInData.ERP_PASSWORD));
        String token = SessionCache.getInstance().getToken("facade_app");
        assertNotNull(server.data().session(token));

        assertEquals("应用服务器超时,登录验证异常:用户名或密码错误", login("wrong"));
    }

    @Test
    public void unknownTokenAsksTheAppToLogInAgain() {
        accesser.DoPostBack("CloudBI", "stale-token", "bi.getmytemplates", "");
        assertTrue(accesser.HasError);
        assertEquals("UNLOGIN", accesser.exception);
    }

    @Test
    public void reportDataIsFilteredAndPaged() {
        login(StandInData.ERP_PASSWORD);
        String token = SessionCache.getInstance().getToken("facade_app");
        HashMap<String, Object> query = new HashMap<>();
        query.put("GUID", StandInData.REPORT_SALES);
        query.put("FILTERSTRING", "");
        query.put("PAGE", 1);
        query.put("PAGECOUNT", 200);
        RCPDataTable first = (RCPDataTable) accesser.DoPostBack("CloudBaseFacade", token, "GetReportData", query);
        assertEquals(200, first.RowsCount());
        assertEquals("1", first.GetExtendedPropertity("HASNEXTPAGE"));

        query.put("FILTERSTRING", "[{\"name\":\"[地区]\",\"type\":\"0\",\"value\":\"华南\"}]");
        RCPDataTable south = (RCPDataTable) accesser.DoPostBack("CloudBaseFacade", token, "GetReportData", query);
        assertEquals(90, south.RowsCount());
        assertEquals("0", south.GetExtendedPropertity("HASNEXTPAGE"));
        assertTrue(south.GetDataCell(0, "DATE") instanceof java.util.Date);
    }

    @Test
    public void removedWorksheetIsGone() {
        login(StandInData.ERP_PASSWORD);
        String token = SessionCache.getInstance().getToken("facade_app");
        RCPDataTable sheets = (RCPDataTable) accesser.DoPostBack("CloudBI", token, "bi.getmytemplates", "");
        String guid = (String) sheets.GetDataCell(0, "GUID");

        assertEquals("", accesser.DoPostBack("CloudBI", token, "bi.removemytemplate", guid));
        assertFalse(accesser.exception, accesser.HasError);
        assertEquals(0, ((RCPDataTable) accesser.DoPostBack("CloudBI", token, "bi.getmytemplates", "")).RowsCount());
    }
}
