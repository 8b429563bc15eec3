/*
 * Shows one icon in a FrameLayout and can act as a sub-menu host or a search item. Sub-items are
 * kept in a list and turned into a PopupMenu only when first toggled; adding another sub-item
 * drops that cached menu so it is rebuilt. setIsSearchField builds a search container once and
 * inserts it at the front of the parent menu. toggleSearch then swaps visibility between this icon
 * and that container and asks parentMenu to hide or restore the sibling items. It also reports to
 * the listener. Clicks reach this item through ActionBarMenu, which decides whether toggleSubMenu
 * or toggleSearch runs.
 */
package com.welritor.android.ui.ActionBar;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

import java.util.ArrayList;

/**
 * One icon of an ActionBarMenu. It may carry sub-items, shown in a pop-up menu, or be a search
 * item that opens a search field across the bar.
 */
public class ActionBarMenuItem extends FrameLayout {

    /**
     * Follows the search field of a search item.
     */
    public static abstract class ActionBarMenuItemSearchListener {
        public void onSearchExpand() {
        }

        /**
         * Returning false makes toggleSearch return before changing anything, so the field stays
         * open.
         */
        public boolean canCollapseSearch() {
            return true;
        }

        public void onSearchCollapse() {
        }

        /**
         * Called after the keyboard is hidden, for either the keyboard's search action or a
         * hardware search key release.
         */
        public void onSearchPressed(EditText editText) {
        }
    }

    /**
     * An entry stored until toggleSubMenu turns it into a pop-up menu item.
     */
    private static class SubItem {
        final int id;
        final String text;
        final int icon;

        SubItem(int id, String text, int icon) {
            this.id = id;
            this.text = text;
            this.icon = icon;
        }
    }

    private final ActionBarMenu parentMenu;
    private final ImageView iconView;
    private final ArrayList<SubItem> subItems = new ArrayList<>();
    /**
     * A cached menu; null means the next toggleSubMenu must build it from subItems.
     */
    private PopupMenu popupMenu;

