/*
 * Opens BillFormDetailActivity on bill SO-0001 of template B-SALESORDER with right model M1. It
 * waits until both the data set and four toolbar commands have loaded, then runs the first
 * command, 审核(). Once the confirmation is accepted, the activity starts a new detail screen on the
 * same bill. The test then reads the bill from the server and expects BILLSTATE 已审核.
 */
package com.welritor.erp.library.ui.phone;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataSet;
import com.welritor.stub.server.StandInServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A bill's detail screen against the stand-in: it loads the bill and its detail toolbar; 审核,
 * once the audit-date confirmation is accepted, audits the bill on the server and reopens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillAuditTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void auditCommandAuditsTheBillOnTheServer() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        // Kept for the token that the direct server query at the end needs.
        final SessionCache cache = SessionCache.getInstance();

        Intent intent = new Intent().putExtra("TITLE", "销售订单").putExtra("BILLTEMPLATEGUID", "B-SALESORDER")
                .putExtra("GUID", "SO-0001").putExtra("RIGHTMODEL", "M1");
        final BillFormDetailActivity activity = Robolectric.buildActivity(BillFormDetailActivity.class, intent)
                .setup().get();
        // The data set and the command list both load asynchronously. This bill shows four
        // commands, and command 0 must be 审核().
        await(() -> activity.dataSet != null && activity.menuHelper.getCommands().size() == 4);
        assertEquals("XS20240101", activity.dataSet.getTable(0).GetDataCell(0, "BILLNO"));
        assertEquals("审核()", activity.menuHelper.getCommand(0).commandKey);

        shadowOf(activity).clickMenuItem(0);
        // The confirmation appears only after the click has been handled, so the test waits for
        // it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the title is checked, so any text after 审核确认 does not affect the test.
        assertTrue(String.valueOf(shadowOf(confirm).getTitle()).startsWith("审核确认"));
        // Back leaves the confirmation up; only 确定 or 放弃 closes it.
        confirm.onBackPressed();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The audit reopens the bill as a new BillFormDetailActivity on the same GUID. Its intent
        // is inspected but never built.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillFormDetailActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("SO-0001", reopened.getStringExtra("GUID"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("BILLTEMPLATEGUID", "B-SALESORDER");
        query.put("GUID", "SO-0001");
        // Read straight from the server so the check sees the stored state and not the screen.
        RCPDataSet bill = (RCPDataSet) new NetAccesser(RequestUrls.getRequestUrl("facade_app"))
                .DoPostBack("CloudBaseFacade", cache.getToken("facade_app"), "GetBillFormDescData", query);
        assertEquals("已审核", bill.getTable(0).GetDataCell(0, "BILLSTATE"));
    }
}
