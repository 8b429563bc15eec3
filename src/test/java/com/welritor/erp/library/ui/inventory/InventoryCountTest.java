package com.welritor.erp.library.ui.inventory;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.StandInServer;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stock-take end to end against the stand-in: the menu finds the inventory server, activates the
 * handheld and lists the plans; in 盘点 a scanned barcode picks the goods and the entered quantity
 * is added to what the server holds for this handheld.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryCountTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void scannedCodeAddsTheCountedQuantityOnTheServer() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);

        // The menu: server found, config "HEAD[...]" applied, no handheld code yet; activate it.
        final InventoryMenuActivity menu = Robolectric.buildActivity(InventoryMenuActivity.class,
                new Intent().putExtra("title", "盘点")).setup().get();
        await(() -> menu.cookie != null && !menu.deviceCodeLoading && menu.billNameIndex >= 0);
        assertEquals("", menu.deviceCode);
        menu.registerDevice();
        await(() -> "PDJ01".equals(menu.deviceCode));

        // The plan list of the inventory server; the first plan goes back to the menu.
        menu.openBillNoSelect();
        Intent selectIntent = shadowOf(menu).getNextStartedActivity();
        final InventoryBillNoSelectActivity select = Robolectric.buildActivity(InventoryBillNoSelectActivity.class,
                selectIntent).setup().get();
        final DataSelectInputFragment plans = (DataSelectInputFragment) select.getSupportFragmentManager()
                .findFragmentById(ViewIds.data_frame);
        await(() -> plans.getTable() != null && plans.getTable().RowsCount() == 2);
        Bundle plan = new Bundle();
        for (String column : plans.getTable().ColumnNames) {
            plan.putString(column, String.valueOf(plans.getTable().GetDataCell(0, column)));
        }
        select.onBillNosLoaded(Collections.singletonList(plan));
        shadowOf(menu).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("PD20240101", menu.billNo);
        assertEquals("MD01", menu.unitCode);

        // 盘点: the right is checked, then the count screen opens with the menu's bundle.
        menu.startMenuAction(0);
        await(() -> !menu.checkRunning);
        Intent countIntent = shadowOf(menu).getNextStartedActivity();
        final InventoryActivity count = Robolectric.buildActivity(InventoryActivity.class, countIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A scanned barcode opens the goods pick, which takes the single match by itself.
        count.onScanned("6901000000028");
        Intent pickIntent = shadowOf(count).getNextStartedActivity();
        final InventoryMaterielSelectActivity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class,
                pickIntent).setup().get();
        await(pick::isFinishing);
        shadowOf(count).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        ((EditText) count.findViewById(ViewIds.inventory_concrete_quantity)).setText("5");
        count.findViewById(ViewIds.inventory_check).performClick();
        final NetAccesser accesser = new NetAccesser(RequestUrls.getRequestUrl("facade_app"));
        final HashMap<String, Object> query = new HashMap<>();
        query.put("DJBH", "PD20240101");
        query.put("DEVICENUMBER", "PDJ01");
        query.put("INPUTINFO", "SP002");
        await(() -> "5".equals(((RCPDataTable) accesser.DoPostBack("CloudInventoryFacade",
                SessionCache.getInstance().getToken("facade_app"), "GetInventoryMaterielDataSelect", query)).GetDataCell(0, "PDSL")));
    }
}
