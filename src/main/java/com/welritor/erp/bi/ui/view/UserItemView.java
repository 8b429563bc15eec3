/*
 * Shows one user as a large circular avatar with the display name centred below it, plus an
 * optional bottom divider. initViews builds the children once, and setUser fills them for a given
 * user. setUser also decides whether onDraw runs, and onMeasure reads the same showDivider flag to
 * add one pixel of height, so setUser should run before layout.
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
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Image.AvatarDrawable;
import com.welritor.android.ui.Image.BackupImageView;
import com.welritor.erp.bi.R;
import com.welritor.erp.library.auth.ThemeColors;
import com.welritor.erp.library.model.UserEntity;

public class UserItemView extends FrameLayout {
    private BackupImageView avatarView;
    private UserEntity user;
    private TextView nameView;
    private boolean showDivider;
    private AvatarDrawable avatarDrawable;
    /**
     * Shared across instances and created by the first constructor call.
     */
    private static Paint linePaint;

    public UserItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(0xffd9d9d9);
            linePaint.setStrokeWidth(1);
        }
        avatarDrawable = new AvatarDrawable();
        avatarView = new BackupImageView(context);
        avatarView = new BackupImageView(context);
        // A 28dp radius on a 56dp image rounds it into a full circle.
        avatarView.setRoundRadius(AndroidUtilities.dp(28));
        avatarView.setBackgroundResource(R.drawable.rm_round_grey);
        avatarView.setSize(AndroidUtilities.dp(56), AndroidUtilities.dp(56));
        avatarView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(0xff999999, PorterDuff.Mode.MULTIPLY));
        // The 64dp avatar slot is centred horizontally, 16dp below the top edge.
        addView(avatarView, LayoutHelper.createFrame(64, 64, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 16, 16, 16, 0));

        nameView = new TextView(context);
        nameView.setTextColor(0xff212121);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameView.setLines(1);
        nameView.setMaxLines(1);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        // The name sits at the bottom with 8dp margins, and long names are cut to one ellipsized
        // line.
        addView(nameView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 16, 8, 16, 8));
    }

    /**
     * user must be non-null, since its fields are read straight away; the user's own colour is
     * always replaced by the theme primary colour.
     */
    public void setUser(UserEntity user, boolean divider) {
        this.user = user;
        avatarDrawable.setInfo(user.userId);
        avatarDrawable.setColor(ThemeColors.themePrimaryColor);
        avatarView.setImage(this.user.avatarUrl, "56_56", avatarDrawable);
        // A null or empty nick falls back to the userId, so a user with no nick shows their id
        // instead.
        if (!TextUtils.isEmpty(this.user.nick)) {
            nameView.setText(this.user.nick);
        } else {
            nameView.setText(this.user.userId);
        }
        showDivider = divider;
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showDivider) {
            // The line spans the view's padding box; no padding is set here, so by default it runs
            // the full width on the last pixel row.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 120dp, plus one pixel for the divider, whatever the parent
        // requests.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(120) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }
}
