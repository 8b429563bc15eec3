package com.welritor.erp.library.ui.auth;

import android.app.Application;
import android.content.Intent;

import com.welritor.erp.library.http.SessionCache;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push SDK's message broadcast reaches the receiver that the manifest declares: "device
 * allowed", pushed once the administrator authorises the device, makes the waiting device gate
 * check the server again and let the user on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthPushTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceAllowedPushLetsTheWaitingGateOn() throws Exception {
        server = AuthTestSupport.startServer();
        AuthBaseActivity pages = AuthTestSupport.signIn();
        Intent gate = AuthTestSupport.waitForStarted(pages).intent;
        final ERPSettingActivity setting = Robolectric.buildActivity(ERPSettingActivity.class, gate).setup().get();
        AuthTestSupport.waitFor(() -> "-1".equals(setting.authResult));

        Application app = RuntimeEnvironment.getApplication();
        AuthTestSupport.authoriseDevice(server, app);
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("title", "设备授权").putExtra("content", "设备已通过授权")
                .putExtra("custom_content", "{\"ACTION\":\"DEVICE_AUTH_ALLOW\"}"));

        AuthTestSupport.waitFor(() -> "1".equals(setting.authResult)
                && SessionCache.getInstance().getFacade("facade_app") != null);
    }
}
