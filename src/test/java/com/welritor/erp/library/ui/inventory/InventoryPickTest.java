/*
 * Exercises the stock-take goods pick against the local server. openCount builds the menu and
 * registers handheld PDJ01 once per test, and on every call it picks a bill type and plan and
 * opens the count screen. The tests drive InventoryMaterielSelectActivity and the screens it
 * starts, handing each result back with receiveResult in the reverse order of starting. The row
 * helpers search view trees for a DataSelectItemView row by its text. cameraShows feeds one
 * synthetic QR frame to the camera screen, and counted reads the PDSL quantity the server holds
 * for a plan, this handheld and a goods code.
 */
package com.welritor.erp.library.ui.inventory;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.scanner.ScannerCameraActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.components.DataSelectItemView;
import com.welritor.extend.scanner.CaptureActivity;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.StandInServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods pick of the stock-take: a code that the camera reads (the default scanner type), a
 * batch number picked for goods of a batch plan and serial numbers collected for goods of a serial
 * plan, each reaching the stand-in's count.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryPickTest {
    /**
     * Started by the first openCount call in a test and stopped by stop.
     */
    private StandInServer server;
    /**
     * Holds the menu activity that later openCount calls in the same test reuse. It is null at the
     * start of each test because JUnit makes a fresh instance, so the first call signs in and
     * registers the device.
     */
    private InventoryMenuActivity menu;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cameraCodePicksTheGoods() throws Exception {
        // Bill type 0, plan PD20240101.
        InventoryActivity count = openCount(0, "PD20240101");
        ((EditText) count.findViewById(ViewIds.scancode_value)).setText("螺");
        // Submitting the typed term 螺 starts the goods picker with that term.
        count.findViewById(ViewIds.scancode_submit).performClick();
        Intent pickIntent = shadowOf(count).getNextStartedActivity();
        InventoryMaterielSelectActivity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class,
                pickIntent).setup().get();
        // The term matches two goods, which the picker lists.
        row(pick, "SP002");

        // The empty field's query button opens the camera, whose frame holds the goods' code.
        pick.findViewById(ViewIds.query).performClick();
        // The picker starts the camera for a result with request code 9999. receiveResult below
        // hands the camera's result back against that same intent.
        ShadowActivity.IntentForResult started = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(9999, started.requestCode);
        Intent cameraIntent = started.intent;
        // cameraShows returns only after the camera screen has finished, leaving its decoded code
        // as its result.
        ScannerCameraActivity camera = cameraShows(cameraIntent, "6901000000028");
        shadowOf(pick).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The code 6901000000028 resolves to one goods item, which the picker takes and finishes
        // on. Its result bundle names that goods SP002 under 货号.
        await(pick::isFinishing);
        assertEquals("SP002", shadowOf(pick).getResultIntent().getBundleExtra("materiel_select_data").getString("货号"));
    }

    @Test
    public void batchPickAndSerialCountAreUploaded() throws Exception {
        // Bill type 1 with the batch plan PD20240201. The scanned barcode resolves to goods SP004,
        // whose picker starts the batch-number screen by itself.
        InventoryActivity count = openCount(1, "PD20240201");
        count.onScanned("6901000000042");
        Intent pickIntent = shadowOf(count).getNextStartedActivity();
        InventoryMaterielSelectActivity pick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class,
                pickIntent).setup().get();
        // The batch screen is started only after the goods are resolved, so the test waits until a
        // started activity appears.
        await(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent batchIntent = shadowOf(pick).getNextStartedActivity();
        InventoryBatchNoSelectActivity batches = Robolectric.buildActivity(InventoryBatchNoSelectActivity.class,
                batchIntent).setup().get();
        // Picking batch B240302 finishes the batch screen. Its result goes to the picker, then the
        // picker's result goes to the count screen, the reverse of the order they were started in.
        row(batches, "B240302").performClick();
        shadowOf(pick).receiveResult(batchIntent, shadowOf(batches).getResultCode(), shadowOf(batches).getResultIntent());
        shadowOf(count).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // No quantity is typed before this check, and the server's count for SP004 under this plan
        // then becomes 1.
        count.findViewById(ViewIds.inventory_check).performClick();
        await(() -> "1".equals(counted("PD20240201", "SP004")));

        // The second openCount call reuses the menu and the registered handheld and changes only
        // the plan, to the serial plan PD20240202.
        count = openCount(1, "PD20240202");
        count.onScanned("6901000000059");
        pickIntent = shadowOf(count).getNextStartedActivity();
        final InventoryMaterielSelectActivity snPick = Robolectric.buildActivity(InventoryMaterielSelectActivity.class,
                pickIntent).setup().get();
        await(() -> shadowOf(snPick).peekNextStartedActivity() != null);
        Intent snIntent = shadowOf(snPick).getNextStartedActivity();
        SNScanActivity sn = Robolectric.buildActivity(SNScanActivity.class, snIntent).setup().get();
        View root = sn.getWindow().getDecorView();
        // Each serial is typed into the ScannerInputView and added with the screen's ImageButton,
        // collecting SN240001 and SN240002.
        for (String serial : Arrays.asList("SN240001", "SN240002")) {
            AuthTestSupport.find(root, ScannerInputView.class).setText(serial);
            AuthTestSupport.find(root, ImageButton.class).performClick();
        }
        AuthTestSupport.pressItem(sn, 0);
        // The SN screen's result goes to the picker, and the picker's result goes to the count
        // screen, as with the batch.
        shadowOf(snPick).receiveResult(snIntent, shadowOf(sn).getResultCode(), shadowOf(sn).getResultIntent());
        shadowOf(count).receiveResult(pickIntent, shadowOf(snPick).getResultCode(), shadowOf(snPick).getResultIntent());
        // A count other than the number of serials is refused on the device, and nothing is sent.
        EditText quantity = (EditText) count.findViewById(ViewIds.inventory_concrete_quantity);
        quantity.setText("3");
        count.findViewById(ViewIds.inventory_check).performClick();
        assertEquals("已启用序列号录入,盘点数量必须等于录入的序列号数量", ShadowToast.getTextOfLatestToast());
        // The server still reads 0 for SP005 here, which shows the refused check sent nothing.
        assertEquals("0", counted("PD20240202", "SP005"));
        // 2 equals the number of collected serials, so this check is accepted and the server's
        // count becomes 2.
        quantity.setText("2");
        count.findViewById(ViewIds.inventory_check).performClick();
        await(() -> "2".equals(counted("PD20240202", "SP005")));
    }

    /**
     * Signs in, opens the stock-take menu with its handheld activated, picks the bill type (0
     * 总部盘点, 1 门店盘点) and the plan, and opens 盘点.
     */
    private InventoryActivity openCount(int billType, String planNo) throws Exception {
        // Only the first call in a test starts the server, signs in, builds the menu and registers
        // the device. Later calls skip straight to choosing the bill type and plan.
        if (menu == null) {
            server = AuthTestSupport.startServer();
            AuthTestSupport.signInToErp(server);
            menu = Robolectric.buildActivity(InventoryMenuActivity.class, new Intent().putExtra("title", "盘点"))
                    .setup().get();
            // Waits until the menu has its cookie, has finished loading the device code and knows
            // the position of its bill-name row.
            await(() -> menu.cookie != null && !menu.deviceCodeLoading && menu.billNameIndex >= 0);
            menu.registerDevice();
            await(() -> "PDJ01".equals(menu.deviceCode));
        }
        ListView list = AuthTestSupport.find(menu.getWindow().getDecorView(), ListView.class);
        // The row at billNoIndex opens a dialog whose items are the bill types, and item billType
        // is clicked in it. The row at billNameIndex then starts the plan selection screen.
        list.performItemClick(null, menu.billNoIndex, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(billType);
        list.performItemClick(null, menu.billNameIndex, 0);
        Intent selectIntent = shadowOf(menu).getNextStartedActivity();
        InventoryBillNoSelectActivity select = Robolectric.buildActivity(InventoryBillNoSelectActivity.class,
                selectIntent).setup().get();
        // The plan chosen before comes up first (all plans at first); once it shows, the plan's number
        // typed in looks it up.
        row(select, "PD2024");
        ((EditText) select.findViewById(ViewIds.input)).setText(planNo);
        // The query runs on the typed plan number. Idling the looper lets the list refresh before
        // the row for planNo is awaited and clicked.
        select.findViewById(ViewIds.query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(select, planNo).performClick();
        // The selection's result goes back to the menu, which must then hold planNo as its plan
        // number.
        shadowOf(menu).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(planNo, menu.billNo);

        // Action 0 is 盘点. The menu checks the right asynchronously, and once checkRunning clears,
        // the count screen's intent can be taken.
        menu.startMenuAction(0);
        await(() -> !menu.checkRunning);
        InventoryActivity count = Robolectric.buildActivity(InventoryActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The screen asks for the plan's goods-pick type ("检测盘点类型...") before anything is scanned.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return count;
    }

    /** Waits for the picker's row that shows this text. */
    private static View row(Activity picker, String text) throws Exception {
        // The one-element array lets the lambda keep the view it found, since a lambda can capture
        // only effectively final locals. await reruns the search until a row turns up.
        final View[] found = new View[1];
        await(() -> (found[0] = row(picker.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth-first search for the first DataSelectItemView that contains the text. A matching row
     * is returned without searching inside it, and null means this subtree has none.
     */
    private static View row(View view, String text) {
        if (view instanceof DataSelectItemView && contains(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when any TextView in the subtree contains the text as a substring, so "PD2024" matches
     * every plan number that starts with it.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the camera screen on a back camera and hands its preview callback one frame (YUV 4:2:0,
     * white) with a QR code of the text in the middle; gives the screen once it has finished.
     */
    private static ScannerCameraActivity cameraShows(Intent intent, String text) throws Exception {
        // Grants camera permission and registers a back-facing camera 0 at 90 degrees before the
        // activity is built, so the screen has a camera to open when it sets up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ScannerCameraActivity activity = Robolectric.buildActivity(ScannerCameraActivity.class, intent).setup().get();
        SurfaceView surface = AuthTestSupport.find(activity.getWindow().getDecorView(), SurfaceView.class);
        // Calls surfaceCreated on every callback registered with the fake surface holder, as a
        // real surface would. The camera field is read only after this.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The camera is read by reflection from CaptureActivity's declared field camera. This
        // gives the test the camera's preview size and its shadow.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // YUV 4:2:0 stores one luminance byte per pixel and then half as many chroma bytes. A
        // 640x480 preview needs 307200 + 153600 = 460800 bytes, and filling them with 0xff makes
        // the luminance white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // A third of the frame's height lies well inside the square that the viewfinder marks.
        int side = Math.min(size.width, size.height) / 3;
        // For a 640x480 preview, side is 480 / 3 = 160, so the encoder is asked for a 160 by 160
        // matrix.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Centres the code. With 640x480 and a 160 square, left = (640 - 160) / 2 = 240 and top =
        // (480 - 160) / 2 = 160.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only luminance bytes are written: each dark module sets the byte at row top + y
                // and column left + x to 0. The chroma bytes stay 0xff.
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Delivers the frame to the preview callback once, and await then waits for the screen to
        // finish.
        shadowOf(camera).invokePreviewCallback(frame);
        await(activity::isFinishing);
        return activity;
    }

    /** What this handheld counted of the goods in the plan, as the stand-in tells it. */
    private static String counted(String planNo, String goods) throws Exception {
        // Calls GetInventoryMaterielDataSelect with the plan, handheld PDJ01 and the goods code,
        // and returns the first row's PDSL cell as text. String.valueOf turns a null cell into
        // "null" instead of throwing.
        NetAccesser accesser = new NetAccesser(RequestUrls.getRequestUrl("facade_app"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("DJBH", planNo);
        query.put("DEVICENUMBER", "PDJ01");
        query.put("INPUTINFO", goods);
        return String.valueOf(((RCPDataTable) accesser.DoPostBack("CloudInventoryFacade",
                SessionCache.getInstance().getToken("facade_app"), "GetInventoryMaterielDataSelect", query))
                .GetDataCell(0, "PDSL"));
    }
}
