package com.welritor.erp.extend.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.ui.LibsFragment;
import com.welritor.erp.extend.R;

import java.lang.reflect.Field;

/**
 * Subclasses supply the values used here. b() feeds withFields, c() feeds withLibraries, and d()
 * is passed to actionBar.a.
 */
public abstract class OpenSourceBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opensource_base_activity);

        ActionBar actionBar=getSupportActionBar();
        actionBar.a(d());
        actionBar.b(true);

        String[] libraries=c();

        // create the fragment based on the given libraries
        LibsFragment fragment = new Libs.Builder()
                .withFields(b())
                .withLibraries(libraries)
                .withVersionShown(true)
                .withLicenseShown(true)
                .fragment();

        // replace() drops any fragment already in frame_container. After recreation, the restored
        // fragment is swapped for a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item){
        // Up/home closes this activity rather than navigating to a parent.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract Field[] b();

    protected abstract String[] c();

    protected abstract String d();
}