    private boolean isSearchField;
    private FrameLayout searchContainer;
    private EditText searchField;
    private ImageView clearButton;
    private ActionBarMenuItemSearchListener listener;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int background) {
        super(context);
        parentMenu = menu;
        // 0 means no background.
        if (background != 0) {
            setBackgroundResource(background);
        }
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIcon(int resource) {
        iconView.setImageResource(resource);
    }

    /**
     * Adds an entry to this item's pop-up menu; a click on it reaches the bar's listener with
     * this id. Icon 0 means none.
     */
    public void addSubItem(int id, String text, int icon) {
        subItems.add(new SubItem(id, text, icon));
        // Dropping the cache makes the next toggleSubMenu rebuild the pop-up with this new entry
        // included.
        popupMenu = null;
    }

    boolean hasSubMenu() {
        return !subItems.isEmpty();
    }

    void toggleSubMenu() {
        if (popupMenu == null) {
            // Anchored to this item, with Gravity.RIGHT aligning the pop-up to its right edge.
            popupMenu = new PopupMenu(getContext(), this, Gravity.RIGHT);
            Menu menu = popupMenu.getMenu();
            for (SubItem subItem : subItems) {
                // The sub-item id becomes the menu item id, which the click listener reads back
                // with getItemId.
                MenuItem menuItem = menu.add(Menu.NONE, subItem.id, Menu.NONE, subItem.text);
                if (subItem.icon != 0) {
                    menuItem.setIcon(subItem.icon);
                }
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The bar receives the sub-item's id, with this icon as the view.
                    parentMenu.onItemClick(item.getItemId(), ActionBarMenuItem.this);
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * Makes this a search item: a click opens a field across the bar, with a button that clears
     * it when needClearButton is set.
     */
    public ActionBarMenuItem setIsSearchField(boolean value, boolean needClearButton, int textColor, int hintColor, int cursorResource, int clearResource) {
        isSearchField = value;
        // The search views are built only once. Later calls with true only set the flag, and their
        // colours and resources are not applied.
        if (!value || searchContainer != null) {
            return this;
        }
        Context context = getContext();
        searchContainer = new FrameLayout(context);
        searchContainer.setVisibility(GONE);
        // Index 0 puts the container at the left of the row. Width 0 with weight 1 gives it
        // whatever space the fixed-width items leave.
        parentMenu.addView(searchContainer, 0, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));

        searchField = new EditText(context);
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        searchField.setTextColor(textColor);
        searchField.setHintTextColor(hintColor);
        searchField.setSingleLine(true);
        // Removing the EditText's default background lets the field blend into the bar.
        searchField.setBackgroundDrawable(null);
        searchField.setPadding(0, 0, 0, 0);
        searchField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // IME_FLAG_NO_FULLSCREEN stops the keyboard from covering the screen with its own editor,
        // and IME_ACTION_SEARCH shows a search key.
        searchField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        // setTextCursorDrawable(int) exists only from API 29; older devices keep the default
        // cursor.
        if (cursorResource != 0 && Build.VERSION.SDK_INT >= 29) {
            searchField.setTextCursorDrawable(cursorResource);
        }
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for keyboard actions, hence the null check. The key path only
                // reacts on ACTION_UP, so one press triggers once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    AndroidUtilities.hideKeyboard(searchField);
                    if (listener != null) {
                        listener.onSearchPressed(searchField);
                    }
                }
                // Returning false leaves the EditText's own handling of the action in place.
                return false;
            }
        });
        searchContainer.addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(36), Gravity.CENTER_VERTICAL | Gravity.LEFT));

        if (needClearButton) {
            clearButton = new ImageView(context);
            clearButton.setScaleType(ImageView.ScaleType.CENTER);
            if (clearResource != 0) {
                clearButton.setImageResource(clearResource);
            }
            // INVISIBLE rather than GONE keeps the button's 48dp slot. The field starts empty, so
            // the button starts unseen.
            clearButton.setVisibility(INVISIBLE);
            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchField.setText("");
                    AndroidUtilities.showKeyboard(searchField);
                }
            });
            // The field's 48dp right margin, set just after this, keeps typed text from running
            // under the button.
            searchContainer.addView(clearButton, new LayoutParams(AndroidUtilities.dp(48), LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            ((LayoutParams) searchField.getLayoutParams()).rightMargin = AndroidUtilities.dp(48);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, typing "a" shows the button and deleting it hides it. Clearing
                    // via the button or toggleSearch hides it the same way.
                    clearButton.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                }
            });
        }
        return this;
    }

    boolean isSearchField() {
        return isSearchField;
    }

    boolean isSearchFieldVisible() {
        return searchContainer != null && searchContainer.getVisibility() == VISIBLE;
    }

    public EditText getSearchField() {
        return searchField;
    }

    public ActionBarMenuItem setActionBarMenuItemSearchListener(ActionBarMenuItemSearchListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens the search field, or closes it when the listener allows.
     */
    void toggleSearch() {
        // A no-op for items that never built a search field.
        if (searchContainer == null) {
            return;
        }
        if (searchContainer.getVisibility() == VISIBLE) {
            if (listener != null && !listener.canCollapseSearch()) {
                return;
            }
            searchContainer.setVisibility(GONE);
            searchField.clearFocus();
            AndroidUtilities.hideKeyboard(searchField);
            // The icon comes back here. It was passed as searchItem when opening, so it never
            // entered the menu's restore list.
            setVisibility(VISIBLE);
            // This restores the siblings the menu hid and notifies the bar; the listener hears of
            // the collapse only after that.
            parentMenu.onSearchToggled(this, false);
            if (listener != null) {
                listener.onSearchCollapse();
            }
        } else {
            searchContainer.setVisibility(VISIBLE);
            // The icon hides while its field is open; the container takes its place in the row.
            setVisibility(GONE);
            parentMenu.onSearchToggled(this, true);
            // Each open starts with empty text, which also hides the clear button through its
            // watcher.
            searchField.setText("");
            AndroidUtilities.showKeyboard(searchField);
            if (listener != null) {
                listener.onSearchExpand();
            }
        }
    }
}
