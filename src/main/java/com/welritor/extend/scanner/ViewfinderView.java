package com.welritor.extend.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the camera preview: a square frame in the middle (the part of the preview that
 * CaptureActivity decodes), a dimmed area around it, a laser line moving down the frame and the
 * possible result points the decoder reports.
 */
public class ViewfinderView extends View {
    /**
     * Side of the frame as a share of the smaller view dimension; CaptureActivity crops the same
     * share of the preview.
     */
    static final float FRAME_SCALE = 0.625f;
    private static final long ANIMATION_DELAY = 40L;
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final List<float[]> possibleResultPoints = new ArrayList<>();
    private int maskColor = 0x60000000;
    private int laserColor = 0xffff0000;
    private int resultPointColor = 0xc0ffff00;
    private int borderColor = 0xffffffff;
    private int laserOffset = 0;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
        invalidate();
    }

    public void setResultPointColor(int resultPointColor) {
        this.resultPointColor = resultPointColor;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * x and y are shares (0 to 1) of the decoded square, so they map straight onto the frame.
     */
    void addPossibleResultPoint(float x, float y) {
        if (possibleResultPoints.size() >= MAX_RESULT_POINTS) {
            possibleResultPoints.remove(0);
        }
        possibleResultPoints.add(new float[]{x, y});
        postInvalidate();
    }

    private void updateFrame() {
        int side = (int) (Math.min(getWidth(), getHeight()) * FRAME_SCALE);
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateFrame();
        if (frame.width() <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int stroke = Math.max(2, frame.width() / 100);
        paint.setColor(borderColor);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + stroke, paint);
        canvas.drawRect(frame.left, frame.bottom - stroke, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + stroke, frame.bottom, paint);
        canvas.drawRect(frame.right - stroke, frame.top, frame.right, frame.bottom, paint);

        laserOffset = (laserOffset + Math.max(1, frame.height() / 60)) % frame.height();
        paint.setColor(laserColor);
        int laserY = frame.top + laserOffset;
        canvas.drawRect(frame.left + stroke, laserY - 1, frame.right - stroke, laserY + 2, paint);

        paint.setColor(resultPointColor);
        for (float[] point : possibleResultPoints) {
            canvas.drawCircle(frame.left + point[0] * frame.width(), frame.top + point[1] * frame.height(), 6.0f,
                    paint);
        }

        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
