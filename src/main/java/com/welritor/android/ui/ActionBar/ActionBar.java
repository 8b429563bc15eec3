/*
 * Builds an action bar entirely in code. A FrameLayout holds a title container filling the bar, a
 * back button created on first use, and a right-aligned ActionBarMenu. onMeasure sets the title
 * container's margins each pass so it clears the back button and the menu. It also picks the bar
 * height and adds one pixel for the divider that dispatchDraw paints. Search mode is driven
 * through onSearchFieldVisibilityChanged: it hides the titles, widens the menu, and makes the back
 * button close the search instead of reporting -1.
 */
package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

/**
 * A bar built in code: an optional back button on the left, a title with an optional subtitle,
 * and a menu of icon items on the right. Clicks on the back button reach the listener as id -1,
 * clicks on items and sub-items as their own ids.
 */
public class ActionBar extends FrameLayout {

    /**
     * Receives the clicks of the bar: id -1 is the back button, other ids are menu items.
     */
    public static abstract class ActionBarMenuOnItemClick {
        public abstract void onItemClick(int id);
    }

    /**
     * A click listener that is also given the clicked view.
     */
    public static abstract class OnItemClick extends ActionBarMenuOnItemClick {
        /**
         * Overriding the one-argument form to pass a null view means a call to onItemClick(id) on
         * an OnItemClick still reaches this method.
         */
        public abstract void onItemClick(int id, View view);

        @Override
        public void onItemClick(int id) {
            onItemClick(id, null);
        }
    }

    /**
     * Static, so one Paint serves every bar; the first constructor to run creates it.
     */
    private static Paint dividerPaint;

