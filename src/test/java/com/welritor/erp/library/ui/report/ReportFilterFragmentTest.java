/*
 * One test builds a ReportFilterFragment against an RcpTestServer that replies with a two-table
 * config: key fields with one date field, and grouping conditions. It adds the fragment to a plain
 * activity and idles the main looper until KEY_GROUP exists. It then checks the request's
 * QueryType and submits twice, once before choosing a grouping and once after, to show that the
 * result listener fires only when a grouping is chosen. table and row build RCPDataTables with
 * string columns, filling one row per call. The server is created in the constructor and stopped
 * after the test.
 */
package com.welritor.erp.library.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.RcpTestServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The report filter form: built from the server's filter config, it refuses to search until a
 * grouping is chosen, then hands the report screen the filter string of the chosen values.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFilterFragmentTest {
    private final RcpTestServer server;
    private Bundle result;

    public ReportFilterFragmentTest() throws Exception {
        server = new RcpTestServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void groupChoiceAndDateBecomeTheFilterString() throws Exception {
        SessionCache cache = SessionCache.getInstance();
        // The facade URL is the server's URL without /Request.axd, and the DB and token are set
        // beside it, so facade_app points at this server.
        cache.putFacade("facade_app", server.url().replace("/Request.axd", ""));
        cache.updateFacadeDb("facade_app", "001", "主库");
        cache.buildFacadeToken("facade_app", "admin", "secret");
        RCPDataTable keys = table("KEYFIELD", "FTEXT", "NAME", "FIELDTYPE", "DATASELECTTYPE", "FDEFAULT");
        // The one key field, [起始日期], has FIELDTYPE 2 and an empty FDEFAULT; the filter string
        // later shows it filled with today's date as yyyy-MM-dd.
        row(keys, "[起始日期]", "起始日期", "2", "", "");
        RCPDataTable conditions = table("CONDITDEFINE", "GROUPCONDIT", "BILLSTATE");
        // GROUPCONDIT lists options separated by "|", each as fields;title. Picking option 1 gives
        // [分组依据] "AREA,GOODS", [分组依据字段名和标题] "AREA 地区,GOODS 商品" and report_fixedsize 2, one for
        // each field.
        row(conditions, "AREA;地区|AREA,GOODS;地区+商品", "");
        RCPDataSet config = new RCPDataSet();
        config.DataTables.add(keys);
        config.DataTables.add(conditions);
        // This data set is what the server returns for the fragment's config request.
        server.reply(config, null, false);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportFilterFragment fragment = new ReportFilterFragment();
        Bundle args = new Bundle();
        args.putString("report_title", "销售报表");
        args.putString("report_guid", "R-1");
        fragment.setArguments(args);
        // result stays null until a submit succeeds, which the first submitFilter relies on.
        fragment.setResultListener(state -> result = state);
        // commitNow attaches the fragment at once, so its config request is under way before the
        // polling starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls for up to 10 seconds, idling the main looper so the posted config result is
        // applied; at the deadline the loop simply ends.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.findPreference("KEY_GROUP") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("GetReportFilterConfigByGuid", server.calls.get(0).fields.get("QueryType"));

        // No grouping has been chosen yet, so this submit must not call the listener.
        fragment.submitFilter();
        assertNull(result);

        ListView list = fragment.getListView();
        CardPreference group = fragment.findPreference("KEY_GROUP");
        // The group row is found by identity in the list's adapter and clicked, which opens a
        // single-choice dialog.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == group) {
                list.performItemClick(null, i, i);
            }
        }
        // Item 1 is the second option, AREA,GOODS;地区+商品.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.submitFilter();

        assertNotNull(result);
        assertEquals(2, result.getInt("report_fixedsize"));
        String filter = result.getString("report_filter_string");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(filter, filter.contains("{\"name\":\"[起始日期]\",\"type\":\"2\",\"value\":\"" + today + "\"}"));
        assertTrue(filter, filter.contains("{\"name\":\"[分组依据字段名和标题]\",\"type\":\"0\",\"value\":\"AREA 地区,GOODS 商品\"}"));
        assertTrue(filter, filter.contains("{\"name\":\"[分组依据]\",\"type\":\"0\",\"value\":\"AREA,GOODS\"}"));
    }

    /**
     * Every column is created with the type String, whatever value it will hold.
     */
    private static RCPDataTable table(String name, String... columns) {
        RCPDataTable table = new RCPDataTable(name);
        for (String column : columns) {
            table.AddColumn(column, "String", null);
        }
        return table;
    }

    /**
     * Cells are set by index in column order; any columns beyond the given cells are left unset.
     */
    private static void row(RCPDataTable table, Object... cells) {
        RCPDataRow row = table.newRow();
        for (int i = 0; i < cells.length; i++) {
            row.setCellValue(i, cells[i]);
        }
    }
}
