package com.welritor.erp.library.ui.bill;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.bill.edit.CardEditNodePreference;
import com.welritor.erp.library.ui.bill.edit.CardInputBillListGroupPreference;
import com.welritor.erp.library.ui.bill.edit.EditFragment;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.BillFormEditActivity;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataSet;
import com.welritor.stub.server.StandInServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bill edit screen against the stand-in: it loads the bill's edit form; a changed head field
 * and a deleted line, saved through the 保存 command, are written to the bill on the server (the
 * remaining line and its amount), and the detail screen opens on it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillEditSaveTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static CardEditNodePreference head(BillFormEditActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.frame_container);
        return fragment instanceof EditFragment
                ? (CardEditNodePreference) ((EditFragment) fragment).findPreference("SALESORDER") : null;
    }

    @Test
    public void savedFieldAndDeletedLineChangeTheBillOnTheServer() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        final SessionCache cache = SessionCache.getInstance();

        Intent intent = new Intent().putExtra("title", "销售订单").putExtra("billtemplate_guid", "B-SALESORDER")
                .putExtra("bill_guid", "SO-0001");
        final BillFormEditActivity activity = Robolectric.buildActivity(BillFormEditActivity.class, intent)
                .setup().get();
        await(() -> head(activity) != null && head(activity).containsKey("CUSTOMER"));
        assertEquals("华东贸易", head(activity).findValue("CUSTOMER"));

        head(activity).getItems().get("CUSTOMER").changeValue("华北实业");
        ListView form = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < form.getCount(); i++) {
            if (form.getItemAtPosition(i) instanceof CardInputBillListGroupPreference) {
                shadowOf(form).performItemClick(i);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("groupedit")).getView()
                .findViewById(ViewIds.bill_content_edit_delete).performClick();
        shadowOf(activity).clickMenuItem(0);

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillFormDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SO-0001", opened.getStringExtra("GUID"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("BILLTEMPLATEGUID", "B-SALESORDER");
        query.put("GUID", "SO-0001");
        RCPDataSet bill = (RCPDataSet) new NetAccesser(RequestUrls.getRequestUrl("facade_app"))
                .DoPostBack("CloudBaseFacade", cache.getToken("facade_app"), "GetBillFormDescData", query);
        assertEquals("华北实业", bill.getTable(0).GetDataCell(0, "CUSTOMER"));
        assertEquals(1, bill.getTable(1).RowsCount());
        assertEquals("螺母", bill.getTable(1).GetDataCell(0, "GOODS"));
        assertEquals("60.0", bill.getTable(0).GetDataCell(0, "AMOUNT"));
    }
}
