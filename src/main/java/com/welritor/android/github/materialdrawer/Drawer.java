package com.welritor.android.github.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.R;
import com.welritor.android.github.materialdrawer.accountswitcher.AccountHeader;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a navigation drawer around the activity's content: the content view set before build()
 * moves into a DrawerLayout whose start edge holds the account header over a list of items.
 */
public class Drawer {
    private Activity activity;
    private Toolbar toolbar;
    private boolean translucentStatusBar = true;
    private AccountHeader.Result accountHeader;
    private final List<IDrawerItem> drawerItems = new ArrayList<>();
    private OnDrawerItemClickListener onDrawerItemClickListener;
    private Bundle savedInstance;

    public Drawer withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * With a toolbar, its navigation button shows the drawer icon and opens the drawer; null
     * leaves the toolbar alone.
     */
    public Drawer withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /**
     * True lets the content run under a translucent status bar.
     */
    public Drawer withTranslucentStatusBar(boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
        return this;
    }

    public Drawer withAccountHeader(AccountHeader.Result accountHeader) {
        this.accountHeader = accountHeader;
        return this;
    }

    public Drawer addDrawerItems(List<IDrawerItem> drawerItems) {
        this.drawerItems.addAll(drawerItems);
        return this;
    }

    public Drawer withOnDrawerItemClickListener(OnDrawerItemClickListener onDrawerItemClickListener) {
        this.onDrawerItemClickListener = onDrawerItemClickListener;
        return this;
    }

    /**
     * A bundle from saveInstanceState brings back the selected item without a click.
     */
    public Drawer withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    /**
     * Must run after the activity's content view is set.
     */
    public Result build() {
        if (translucentStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentFrame.getChildAt(0);
        DrawerLayout drawerLayout = new DrawerLayout(activity);
        if (content != null) {
            contentFrame.removeView(content);
            drawerLayout.addView(content, new DrawerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        LinearLayout slider = new LinearLayout(activity);
        slider.setOrientation(LinearLayout.VERTICAL);
        slider.setBackgroundColor(0xFFFAFAFA);
        // Touches on empty parts of the drawer must not reach the content below it.
        slider.setClickable(true);
        if (accountHeader != null) {
            slider.addView(accountHeader.getView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ListView listView = new ListView(activity);
        listView.setDivider(null);
        slider.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The drawer leaves 56 dp of the content visible and is never wider than 320 dp.
        float density = activity.getResources().getDisplayMetrics().density;
        int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels - (int) (56 * density), (int) (320 * density));
        drawerLayout.addView(slider, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        contentFrame.addView(drawerLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (toolbar != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                    R.string.material_drawer_open, R.string.material_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }

        Result result = new Result(drawerLayout, slider, listView, new DrawerItemAdapter(drawerItems), onDrawerItemClickListener);
        if (savedInstance != null) {
            result.select(savedInstance.getInt(Result.KEY_SELECTION, -1));
        }
        return result;
    }

    public interface OnDrawerItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem);
    }

    public static class Result {
        static final String KEY_SELECTION = "drawer_selection";

        final DrawerLayout drawerLayout;
        final View slider;
        final ListView listView;
        final DrawerItemAdapter adapter;
        final OnDrawerItemClickListener listener;

        Result(DrawerLayout drawerLayout, View slider, ListView listView, DrawerItemAdapter adapter, OnDrawerItemClickListener listener) {
            this.drawerLayout = drawerLayout;
            this.slider = slider;
            this.listView = listView;
            this.adapter = adapter;
            this.listener = listener;
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new DrawerItemClickListener(this));
        }

        public boolean isDrawerOpen() {
            return drawerLayout.isDrawerOpen(slider);
        }

        public void closeDrawer() {
            drawerLayout.closeDrawer(slider);
        }

        // Marks the row at position as selected; rows that are not checkable keep the old one.
        void select(int position) {
            if (position >= 0 && position < adapter.getCount() && adapter.getItem(position).isCheckable()) {
                adapter.setSelection(position);
            }
        }

        /**
         * Selects the first item with the identifier. With fireOnClick the click listener hears of
         * it as of a tap; without, only the selection changes. An unknown identifier does nothing.
         */
        public void setSelectionByIdentifier(int identifier, boolean fireOnClick) {
            for (int position = 0; position < adapter.getCount(); position++) {
                IDrawerItem item = adapter.getItem(position);
                if (item.getIdentifier() == identifier) {
                    select(position);
                    if (fireOnClick && listener != null) {
                        listener.onItemClick(listView, null, position, adapter.getItemId(position), item);
                    }
                    return;
                }
            }
        }

        public Bundle saveInstanceState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                savedInstanceState.putInt(KEY_SELECTION, adapter.getSelection());
            }
            return savedInstanceState;
        }
    }
}
