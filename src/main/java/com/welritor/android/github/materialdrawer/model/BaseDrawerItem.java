/*
 * Holds the shared state and row view for drawer items: the with* setters fill package fields, and
 * createView, which the drawer's adapter calls for each row, reads them into a 48 dp single-line
 * TextView. Unset values are marked by -1 for the identifier and resources and by 0 for the text
 * colour. getName, getIcon and the text colour choice in createView turn these markers into
 * defaults.
 */
package com.welritor.android.github.materialdrawer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Text row with an optional icon. The with* setters return the item itself, typed as the
 * concrete item, so calls can be chained.
 */
abstract class BaseDrawerItem<T extends BaseDrawerItem<T>> implements IDrawerItem {
    /**
     * An item left without an identifier keeps -1, so setSelectionByIdentifier(-1, ...) matches
     * it.
     */
    int identifier = -1;
    String name;
    int nameRes = -1;
    int iconRes = -1;
    boolean checkable = true;
    /**
     * 0 stands for unset, so withTextColor(0) gives the default colour, not a transparent one.
     */
    int textColor = 0;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T withIdentifier(int identifier) {
        this.identifier = identifier;
        return self();
    }

    public T withName(String name) {
        this.name = name;
        return self();
    }

    public T withName(int nameRes) {
        this.nameRes = nameRes;
        return self();
    }

    public T withIcon(int iconRes) {
        this.iconRes = iconRes;
        return self();
    }

    public T withCheckable(boolean checkable) {
        this.checkable = checkable;
        return self();
    }

    public T withTextColor(int textColor) {
        this.textColor = textColor;
        return self();
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    /**
     * The string resource wins over a plain name when both are set.
     */
    String getName(Context context) {
        return nameRes != -1 ? context.getString(nameRes) : name;
    }

    Drawable getIcon(Context context) {
        return iconRes != -1 ? context.getResources().getDrawable(iconRes) : null;
    }

    // Text size of the row in sp.
    float getTextSize() {
        return 16;
    }

    // Text color used when withTextColor was not called: 87% black.
    int getDefaultTextColor() {
        return 0xDE000000;
    }

    static int dp(Context context, float dp) {
        // applyDimension returns a float that the cast truncates: 48 dp at density 1.5 is 72 px,
        // and 24 dp at density 1.75 is 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        // AbsListView.LayoutParams, because the row goes straight into a ListView, which expects
        // that type.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        view.setTextColor(textColor != 0 ? textColor : getDefaultTextColor());
        view.setText(getName(context));
        Drawable icon = getIcon(context);
        if (icon != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are
            // fixed at 24 dp square first.
            icon.setBounds(0, 0, dp(context, 24), dp(context, 24));
            view.setCompoundDrawables(icon, null, null, null);
            view.setCompoundDrawablePadding(dp(context, 32));
        }
        return view;
    }
}
