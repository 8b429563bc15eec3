/*
 * Shows the child entries of one menu. The activity sets its toolbar title from the
 * "menuparent_name" extra and hosts a MenuChildesFragment in the content frame.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.menu.MenuChildesFragment;

public class MenuDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_base_action_bar_frame);
        initToolbar();
        Bundle args = getIntent().getExtras();
        // A missing name gives an empty title.
        String title = args.getString("menuparent_name", "");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        MenuChildesFragment menuChildesFragment = new MenuChildesFragment();
        // The whole extras bundle becomes the fragment's arguments, so every key passed to this
        // activity reaches the fragment.
        menuChildesFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.content_frame, menuChildesFragment).commit();
    }

}
