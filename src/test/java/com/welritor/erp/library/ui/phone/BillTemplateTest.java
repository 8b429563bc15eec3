/*
 * Reaches bills through the menu tree. signIn starts the server and signs in before each test.
 * openList broadcasts a jump to 销售管理, builds its MenuDetailActivity, clicks the named bill menu
 * and builds the BillTemplateActivity that this starts. openBill taps a bill's card to build its
 * detail screen, run clicks one command and accepts its confirmation, and head reads a B-CUSTORDER
 * head from the server. One test checks the sales-order list and its first command, and the other
 * corrects a customer order's head through 批改().
 */
package com.welritor.erp.library.ui.phone;

import static com.welritor.erp.library.ui.auth.AuthTestSupport.findText;
import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ListView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.receiver.JumpBaseReceiver;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.bill.common.BillCommandForCorrectFragment;
import com.welritor.erp.library.ui.bill.edit.CardEditNodePreference;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.StandInServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Bills reached from the menu tree against the stand-in: 销售管理 opens its menu screen, a bill menu
 * opens the list with its cards (and the customer tree for 客户订单), a card opens the bill, and its
 * 批改 changes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTemplateTest {
    private StandInServer server;

    /**
     * Runs before each test, so every test starts with a fresh server and session, and stop ends
     * the server afterwards.
     */
    @Before
    public void signIn() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** 销售管理, opened as a jump to that menu opens it, then the named bill menu in it: its bill list. */
    private static BillTemplateActivity openList(String menu) throws Exception {
        // The jump receiver starts the menu screen from the application context, so its intent is
        // read from the application's shadow.
        new JumpBaseReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("EXTRA_REQUESTTYPE", 0)
                .putExtra("EXTRA_REQUESTPARAMS", "{\"mainkey\":\"M01\",\"name\":\"销售管理\",\"menutype\":0}"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MenuDetailActivity menus = Robolectric.buildActivity(MenuDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) menus.findViewById(android.R.id.list);
        // The menu rows load asynchronously, and position returns -1 until the named row exists.
        await(() -> position(list, menu) >= 0);
        shadowOf(list).performItemClick(position(list, menu));
        await(() -> shadowOf(menus).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(BillTemplateActivity.class, shadowOf(menus).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Returns the index of the first row that is a MenuModel with exactly this name, or -1 when
     * there is none. Rows of any other type are skipped.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MenuModel && name.equals(((MenuModel) item).name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the card of this bill number once it shows: the bill's screen, once its commands have loaded. */
    private static BillFormDetailActivity openBill(BillTemplateActivity bills, String number) throws Exception {
        // Waits until a view showing the bill number appears in the list.
        await(() -> findText(bills.getWindow().getDecorView(), number) != null);
        View card = findText(bills.getWindow().getDecorView(), number);
        // The text's own view may lack a click listener, so the loop climbs the parents to the
        // nearest view that has one and treats it as the card.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        final BillFormDetailActivity bill = Robolectric.buildActivity(BillFormDetailActivity.class,
                shadowOf(bills).getNextStartedActivity()).setup().get();
        // Waits for the data set and at least one command, since run looks commands up by their
        // key.
        await(() -> bill.dataSet != null && bill.menuHelper.getCommands().size() > 0);
        return bill;
    }

    /** Runs the bill's command of this key and accepts its confirmation. */
    private static void run(BillFormDetailActivity bill, String key) throws Exception {
        // Clearing the recorded dialogs first means the await below sees a dialog from this
        // command and not one left from earlier.
        ShadowAlertDialog.reset();
        // Clicks every command whose key matches, using its index in menuHelper as the menu item
        // index.
        for (int i = 0; i < bill.menuHelper.getCommands().size(); i++) {
            if (key.equals(bill.menuHelper.getCommand(i).commandKey)) {
                shadowOf(bill).clickMenuItem(i);
            }
        }
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Accepts the confirmation with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads table 0, the head, of a B-CUSTORDER bill; this helper queries only that template.
     */
    private static RCPDataTable head(String guid) throws Exception {
        HashMap<String, Object> query = new HashMap<>();
        query.put("BILLTEMPLATEGUID", "B-CUSTORDER");
        query.put("GUID", guid);
        return ((RCPDataSet) new NetAccesser(RequestUrls.getRequestUrl("facade_app")).DoPostBack(
                "CloudBaseFacade", SessionCache.getInstance().getToken("facade_app"), "GetBillFormDescData", query))
                .getTable(0);
    }

    @Test
    public void billListOpensFromTheMenuTreeWithItsCards() throws Exception {
        BillTemplateActivity bills = openList("销售订单");
        // The filter's search button appears asynchronously. Clicking it loads the list, after
        // which the cards XS20240102 and XS20240101 both show.
        await(() -> bills.findViewById(ViewIds.bill_filter_do_search) != null);
        bills.findViewById(ViewIds.bill_filter_do_search).performClick();
        await(() -> findText(bills.getWindow().getDecorView(), "XS20240102") != null);
        assertNotNull(findText(bills.getWindow().getDecorView(), "XS20240101"));
        assertEquals("新增()", bills.billMenuHelper.getCommand(0).commandKey);
    }

    @Test
    public void correctionSavesTheCorrectedHead() throws Exception {
        BillTemplateActivity bills = openList("客户订单");
        // The customer tree's spinner must have loaded its three entries before a card is opened.
        await(() -> bills.spinnerAdapter != null && bills.spinnerAdapter.getCount() == 3);
        BillFormDetailActivity bill = openBill(bills, "XS20240101");
        // Accepting the 批改() confirmation starts BillCommandForCorrectActivity, which is built
        // from the bill's next started intent.
        run(bill, "批改()");
        await(() -> shadowOf(bill).peekNextStartedActivity() != null);
        final BillCommandForCorrectActivity page = Robolectric.buildActivity(BillCommandForCorrectActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();
        final BillCommandForCorrectFragment form = (BillCommandForCorrectFragment) page.getSupportFragmentManager()
                .findFragmentById(ViewIds.container);
        // The correction form loads asynchronously, and its SALESORDER preference exists only once
        // loading is done.
        await(() -> form.findPreference("SALESORDER") != null);
        ((CardEditNodePreference) form.findPreference("SALESORDER")).getItems().get("CUSTOMER").changeValue("华北实业");

        // OK saves the correction and finishes the page. The head of SO-0001 is then read from the
        // server to confirm the new customer.
        page.findViewById(ViewIds.exec_bill_command_correct_ok).performClick();
        await(page::isFinishing);
        assertEquals("华北实业", head("SO-0001").GetDataCell(0, "CUSTOMER"));
    }
}
