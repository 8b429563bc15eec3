package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.XmlIds;
import com.welritor.erp.library.ui.BaseActivity;

/**
 * The settings screen: a list of entries, each opening the screen it names, under a toolbar whose
 * up button closes the screen.
 */
public class SettingsBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        Toolbar toolbar = initToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("设置");
        toolbar.setNavigationIcon(DrawableRes.ic_up);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
        // Added only on first creation; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(ViewIds.container, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(XmlIds.pref_item_system_normal);
        }
    }
}
