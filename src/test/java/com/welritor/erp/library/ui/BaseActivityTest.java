package com.welritor.erp.library.ui;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.BluetoothPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The scanner settings screen, a BaseActivity: the toolbar of its layout becomes the support
 * action bar showing the screen's title, and its up item closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void toolbarIsTheActionBarAndUpCloses() {
        BluetoothPreferenceActivity activity = Robolectric.setupActivity(BluetoothPreferenceActivity.class);

        Toolbar toolbar = (Toolbar) activity.findViewById(ViewIds.toolbar_actionbar);
        assertSame(toolbar, activity.initToolbar());
        assertEquals("条码扫描器配置", toolbar.getTitle().toString());
        assertEquals("条码扫描器配置", activity.getSupportActionBar().getTitle().toString());

        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(up));
        assertTrue(activity.isFinishing());
    }
}
