package com.welritor.erp.bi.ui.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListAdapter;

import com.welritor.erp.bi.model.ReportGroupMenuItem;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.LoginRequest;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.rcp.NetAccesser;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's report tab asks the stand-in server for bi.loadbimenus and shows one group per
 * report as a table and one per report with charts, the charts ("-1" is the table itself) as its
 * children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class ReportMenuFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        SessionCache.getInstance().putFacade("facade_app", server.erpFacadeUrl());
        SessionCache.getInstance().updateFacadeDb("facade_app", StandInData.ERP_DB, StandInData.ERP_DB_NAME);
        SessionCache.getInstance().buildFacadeToken("facade_app", StandInData.ERP_USER, StandInData.ERP_PASSWORD);
        assertNull(new LoginRequest(RuntimeEnvironment.getApplication(), "facade_app")
                .executeSync(new NetAccesser(RequestUrls.getRequestUrl("facade_app"))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServedReportsGroupedWithTheirCharts() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ReportMenuFragment fragment = new ReportMenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ExpandableListAdapter adapter = fragment.listView.getExpandableListAdapter();
        long end = System.currentTimeMillis() + 10000;
        while (adapter.getGroupCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Map<String, Integer> expected = new HashMap<>();
        for (StandInData.Report report : server.data().reports()) {
            int charts = 0;
            for (StandInData.Chart chart : report.charts) {
                charts += "-1".equals(chart.type) ? 0 : 1;
            }
            expected.put(report.name + "/table", 0);
            if (charts > 0) {
                expected.put(report.name + "/chart", charts);
            }
        }
        Map<String, Integer> shown = new HashMap<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ReportGroupMenuItem group = (ReportGroupMenuItem) adapter.getGroup(i);
            shown.put(group.name + "/" + group.type, adapter.getChildrenCount(i));
        }
        assertEquals(expected, shown);
    }
}
