/*
 * Two Robolectric tests drive the library's message screens against a server that is started and
 * signed in before each test and stopped after it. The first test builds BillFormDetailActivity
 * from a message bundle and waits for the bill's data and commands. It then presses audit and
 * confirms. It checks the GUID of the next started activity and queries the bill again over the
 * facade to read its new state. The second test shows NormalMessageDialog in a bare host activity
 * and waits until the server flags the message read. Both tests use the first message of ERP_USER,
 * which signIn reads.
 */
package com.welritor.erp.library.ui.phone;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.model.MessageObject;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.message.NormalMessageDialog;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataSet;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The stand-in's messages, through library parts that this app does not start itself: the suite's
 * other apps open a bill with target_message and show NormalMessageDialog, and this test plays that
 * caller. The message tab's 审核 audits the bill through the bill menu's command, and showing a
 * message marks it read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAuditTest {
    private StandInServer server;
    private StandInData.Message message;

    @Before
    public void signIn() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        // get(0) throws if ERP_USER has no messages, so both tests depend on the server data
        // holding at least one.
        message = server.data().messagesOf(StandInData.ERP_USER).get(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void auditFromTheMessageTabAuditsTheBill() throws Exception {
        // The keys copy the message's fields one for one and travel as the target_message extra,
        // the way a caller app opens the bill.
        Bundle bundle = new Bundle();
        bundle.putString("from", message.from);
        bundle.putLong("time", message.time);
        bundle.putString("content", message.content);
        bundle.putString("type", message.type);
        bundle.putString("config", message.config);
        final BillFormDetailActivity activity = Robolectric.buildActivity(BillFormDetailActivity.class,
                new Intent().putExtra("target_message", bundle)).setup().get();
        // setup() only starts loading. The click waits until the data set, at least one menu
        // command and the audit button all exist, because findViewById would otherwise return null
        // and performClick would throw.
        await(() -> activity.dataSet != null && activity.menuHelper.getCommands().size() > 0
                && activity.findViewById(ViewIds.billdetail_audit_ok) != null);

        activity.findViewById(ViewIds.billdetail_audit_ok).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The title is matched by prefix, so any text that follows 审核确认 still passes.
        assertTrue(String.valueOf(shadowOf(confirm).getTitle()).startsWith("审核确认"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The audit finishes by starting another activity, and its GUID extra names the audited
        // bill, SO-0002.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("SO-0002", shadowOf(activity).getNextStartedActivity().getStringExtra("GUID"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("BILLTEMPLATEGUID", "B-SALESORDER");
        query.put("GUID", "SO-0002");
        // The bill is read straight from the server through the facade_app URL and token stored at
        // sign-in, so the assertion sees server state and not screen state.
        RCPDataSet bill = (RCPDataSet) new NetAccesser(RequestUrls.getRequestUrl("facade_app")).DoPostBack(
                "CloudBaseFacade", SessionCache.getInstance().getToken("facade_app"), "GetBillFormDescData", query);
        // BILLSTATE is read from row 0 of table 0 of the returned data set.
        assertEquals("已审核", bill.getTable(0).GetDataCell(0, "BILLSTATE"));
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        MessageObject item = new MessageObject();
        // The guid is the field that ties the dialog to the server's message; the other fields
        // only fill its display.
        item.guid = message.guid;
        item.sendname = message.from;
        item.messagetitle = message.content;
        item.millis = message.time;
        Bundle args = new Bundle();
        args.putSerializable("MESSAGE_ITEM", item);
        NormalMessageDialog dialog = new NormalMessageDialog();
        dialog.setArguments(args);
        // The dialog is a support fragment, so a FragmentActivity supplies the support fragment
        // manager that show needs.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        dialog.show(host.getSupportFragmentManager(), "message");

        // The message list is fetched again on every check, so the wait sees the flag the server
        // sets and not the message read in signIn.
        await(() -> server.data().messagesOf(StandInData.ERP_USER).get(0).read);
    }
}
