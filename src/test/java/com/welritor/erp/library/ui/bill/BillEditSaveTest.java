package com.welritor.erp.library.ui.bill;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.bill.edit.CardEditNodePreference;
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
 * The bill edit screen against the stand-in: it loads the bill's edit form; a changed head field,
 * saved through the 保存 command, is written to the bill on the server, and the detail screen
 * opens on it.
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
    public void savedFieldChangesTheBillOnTheServer() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        final SessionCache cache = SessionCache.getInstance();

        Intent intent = new Intent().putExtra("title", "销售订单").putExtra("billtemplate_guid", "B-SALESORDER")
                .putExtra("bill_guid", "SO-0002");
        final BillFormEditActivity activity = Robolectric.buildActivity(BillFormEditActivity.class, intent)
                .setup().get();
        await(() -> head(activity) != null && head(activity).containsKey("CUSTOMER"));
        assertEquals("华南商行", head(activity).findValue("CUSTOMER"));

        head(activity).getItems().get("CUSTOMER").changeValue("华北实业");
        shadowOf(activity).clickMenuItem(0);

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillFormDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SO-0002", opened.getStringExtra("GUID"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("BILLTEMPLATEGUID", "B-SALESORDER");
        query.put("GUID", "SO-0002");
        RCPDataSet bill = (RCPDataSet) new NetAccesser(RequestUrls.getRequestUrl("facade_app"))
                .DoPostBack("CloudBaseFacade", cache.getToken("facade_app"), "GetBillFormDescData", query);
        assertEquals("华北实业", bill.getTable(0).GetDataCell(0, "CUSTOMER"));
    }
}
