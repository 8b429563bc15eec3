/*
 * Draws a fixed-height list row with a small avatar built from text, a medium-weight title, a grey
 * subtitle, an overflow button and an optional bottom divider. The constructor places the children
 * at fixed dp offsets, and setData refreshes them for each row. setData also decides whether
 * onDraw runs, and whether onMeasure adds one pixel for the divider. Both of those read
 * showDivider, so setData must run before the row is measured and drawn.
 */
package com.welritor.erp.bi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Image.AvatarDrawable;
import com.welritor.android.ui.Image.BackupImageView;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.settings.ThemeColors;

public class ListItemView extends FrameLayout {
    /**
     * Shared by every instance and created on the first construction.
     */
    private static Paint linePaint;
    private TextView titleView, subtitleView;
    private BackupImageView avatarView;
    private boolean showDivider;
    private AvatarDrawable avatarDrawable;
    private ImageView moreButton;

    public ListItemView(Context context) {
        super(context);
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(0xffd9d9d9);
            linePaint.setStrokeWidth(1);
        }

        avatarView = new BackupImageView(context);
        avatarView.setBackgroundResource(R.drawable.rm_round_grey);
        avatarView.setSize(AndroidUtilities.dp(30), AndroidUtilities.dp(30));
        // The multiply filter tints any loaded image grey.
        avatarView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(0xff999999, PorterDuff.Mode.MULTIPLY));
        // A 40dp slot at a 17dp left margin spans 17 to 57dp, which keeps the text at 72dp clear
        // of the avatar.
        addView(avatarView, LayoutHelper.createFrame(40, 40, Gravity.CENTER_VERTICAL | Gravity.LEFT, 17, 0, 0, 0));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setTextColor(0xff212121);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setGravity(Gravity.LEFT);
        // The 56dp right margin leaves room for the 36dp overflow button and its 16dp right margin
        // (52dp in total), so long titles ellipsize before reaching it.
        addView(titleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 72, 5, 56, 0));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine(true);
        subtitleView.setTextColor(0xff999999);
        subtitleView.setGravity(Gravity.LEFT);
        // The 30dp top offset puts the subtitle under the 16dp title inside the 56dp row.
        addView(subtitleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 72, 30, 56, 0));

        moreButton = new ImageView(context);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setImageResource(R.drawable.ic_more_vert_grey600_24dp);
        moreButton.setBackgroundResource(R.drawable.list_selector);
        addView(moreButton, LayoutHelper.createFrame(36, 36, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 8, 0, 16, 0));
    }

    /**
     * Clears any image left from an earlier call, then rebuilds the avatar from the avatar text. A
     * selected row gets the theme colour and other rows get grey.
     */
    public void setData(String title, String subtitle, String avatar, boolean selected, boolean showMore, boolean divider) {
        showDivider = divider;
        avatarView.setImageDrawable(null);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // Created lazily on the first call and reused afterwards, so only its info and colour
        // change between calls.
        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable();
            avatarDrawable.setSmallStyle(true);
        }
        avatarDrawable.setInfo(0, avatar);
        avatarDrawable.setColor(selected ? ThemeColors.primaryColor : 0xff999999);
        avatarView.setImageUrl("", null, avatarDrawable);
        // INVISIBLE rather than GONE keeps the button's space, so the layout of the text does not
        // shift.
        moreButton.setVisibility(showMore ? VISIBLE : INVISIBLE);
        // Without a divider, onDraw is skipped entirely.
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDivider) {
            canvas.drawLine(AndroidUtilities.dp(17), getHeight() - 1, getWidth() - AndroidUtilities.dp(17), getHeight() - 1, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height is ignored: the row is exactly 56dp, plus one pixel when the divider
        // is shown, so the line drawn at height - 1 falls below the 56dp content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(56) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * The listener receives clicks on the overflow button only, not on the whole row.
     */
    public void setMoreListener(OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }
}
