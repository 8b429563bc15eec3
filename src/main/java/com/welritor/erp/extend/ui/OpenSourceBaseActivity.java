/*
 * Builds a screen that lists libraries through the AboutLibraries LibsBuilder fragment, with
 * versions and licenses shown. The fragment goes into R.id.frame_container, and the action bar's
 * up arrow closes the screen.
 */
package com.welritor.erp.extend.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;
import com.welritor.erp.extend.R;

import java.lang.reflect.Field;

/**
 * Subclasses supply the values used here. getLibraryFields() feeds withFields, getLibraryNames()
 * feeds withLibraries, and getTitleText() is the action bar title.
 */
public abstract class OpenSourceBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opensource_base_activity);

        ActionBar actionBar=getSupportActionBar();
        // Assumes the theme provides a support action bar. If getSupportActionBar() returned null,
        // this line would throw.
        actionBar.setTitle(getTitleText());
        actionBar.setDisplayHomeAsUpEnabled(true);

        String[] libraries=getLibraryNames();

        // create the fragment based on the given libraries
        LibsSupportFragment fragment = new LibsBuilder()
                .withFields(getLibraryFields())
                .withLibraries(libraries)
                .withVersionShown(true)
                .withLicenseShown(true)
                .supportFragment();

        // replace rather than add, so a fragment already in the container, such as one restored
        // after recreation, is swapped out instead of stacked.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item){
        // The up arrow enabled in onCreate arrives as android.R.id.home. finish() returns to
        // whatever screen lies below instead of starting a parent activity.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract Field[] getLibraryFields();

    protected abstract String[] getLibraryNames();

    protected abstract String getTitleText();
}
