package com.welritor.stub.server;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.LoginRequest;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.rcp.NetAccesser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
}
