/*
 * Shows one scrollable row of tabs for a ViewPager and keeps it in step with the pages.
 * setViewPager clears the strip, installs a TabPageChangeListener on the pager and builds one icon
 * or text tab per page. That listener then reaches back into the package-private fields and
 * scrollLayoutToTab to move the indicator and the scroll position. The custom tab layout, even
 * distribution and content descriptions are read only while tabs are built, so they must be set
 * before setViewPager. An optional one-pixel divider is drawn along the bottom edge with a Paint
 * shared by every instance.
 */
package com.welritor.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

public class SlidingFixTabLayout extends HorizontalScrollView {

    /**
     * Implemented by a pager adapter whose tabs show icons instead of titles.
     */
    public interface IconPager {
        /**
         * Returns a drawable resource id, which is passed to ImageView.setImageResource for the
         * tab at that position.
         */
        int getPageIcon(int position);
    }

    /**
     * Gives the colour of the selection indicator under each tab.
     */
    public interface TabColorizer {
        /**
         * This class never calls it; setCustomTabColorizer hands it to the strip.
         */
        int getIndicatorColor(int position);
    }
    //DividerColor
    private static Paint dividerPaint;
    /**
     * Set only by needDivide; onDraw draws the divider only while it is true.
     */
    private boolean drawDivider;

    /**
     * Maps tab index to accessibility text. It is read only in the tab-building loops, so entries
     * added after setViewPager do not reach existing tabs.
     */
    private SparseArray<String> contentDescriptions = new SparseArray<>();

    /**
     * 0 means no custom layout, and the default views are built instead.
     */
    private int customTabLayoutId;
    private int customTabTextId;
    private boolean distributeEvenly;
    /**
     * Pixel gap kept between the left edge and the selected tab when scrolling: 24dp, e.g. 48 px
     * at density 2.
     */
    private int tabPadding;

    /**
     * Package-private, as are pageListener and tabStrip, so TabPageChangeListener can read them.
     */
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageListener;
    final SlidingFixTabStrip tabStrip;

    public SlidingFixTabLayout(Context context) {
        this(context, null);
    }

    public SlidingFixTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingFixTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The paint is static and shared by all instances: the first layout constructed creates
        // it, and setDividerColor on any layout recolours every divider.
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the view's width when the tabs are
        // narrower, which distributeEvenly needs in order to share that width.
        setFillViewport(true);
        tabPadding = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingFixTabStrip(context);

        // The strip is the scroll view's single child, and every tab is added to it.
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void populateTabs() {
        // Called only from setViewPager after the pager has been checked for null.
        final PagerAdapter adapter = viewPager.getAdapter();
        // Adapters that implement IconPager get icon tabs; all others get text
        // tabs from getPageTitle.
        if (adapter instanceof IconPager) {
            addIconTabs(adapter.getCount(), (IconPager) adapter);
        } else {
            addTextTabs(adapter);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Ignores indexes outside the built tabs, such as a page position that arrives before any
        // tabs exist.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // positionOffset is in pixels here, as computed by TabPageChangeListener.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Example: tab 2 with left 300 px, offset 0 and tabPadding 48 gives scrollTo(252). Tab
            // 0 at rest keeps its own left edge.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabPadding;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    private void addIconTabs(int count, IconPager pager) {
        // One listener instance serves every tab.
        final TabClickListener clickListener = new TabClickListener(this);
        for (int i = 0; i < count; i++) {
            View tabView = null;
            ImageView imageView = null;

            if (customTabLayoutId != 0) {
                // Inflating with attachToRoot false gives the view params from the strip without
                // adding it yet; addView below attaches it.
                tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
                imageView = (ImageView) tabView.findViewById(customTabTextId);
            }

            if (tabView == null) {
                tabView = createDefaultIconTabView(getContext());
            }

            // The custom layout must contain customTabTextId or be an ImageView itself, because
            // imageView is used below without a null check.
            if (imageView == null && ImageView.class.isInstance(tabView)) {
                imageView = (ImageView) tabView;
            }

            if (distributeEvenly) {
                // Requires LinearLayout.LayoutParams. Width 0 with weight 1 gives each tab an
                // equal share of the strip width.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;

            }

            imageView.setImageResource(pager.getPageIcon(i));

            tabView.setOnClickListener(clickListener);
            // Descriptions are looked up by page index, so they must be registered before
            // setViewPager.
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Only the pager's current page starts selected; later changes go through the strip's
            // selectTab.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    private void addTextTabs(PagerAdapter adapter) {
        final TabClickListener clickListener = new TabClickListener(this);
        // getCount is read on each pass, whereas addIconTabs takes the count once.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView textView = null;

            if (customTabLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
                textView = (TextView) tabView.findViewById(customTabTextId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // Same precondition as for icon tabs: setText below needs a TextView here.
            if (textView == null && TextView.class.isInstance(tabView)) {
                textView = (TextView) tabView;
            }

            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            // The default view shows these titles in capitals because of setAllCaps.
            textView.setText(adapter.getPageTitle(i));

            tabView.setOnClickListener(clickListener);
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    // Gives the page change listener access to the private scroll logic
    static void scrollLayoutToTab(SlidingFixTabLayout layout, int tabIndex, int positionOffset) {
        layout.scrollToTab(tabIndex, positionOffset);
    }

    protected ImageView createDefaultIconTabView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Puts 8dp of padding on every side around an icon that is centred and not scaled.
        imageView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        imageView.setLayoutParams(LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return imageView;
    }

    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 12sp bold centred text at its own width; distributeEvenly replaces that width when tabs
        // are added.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        // Resolving selectableItemBackground from the current theme gives the text tab the theme's
        // touch feedback as its background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        // 16dp in pixels, e.g. 48 px at density 3, applied to all four sides.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    public SlidingFixTabStrip getTabStrip() {
        return tabStrip;
    }

    public void needDivide(boolean needDivide) {
        drawDivider = needDivide;
        // willNotDraw follows the flag, so onDraw is called only while the divider is wanted.
        setWillNotDraw(!needDivide);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Scrolls back to the pager's current tab whenever the view is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(drawDivider) {
            // Adding getScrollX keeps the line fixed under the visible area while the content
            // scrolls. The line runs inside the left and right padding on the last pixel row.
            canvas.drawLine(getScrollX() + getPaddingLeft(), getHeight() - 1, getScrollX() + getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    public void setContentDescription(int i, String desc) {
        // Keyed by tab index; it takes effect only for tabs built afterwards.
        contentDescriptions.put(i, desc);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param textViewId  id of the {@link TextView} or {@link ImageView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // textViewId may name a TextView for text tabs or an ImageView for icon tabs. A
        // layoutResId of 0 turns custom views off.
        customTabLayoutId = layoutResId;
        customTabTextId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only when tabs are built.
        this.distributeEvenly = distributeEvenly;
    }

    public void setDividerColor(int dividerColor) {
        // Changes the shared static paint, so every layout's divider changes; whether this layout
        // draws still depends on drawDivider.
        dividerPaint.setColor(dividerColor);
        setWillNotDraw(!drawDivider);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The pager's own listener slot is taken by TabPageChangeListener, so callers register
        // here to have page events forwarded to them.
        this.pageListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setTabStripBottomBorderThicknessPadding(int dp) {
        tabStrip.setBottomBorderThicknessPadding(dp);
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs from any earlier pager are dropped first, so each call rebuilds the row from
        // scratch.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // ViewPager.setOnPageChangeListener keeps a single listener, replacing any set earlier
            // on that pager.
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabs();
        }
    }
}
