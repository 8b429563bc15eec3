/*
 * Frame layout that paints two translucent white horizontal lines behind its children, splitting
 * its height into thirds; onMeasure computes the endpoints and onDraw strokes them.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welritor.erp.extend.Dimens;

public class HashtagView extends FrameLayout {
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float[] linePoints;

    public HashtagView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public HashtagView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.linePaint.setColor(0x59FFFFFF);
        this.linePaint.setStyle(Paint.Style.STROKE);
        // The line thickness comes from a dimension resource, in pixels.
        this.linePaint.setStrokeWidth(paramContext.getResources().getDimensionPixelSize(Dimens.hashtag_line_height));
        // A layout skips onDraw unless told otherwise, and onDraw paints the lines.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Relies on onMeasure having filled linePoints, which the normal measure-before-draw order
        // provides.
        canvas.drawLines(this.linePoints, this.linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tempHeight1 = getMeasuredHeight() / 3;
        int tempHeight2 = getMeasuredWidth() / 6;
        // The endpoints come from integer division; e.g. 600x300 gives lines from x=100 to 500 at
        // y=100 and y=200.
        this.linePoints = new float[]{tempHeight2, tempHeight1, 5 * tempHeight2, tempHeight1, tempHeight2, tempHeight1 * 2, tempHeight2 * 5, tempHeight1 * 2};
    }
}
