package com.welritor.erp.library.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welritor.android.common.UniqueCode;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class DeviceAuthGateTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gate() throws Exception {
        final ERPSettingActivity activity = Robolectric.buildActivity(ERPSettingActivity.class).setup().get();
        AuthTestSupport.waitFor(() -> "-1".equals(activity.authResult));
        ListView list = AuthTestSupport.find(activity.getWindow().getDecorView(), ListView.class);

        list.performItemClick(null, activity.rowCommit, 0);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthCommitInfoActivity.class.getName(), editor.getComponent().getClassName());
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("argument_key_text", "仓库PDA"));

        list.performItemClick(null, activity.rowSubmit, 0);
        AuthTestSupport.waitFor(() -> "0".equals(activity.authResult));
        StandInData.Device device = server.data().devices().get(0);
        assertEquals("仓库PDA", device.comment);

        server.data().approveWaitingDevices(StandInData.PHONE);
        list.performItemClick(null, activity.rowRefresh, 0);
        AuthTestSupport.waitFor(() -> SessionCache.getInstance().getFacade("facade_app") != null);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
