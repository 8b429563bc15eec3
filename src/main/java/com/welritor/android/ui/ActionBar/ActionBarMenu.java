/*
 * Builds the row of icons on the right of an ActionBar and routes their clicks. addItem creates an
 * ActionBarMenuItem, stores its id as the view tag and gives it a click listener. A click opens
 * the item's pop-up menu if it has sub-items, otherwise opens or closes its search field if it is
 * a search item, otherwise passes the id to parentActionBar.onMenuItemClick. When a search field
 * opens, onSearchToggled hides the other visible items and remembers them in hiddenForSearch. When
 * it closes, those items are shown again and the bar is told in both cases.
 */
package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;

import java.util.ArrayList;

/**
 * The row of icon items on the right of an ActionBar.
 */
public class ActionBarMenu extends LinearLayout {

    protected ActionBar parentActionBar;
    /**
     * Holds only the items this menu hid when a search opened. Closing shows exactly these again,
     * so an item that was already GONE stays hidden.
     */
    private final ArrayList<View> hiddenForSearch = new ArrayList<>();

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        // The default item width is 48dp.
        return addItemWithWidth(id, icon, AndroidUtilities.dp(48));
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width) {
        // The background comes from the parent bar; the item constructor skips a resource id of 0.
        ActionBarMenuItem menuItem = new ActionBarMenuItem(getContext(), this, parentActionBar.itemsBackgroundResId);
        // The id is stored as a boxed Integer tag, and the click listener casts it back. Replacing
        // this tag elsewhere would break that cast.
        menuItem.setTag(id);
        if (icon != 0) {
            menuItem.setIcon(icon);
        }
        addView(menuItem, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        menuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionBarMenuItem item = (ActionBarMenuItem) view;
                // The order of checks decides routing: sub-items win over the search flag, and
                // only plain items reach the bar's click handler.
                if (item.hasSubMenu()) {
                    item.toggleSubMenu();
                } else if (item.isSearchField()) {
                    item.toggleSearch();
                } else {
                    onItemClick((Integer) view.getTag(), view);
                }
            }
        });
        return menuItem;
    }

    void onItemClick(int id, View view) {
        parentActionBar.onMenuItemClick(id, view);
    }

    void setItemsBackground(int resourceId) {
        // Only ActionBarMenuItem children get the background. The search container that
        // setIsSearchField inserts is a plain FrameLayout and is skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ActionBarMenuItem) {
                view.setBackgroundResource(resourceId);
            }
        }
    }

    /**
     * While a search field is open the other items are hidden; closing shows them again.
     */
    void onSearchToggled(ActionBarMenuItem searchItem, boolean visible) {
        if (visible) {
            // The list is cleared first, so a second open without a close forgets the earlier set
            // rather than adding to it.
            hiddenForSearch.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof ActionBarMenuItem && view != searchItem && view.getVisibility() == VISIBLE) {
                    hiddenForSearch.add(view);
                    view.setVisibility(GONE);
                }
            }
        } else {
            for (View view : hiddenForSearch) {
                view.setVisibility(VISIBLE);
            }
            hiddenForSearch.clear();
        }
        // The bar is notified after the sibling visibility has changed, on both open and close.
        parentActionBar.onSearchFieldVisibilityChanged(visible);
    }

    void closeSearchField() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ActionBarMenuItem) {
                ActionBarMenuItem item = (ActionBarMenuItem) view;
                // The loop stops at the first open search field. If that item's listener refuses
                // to collapse, the field stays open.
                if (item.isSearchField() && item.isSearchFieldVisible()) {
                    item.toggleSearch();
                    break;
                }
            }
        }
    }
}
