/*
 * Adds ReportMenuFragment to a bare FragmentActivity and polls the main looper until its adapter
 * has groups. It then derives the expected groups from the server's reports and compares the two
 * as maps from "name/type" to child count. The maps make the check independent of group order.
 */
package com.welritor.erp.bi.ui.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListAdapter;

import com.welritor.erp.bi.model.ReportGroupMenuItem;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's report tab asks the stand-in server for bi.loadbimenus and shows one group per
 * report as a table and one per report with charts, the charts ("-1" is the table itself) as its
 * children.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMenuFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServedReportsGroupedWithTheirCharts() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ReportMenuFragment fragment = new ReportMenuFragment();
        // commitNow attaches the fragment synchronously, so its listView exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ExpandableListAdapter adapter = fragment.listView.getExpandableListAdapter();
        // The poll lasts at most ten seconds and idles the main looper every 10 ms so posted
        // replies get delivered. On timeout the loop just ends, and the map comparison fails
        // instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (adapter.getGroupCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Map<String, Integer> expected = new HashMap<>();
        for (StandInData.Report report : server.data().reports()) {
            int charts = 0;
            for (StandInData.Chart chart : report.charts) {
                // A chart of type "-1" is the table itself and is not counted as a chart.
                charts += "-1".equals(chart.type) ? 0 : 1;
            }
            // Every report gets a table group with no children; a chart group exists only with at
            // least one real chart. For chart types "-1", "1", "2" that gives table → 0 and chart
            // → 2.
            expected.put(report.name + "/table", 0);
            if (charts > 0) {
                expected.put(report.name + "/chart", charts);
            }
        }
        Map<String, Integer> shown = new HashMap<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ReportGroupMenuItem group = (ReportGroupMenuItem) adapter.getGroup(i);
            // A repeated name and type would overwrite the earlier entry in the map.
            shown.put(group.name + "/" + group.type, adapter.getChildrenCount(i));
        }
        assertEquals(expected, shown);
    }
}