    private ImageView backButtonImageView;
    private LinearLayout titleContainer;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    /**
     * Kept so setTitleOverlayText can bring the title back after an overlay text is cleared.
     */
    private CharSequence lastTitle;
    /**
     * A title view created later picks up this colour; white until setTitle with a colour changes
     * it.
     */
    private int lastTitleColor = 0xffffffff;
    private boolean allowOverlayTitle;
    private boolean needDivider;
    private boolean smallStyle;
    private boolean searchFieldVisible;
    /**
     * 0 means no background; stored so a back button created later gets it too.
     */
    int itemsBackgroundResId;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0x1f000000);
        }
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Fills the whole bar; the margins set in onMeasure keep its text clear of the back button
        // and the menu.
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
    }

    private void createBackButtonImage() {
        // Created at most once; later calls only show, hide or change the image.
        if (backButtonImageView != null) {
            return;
        }
        backButtonImageView = new ImageView(getContext());
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        if (itemsBackgroundResId != 0) {
            backButtonImageView.setBackgroundResource(itemsBackgroundResId);
        }
        // 54 dp wide, the same width onMeasure reserves as the menu's left margin during search.
        addView(backButtonImageView, new LayoutParams(AndroidUtilities.dp(54), LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        backButtonImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While searching, the back button only closes the search and the listener hears
                // nothing.
                if (searchFieldVisible) {
                    closeSearchField();
                    return;
                }
                onMenuItemClick(-1, v);
            }
        });
    }

    /**
     * Shows the back button with this image; 0 hides it.
     */
    public void setBackButtonImage(int resource) {
        if (resource == 0) {
            if (backButtonImageView != null) {
                // Hidden, not removed, so showing it again reuses the same view and its
                // background.
                backButtonImageView.setVisibility(GONE);
            }
            return;
        }
        createBackButtonImage();
        backButtonImageView.setVisibility(VISIBLE);
        backButtonImageView.setImageResource(resource);
    }

    /**
     * Shows the back button with this drawable; null hides it.
     */
    public void setBackButtonDrawable(Drawable drawable) {
        if (drawable == null) {
            if (backButtonImageView != null) {
                backButtonImageView.setVisibility(GONE);
            }
            return;
        }
        createBackButtonImage();
        backButtonImageView.setVisibility(VISIBLE);
        backButtonImageView.setImageDrawable(drawable);
    }

    private void createTitleTextView() {
        if (titleTextView != null) {
            return;
        }
        titleTextView = new TextView(getContext());
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleTextView.setTextColor(lastTitleColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallStyle ? 16 : 18);
        // Inserted at index 0 so the title sits above a subtitle even if the subtitle was added
        // first.
        titleContainer.addView(titleTextView, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence value) {
        lastTitle = value;
        createTitleTextView();
        titleTextView.setText(value);
        // Hidden for a null title or during search, but the text is stored and set either way.
        titleTextView.setVisibility(value != null && !searchFieldVisible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence value, int color) {
        // The colour is stored first so a title view created inside setTitle starts with it; the
        // explicit setTextColor below covers a view that already existed.
        lastTitleColor = color;
        setTitle(value);
        titleTextView.setTextColor(color);
    }

    /**
     * Shows the text in place of the title while overlay titles are allowed; null brings the
     * title back.
     */
    public void setTitleOverlayText(String text, int color) {
        // A no-op unless setAllowOverlayTitle(true) was called.
        if (!allowOverlayTitle) {
            return;
        }
        createTitleTextView();
        // A null text restores the stored title and its colour.
        titleTextView.setText(text != null ? text : lastTitle);
        titleTextView.setTextColor(text != null ? color : lastTitleColor);
        titleTextView.setVisibility(!searchFieldVisible && (text != null || lastTitle != null) ? VISIBLE : GONE);
    }

    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
    }

    public void setSubtitle(CharSequence value, int color) {
        // The view is only created for a non-null value, so a null subtitle before any real one
        // does nothing.
        if (value != null && subtitleTextView == null) {
            subtitleTextView = new TextView(getContext());
            subtitleTextView.setSingleLine(true);
            subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleContainer.addView(subtitleTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (subtitleTextView != null) {
            subtitleTextView.setText(value);
            subtitleTextView.setTextColor(color);
            subtitleTextView.setVisibility(value != null && !searchFieldVisible ? VISIBLE : GONE);
        }
    }

    /**
     * The background of the back button and of every menu item, now and later.
     */
    public void setItemsBackground(int resourceId) {
        // Stored so a back button created later gets the same background.
        itemsBackgroundResId = resourceId;
        if (backButtonImageView != null) {
            backButtonImageView.setBackgroundResource(resourceId);
        }
        if (menu != null) {
            menu.setItemsBackground(resourceId);
        }
    }

    /**
     * A one-pixel line along the bottom edge.
     */
    public void needDivider(boolean value) {
        needDivider = value;
        // Only redraws; the extra pixel of height from onMeasure takes effect at the next layout
        // pass.
        invalidate();
    }

    /**
     * The small style is 48dp high with a smaller title, the normal one 56dp.
     */
    public void setSmallStyle(boolean value) {
        smallStyle = value;
        if (titleTextView != null) {
            // A title view created later reads smallStyle itself.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallStyle ? 16 : 18);
        }
        // A new layout pass is needed because the bar height changes between 56 and 48 dp.
        requestLayout();
    }

    public ActionBarMenu createMenu() {
        // Only one menu per bar; repeated calls return the same one.
        if (menu != null) {
            return menu;
        }
        menu = new ActionBarMenu(getContext(), this);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        return menu;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    void onMenuItemClick(int id, View view) {
        if (actionBarMenuOnItemClick == null) {
            return;
        }
        // An OnItemClick receives the clicked view too; any other listener gets only the id.
        if (actionBarMenuOnItemClick instanceof OnItemClick) {
            ((OnItemClick) actionBarMenuOnItemClick).onItemClick(id, view);
        } else {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public boolean isSearchFieldVisible() {
        return searchFieldVisible;
    }

    public void closeSearchField() {
        // Does nothing when search is not showing or there is no menu.
        if (searchFieldVisible && menu != null) {
            menu.closeSearchField();
        }
    }

    /**
     * Called by the search item: while searching the title is hidden and the menu takes the
     * width beside the back button.
     */
    void onSearchFieldVisibilityChanged(boolean visible) {
        searchFieldVisible = visible;
        titleContainer.setVisibility(visible ? GONE : VISIBLE);
        if (!visible && titleTextView != null) {
            // Visibility is restored from the text itself, so an empty title stays hidden even
            // though setTitle("") would have shown it.
            titleTextView.setVisibility(!TextUtils.isEmpty(titleTextView.getText()) ? VISIBLE : GONE);
        }
        if (!visible && subtitleTextView != null) {
            subtitleTextView.setVisibility(!TextUtils.isEmpty(subtitleTextView.getText()) ? VISIBLE : GONE);
        }
        if (menu != null) {
            LayoutParams layoutParams = (LayoutParams) menu.getLayoutParams();
            // During search the menu spans the bar, starting after the back button by way of the
            // left margin set in onMeasure.
            layoutParams.width = visible ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            menu.setLayoutParams(layoutParams);
        }
    }

    public int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(smallStyle ? 48 : 56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An EXACTLY height from the parent wins; under AT_MOST or UNSPECIFIED the style height is
        // used instead.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : getCurrentActionBarHeight();
        boolean hasBack = backButtonImageView != null && backButtonImageView.getVisibility() != GONE;
        // The title starts at 72 dp beside a visible back button (64 dp in small style), or at 16
        // dp without one.
        int left = hasBack ? AndroidUtilities.dp(smallStyle ? 64 : 72) : AndroidUtilities.dp(16);
        int menuWidth = 0;
        if (menu != null) {
            LayoutParams menuParams = (LayoutParams) menu.getLayoutParams();
            menuParams.leftMargin = searchFieldVisible && hasBack ? AndroidUtilities.dp(54) : 0;
            // The menu is only measured outside search; during search menuWidth stays 0, and the
            // title container is hidden anyway.
            if (!searchFieldVisible) {
                menu.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth = menu.getMeasuredWidth();
            }
        }
        LayoutParams titleParams = (LayoutParams) titleContainer.getLayoutParams();
        titleParams.leftMargin = left;
        // The right margin is at least 16 dp; a menu 96 dp wide makes the title end 96 dp from the
        // right edge.
        titleParams.rightMargin = Math.max(menuWidth, AndroidUtilities.dp(16));
        // One extra pixel for the divider: a 56 dp bar at density 2 measures 112 + 1 = 113 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (needDivider) {
            // Drawn on the last pixel row, the one onMeasure added, after the children so nothing
            // covers it.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
        }
    }
}
