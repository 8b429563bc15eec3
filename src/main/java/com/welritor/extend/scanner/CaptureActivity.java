/*
 * Runs a barcode scanner screen whose camera is open only while the activity is resumed and its
 * preview surface exists. Whichever of those two events comes second opens the camera, and either
 * one ending closes it. The camera delivers a single preview frame per one-shot callback, so at
 * most one frame is being decoded at a time. Each frame is decoded on a background HandlerThread
 * and the text is posted back to the main thread. There the callback is re-armed for the next
 * frame, unless the result ends the activity.
 */
package com.welritor.extend.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Camera barcode screen. The subclass builds the content in setupContentView and sets surfaceView
 * (the preview) and viewfinder. Preview frames are decoded with zxing on a background thread,
 * one at a time, from the square in the middle of the frame that the viewfinder marks. A decoded
 * text goes to handleResult; when the subclass does not handle it (returns false), it is returned
 * to the caller as RESULT_OK with the "SCAN_RESULT" extra.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    protected SurfaceView surfaceView;
    protected ViewfinderView viewfinder;

    private Camera camera;
    private int displayOrientation;
    private int previewWidth;
    private int previewHeight;
    /**
     * The camera is opened only when hasSurface and resumed are both true.
     */
    private boolean hasSurface = false;
    private boolean resumed = false;

    /**
     * Created in onCreate and quit in onDestroy, so every decode in this activity runs on this one
     * thread.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the decode thread; its hints are set once in onCreate, before any frame
     * arrives.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    protected abstract void setupContentView();

    /**
     * Returns true when the code was handled here; false returns it to the caller.
     */
    public abstract boolean handleResult(String code);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        // setupContentView must have assigned surfaceView by this point, or this line throws a
        // NullPointerException.
        surfaceView.getHolder().addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The decoder calls PointCallback during each decode, which lets candidate points show on
        // the viewfinder before a code is read.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new PointCallback());
        reader.setHints(hints);

        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before closing, so a surfaceCreated that arrives while paused does not reopen
        // the camera.
        resumed = false;
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frames still queued on this thread may be dropped; onDecoded already ignores results
        // once the camera is gone.
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a denial and
        // cancels the scan.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If the activity is not yet resumed, onResume opens the camera later instead.
            if (resumed && hasSurface) {
                openCamera();
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void openCamera() {
        // Prevents a second open when both onResume and surfaceCreated lead here.
        if (camera != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns without a camera; onRequestPermissionsResult calls this method again once
            // permission is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        try {
            int cameraId = findBackCamera();
            camera = Camera.open(cameraId);
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Example: a sensor mounted at 90 gives 90 on a display at rotation 0, 0 at rotation
            // 90, and (90 - 270 + 360) % 360 = 180 at rotation 270.
            displayOrientation = (info.orientation - displayRotation() + 360) % 360;
            camera.setDisplayOrientation(displayOrientation);

            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read after setParameters so the size matches the parameters in force; decode and
            // PointCallback both rely on these fields.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;

            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // Arms delivery of exactly one frame; onDecoded arms the next one.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure, including a device with no cameras, releases what was opened and ends
            // the screen as cancelled.
            Log.e(TAG, "camera unavailable", e);
            closeCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release, so no frame is delivered for a released
            // camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // Falls back to camera 0 when no back-facing camera exists, and that camera may face
        // front.
        return 0;
    }

    private int displayRotation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Copied on the main thread so the decode uses the size and orientation of this frame,
        // even if the camera is reopened meanwhile.
        final int width = previewWidth;
        final int height = previewHeight;
        final int rotation = displayOrientation;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height, rotation);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        });
    }

    /**
     * Decodes the middle square of a preview frame (its Y plane), turned as the preview is shown.
     */
    private String decode(byte[] data, int width, int height, int rotation) {
        // The side is the shorter preview edge times FRAME_SCALE, truncated; PointCallback
        // computes the same value.
        int side = (int) (Math.min(width, height) * ViewfinderView.FRAME_SCALE);
        // In the default NV21 preview format the luminance plane comes first and is width * height
        // bytes long, so a shorter buffer cannot hold it.
        if (data == null || side <= 0 || data.length < width * height) {
            return null;
        }
        int left = (width - side) / 2;
        // A 240-pixel side in a 640x480 frame gives left 200 and top 120.
        int top = (height - side) / 2;
        byte[] square = new byte[side * side];
        for (int y = 0; y < side; y++) {
            int row = (top + y) * width + left;
            for (int x = 0; x < side; x++) {
                byte value = data[row + x];
                // Turns the square clockwise by the display orientation. At 90, source (0, 0)
                // lands at row 0, column side - 1, the top-right corner, so the code is read
                // upright as shown.
                switch (rotation) {
                    case 90:
                        square[x * side + (side - 1 - y)] = value;
                        break;
                    case 180:
                        square[(side - 1 - y) * side + (side - 1 - x)] = value;
                        break;
                    case 270:
                        square[(side - 1 - x) * side + y] = value;
                        break;
                    default:
                        square[y * side + x] = value;
                        break;
                }
            }
        }
        // The buffer is already cropped, so the whole square is used with no offset and no
        // horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(square, side, side, 0, 0, side, side, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's per-decode state whether or not a code was found; the hints set
            // in onCreate stay in place.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        // A result that arrives after the camera was closed is dropped without re-arming; the next
        // openCamera arms the callback itself.
        if (isFinishing() || camera == null) {
            return;
        }
        if (text == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        // A handled code keeps the scanner running for further codes.
        if (handleResult(text)) {
            camera.setOneShotPreviewCallback(this);
        } else {
            Intent data = new Intent();
            data.putExtra("SCAN_RESULT", text);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Shows the points the decoder finds on the viewfinder. Points come in the decoded square's
     * pixels and are passed on as shares of its side.
     */
    private class PointCallback implements ResultPointCallback {
        @Override
        public void foundPossibleResultPoint(final ResultPoint point) {
            // Points are divided by the same side that decode cropped to, so they reach the
            // viewfinder as fractions from 0 to 1. This runs on the decode thread, so the view
            // update is posted to the main thread.
            final float side = (int) (Math.min(previewWidth, previewHeight) * ViewfinderView.FRAME_SCALE);
            if (side > 0 && viewfinder != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewfinder.addPossibleResultPoint(point.getX() / side, point.getY() / side);
                    }
                });
            }
        }
    }
}
