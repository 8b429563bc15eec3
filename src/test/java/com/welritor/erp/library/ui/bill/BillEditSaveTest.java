/*
 * Drives the sales-order edit screen end to end. openSalesOrder starts the server, signs in and
 * builds BillFormEditActivity on bill SO-0001, then waits until the head preference holds
 * CUSTOMER. The tests change fields through head and editFirstLine. saveAndReadBack then fires the
 * first menu command, checks that the detail screen was started and reads the bill straight from
 * the server through NetAccesser. Each test assigns the server field only by calling
 * openSalesOrder, and stop ends that server after every test, so openSalesOrder must come first in
 * each test.
 */
package com.welritor.erp.library.ui.bill;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.bill.edit.BillContentItemEditFragment;
import com.welritor.erp.library.ui.bill.edit.CardEditNodePreference;
import com.welritor.erp.library.ui.bill.edit.CardInputBillListGroupPreference;
import com.welritor.erp.library.ui.bill.edit.EditFragment;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.BillFormEditActivity;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataSet;
import com.welritor.stub.server.StandInServer;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The bill edit screen against the stand-in: it loads the bill's edit form; a changed head field
 * and a deleted line, saved through the 保存 command, are written to the bill on the server (the
 * remaining line and its amount), and the detail screen opens on it. A line's quantity, which has a
 * least value and no greatest, takes any value above that least one.
 */
@RunWith(RobolectricTestRunner.class)
public class BillEditSaveTest {
    /**
     * Assigned by openSalesOrder and stopped by stop. JUnit builds a new instance for each test,
     * so the field never carries over between tests.
     */
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the SALESORDER head preference, or null while the frame container does not yet hold
     * an EditFragment. The null lets the await in openSalesOrder poll this before the form exists.
     */
    private static CardEditNodePreference head(BillFormEditActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.frame_container);
        return fragment instanceof EditFragment
                ? (CardEditNodePreference) ((EditFragment) fragment).findPreference("SALESORDER") : null;
    }

    /**
     * The server and the sign-in come before the activity is built, since the activity loads its
     * form as it sets up. Its extras name template B-SALESORDER and bill SO-0001, the same pair
     * that saveAndReadBack queries later.
     */
    private BillFormEditActivity openSalesOrder() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        Intent intent = new Intent().putExtra("title", "销售订单").putExtra("billtemplate_guid", "B-SALESORDER")
                .putExtra("bill_guid", "SO-0001");
        final BillFormEditActivity activity = Robolectric.buildActivity(BillFormEditActivity.class, intent)
                .setup().get();
        // Polls until the form has loaded and its head holds CUSTOMER. Both tests either read that
        // field or need the form filled before they touch its lines.
        await(() -> head(activity) != null && head(activity).containsKey("CUSTOMER"));
        return activity;
    }

    /** Opens the line editor on the first line. */
    private static BillContentItemEditFragment editFirstLine(BillFormEditActivity activity) {
        // Clicks only the first row that is a CardInputBillListGroupPreference. If no row matches,
        // nothing is clicked and the fragment lookup below returns null.
        ListView form = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < form.getCount(); i++) {
            if (form.getItemAtPosition(i) instanceof CardInputBillListGroupPreference) {
                shadowOf(form).performItemClick(i);
                break;
            }
        }
        // Idling the main looper runs the pending work queued by the click, so the groupedit
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (BillContentItemEditFragment) activity.getSupportFragmentManager().findFragmentByTag("groupedit");
    }

    /** Saves through the 保存 command; the detail screen opens on the bill, read back from the server. */
    private static RCPDataSet saveAndReadBack(BillFormEditActivity activity) throws Exception {
        // Menu item 0 is taken as 保存. The save completes asynchronously, so the test waits until a
        // next started activity appears.
        shadowOf(activity).clickMenuItem(0);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillFormDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SO-0001", opened.getStringExtra("GUID"));
        // The server is queried directly with the session's facade_app token, so the assertions
        // see what was stored and not what the screen shows.
        HashMap<String, Object> query = new HashMap<>();
        query.put("BILLTEMPLATEGUID", "B-SALESORDER");
        query.put("GUID", "SO-0001");
        return (RCPDataSet) new NetAccesser(RequestUrls.getRequestUrl("facade_app"))
                .DoPostBack("CloudBaseFacade", SessionCache.getInstance().getToken("facade_app"),
                        "GetBillFormDescData", query);
    }

    @Test
    public void savedFieldAndDeletedLineChangeTheBillOnTheServer() throws Exception {
        final BillFormEditActivity activity = openSalesOrder();
        // Precondition taken from the server's data: the bill starts with customer 华东贸易.
        assertEquals("华东贸易", head(activity).findValue("CUSTOMER"));

        // changeValue sets the field through the head preference as an edit would. Then the delete
        // button in the first line's editor removes that line.
        head(activity).getItems().get("CUSTOMER").changeValue("华北实业");
        editFirstLine(activity).getView().findViewById(ViewIds.bill_content_edit_delete).performClick();

        RCPDataSet bill = saveAndReadBack(activity);
        // Table 0 is the head and table 1 holds the lines. After the delete, one line remains, 螺母,
        // and the head AMOUNT of 60.0 is that line's amount.
        assertEquals("华北实业", bill.getTable(0).GetDataCell(0, "CUSTOMER"));
        assertEquals(1, bill.getTable(1).RowsCount());
        assertEquals("螺母", bill.getTable(1).GetDataCell(0, "GOODS"));
        assertEquals("60.0", bill.getTable(0).GetDataCell(0, "AMOUNT"));
    }

    @Test
    public void quantityAboveItsLeastValueIsStoredWhenNoGreatestIsSet() throws Exception {
        final BillFormEditActivity activity = openSalesOrder();
        // Opens the editor on the first line, whose fields are listed in the fragment's own
        // ListView.
        BillContentItemEditFragment line = editFirstLine(activity);
        ListView fields = (ListView) line.getView().findViewById(android.R.id.list);
        // Finds the QTY row by identity with the preference object. There is no break, so every
        // matching row is clicked.
        for (int i = 0; i < fields.getCount(); i++) {
            if (fields.getItemAtPosition(i) == line.findPreference("QTY")) {
                shadowOf(fields).performItemClick(i);
            }
        }
        // The click opens an entry dialog, which is read back as the most recent dialog the shadow
        // recorded.
        AlertDialog entry = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // 150 lies above the quantity's least value, and with no greatest value set nothing caps
        // it.
        AuthTestSupport.find(entry.getWindow().getDecorView(), EditText.class).setText("150");
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work finish before the line editor is confirmed with
        // its OK button.
        shadowOf(Looper.getMainLooper()).idle();
        line.getView().findViewById(ViewIds.bill_content_edit_ok).performClick();

        RCPDataSet bill = saveAndReadBack(activity);
        // The quantity is compared with compareTo, so a stored 150.00 still passes.
        // BigDecimal.equals would count 150 and 150.00 as different because their scales differ.
        BigDecimal stored = new BigDecimal(bill.getTable(1).GetDataCell(0, "QTY").toString());
        assertEquals(0, new BigDecimal("150").compareTo(stored));
    }
}
