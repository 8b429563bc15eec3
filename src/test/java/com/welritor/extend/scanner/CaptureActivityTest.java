/*
 * Sets up the scan screen over a back camera mounted at 90 degrees and paints a centred EAN-13
 * barcode into the luma plane of one preview frame. It feeds that frame to the activity, then
 * checks that the activity finishes with RESULT_OK and the encoded digits as SCAN_RESULT. The
 * barcode is drawn sideways in sensor terms, so it reads upright once the preview is turned for
 * the portrait screen.
 */
package com.welritor.extend.scanner;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.welritor.erp.library.scanner.ScannerCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera scan screen: a preview frame holding a barcode (upright on the portrait screen, so
 * turned in the sensor's landscape frame) is decoded and returned as SCAN_RESULT.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void decodedFrameIsReturnedAsScanResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Registers camera 0 as back-facing with a 90 degree sensor orientation.
        ShadowCamera.addCameraInfo(0, info);
        ScannerCameraActivity activity = Robolectric.buildActivity(ScannerCameraActivity.class).setup().get();
        activity.surfaceCreated(activity.surfaceView.getHolder());

        // The shadow camera's 640x480 preview (YUV 4:2:0), white; the decoded square is 300 px.
        int width = 640, height = 480, side = 300, left = 170, top = 90;
        // The Y plane is width*height bytes and is followed by quarter-size U and V planes:
        // 640*480*3/2 = 460800 bytes. Only the Y plane is written below.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        BitMatrix code = new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 200, 80);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // The screen shows the sensor frame turned 90 degrees clockwise.
                int screenX = side - 1 - y - 50, screenY = x - 110;
                if (screenX >= 0 && screenX < 200 && screenY >= 0 && screenY < 80 && code.get(screenX, screenY)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        activity.onPreviewFrame(frame, null);
        // Polls up to 100 times, 20 ms apart (about 2 s). Each idle runs what has been posted to
        // the main looper, and the loop stops as soon as the activity is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("6901234567892", shadow.getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
