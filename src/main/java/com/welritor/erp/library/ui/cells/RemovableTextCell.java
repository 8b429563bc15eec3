/*
 * A fixed-height row that grows by one pixel when it draws a divider. setTextAndIcon sets the
 * content and the divider flag together and asks for a new measure, and the icon's click listener
 * is the only tap target wired here.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A 48dp row with its text on the left and a tappable icon on the right, such as a remove
 * button, and an optional divider below.
 */
public class RemovableTextCell extends FrameLayout {

    /**
     * Shared by all instances and created by the first constructor call, so every cell draws its
     * divider with the same colour and width.
     */
    private static Paint paint;

    private final TextView textView;
    private final ImageView iconView;
    private boolean needDivider;

    public RemovableTextCell(Context context) {
        super(context);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The 60dp right margin leaves room for the 48dp icon plus its 6dp margin, so long text is
        // ellipsized before it reaches the icon.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 60, 0));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 6, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 48dp, plus one pixel for the divider drawn at the bottom;
        // the parent's width spec is kept.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setTextAndIcon(String text, int iconRes, boolean divider) {
        textView.setText(text);
        iconView.setImageResource(iconRes);
        needDivider = divider;
        // Turning off willNotDraw is what lets onDraw run for the divider; without it the line
        // would not be drawn.
        setWillNotDraw(!divider);
        requestLayout();
    }

    public void setIconListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Starts 17dp in, lining up with the text's left margin, and runs to the right edge on
            // the extra pixel row added in onMeasure.
            canvas.drawLine(getPaddingLeft() + AndroidUtilities.dp(17), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
