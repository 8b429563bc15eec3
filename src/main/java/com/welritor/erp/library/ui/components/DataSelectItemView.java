/*
 * Builds a list row with a checkbox on the left, a one-line title, a wrapping subtitle below it
 * and a more button on the right. A click on the row calls the delegate's onCheck, and a click on
 * the more button calls onUncheck. bind sets the texts and the check state and decides whether a
 * bottom divider is drawn. setMultiCheck shows or hides the checkbox and moves both texts' left
 * margins to match. The adapter replaces the delegate on every bind.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;

public class DataSelectItemView extends FrameLayoutFixed {

    DataSelectDelegate delegate;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView moreButton;
    private CheckBox checkBox;

    private boolean showDivider;
    /**
     * Shared by every instance and created by the first constructor call. It draws the 1-pixel
     * grey divider.
     */
    private static Paint linePaint;

    public DataSelectItemView(Context context) {
        super(context);
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(0xffd9d9d9);
            linePaint.setStrokeWidth(1);
        }
        setClickable(true);
        setBackgroundResource(DrawableRes.list_selector);
        setOnClickListener(new ItemViewClickListener(this));
        {
            checkBox = new CheckBox(context);
            // The checkbox cannot be clicked or focused, so touches fall through to the row. It
            // only mirrors the state passed to bind.
            checkBox.setDuplicateParentStateEnabled(false);
            checkBox.setFocusable(false);
            checkBox.setFocusableInTouchMode(false);
            checkBox.setClickable(false);
            addView(checkBox, LayoutHelper.createFrame(48, 48, Gravity.LEFT | Gravity.CENTER_VERTICAL,
                    8, 10, 8, 10));
        }
        {
            titleView = new TextView(context);
            titleView.setTextColor(0xff212121);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setLines(1);
            titleView.setMaxLines(1);
            titleView.setSingleLine(true);
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The 56 dp side margins clear the 48 dp checkbox plus its 8 dp left margin, and the
            // 48 dp more button on the right. The title starts 10 dp from the top.
            addView(titleView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT,
                    56, 10, 56, 0));
        }
        {
            subtitleView = new TextView(context);
            subtitleView.setTextColor(0xff8a8a8a);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            subtitleView.setGravity(Gravity.LEFT);
            subtitleView.setLines(0);
            subtitleView.setMaxLines(0);
            subtitleView.setSingleLine(false);
            // The bottom padding leaves space between the last subtitle line and the divider.
            subtitleView.setPadding(0, 0, 0, AndroidUtilities.dp(12));
            // The 35 dp top margin places the subtitle below the one-line title.
            addView(subtitleView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT,
                    56, 35, 56, 0));
        }
        {
            moreButton = new ImageView(context);
            moreButton.setScaleType(ImageView.ScaleType.CENTER);
            moreButton.setImageResource(DrawableRes.ic_more_vert_grey600_24dp);
            moreButton.setBackgroundResource(DrawableRes.list_selector);
            moreButton.setClickable(true);
            // The more button has its own click listener, so a tap on it calls onUncheck and does
            // not also trigger the row's onCheck.
            moreButton.setOnClickListener(new ItemViewCheckClickListener(this));
            addView(moreButton, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }
    }

    public void bind(CharSequence title, CharSequence subtitle, boolean checked, boolean divider) {
        checkBox.setChecked(checked);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        showDivider = divider;
        // FrameLayout skips onDraw by default. Clearing the will-not-draw flag when a divider is
        // wanted is what lets onDraw run.
        setWillNotDraw(!showDivider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDivider) {
            // The divider lies on the last pixel row, between the left and right padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is replaced by UNSPECIFIED, so the row grows to fit a
        // multi-line subtitle.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setDataSelectDelegate(DataSelectDelegate delegate) {
        this.delegate = delegate;
    }

    public void setMultiCheck(boolean enabled) {
        checkBox.setVisibility(enabled ? VISIBLE : GONE);
        FrameLayout.LayoutParams titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        // The text margin is 56 dp when the checkbox is shown and 16 dp when it is hidden. Setting
        // the params again triggers a relayout.
        titleLayoutParams.leftMargin = AndroidUtilities.dp(enabled ? 56 : 16);
        titleView.setLayoutParams(titleLayoutParams);
        FrameLayout.LayoutParams subtitleLayoutParams = (LayoutParams) subtitleView.getLayoutParams();
        subtitleLayoutParams.leftMargin = AndroidUtilities.dp(enabled ? 56 : 16);
        subtitleView.setLayoutParams(subtitleLayoutParams);
    }

}
