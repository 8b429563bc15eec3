/*
 * Opens ScannerTypeSelectActivity and checks both ways it ends. The action bar must show the title
 * text in a visible TextView and a visible ImageView back item. Clicking that item finishes with
 * RESULT_CANCELED. Clicking list row 1 of 4 finishes with RESULT_OK and "SPP" in the
 * "SCANNER_TYPE" extra.
 */
package com.welritor.erp.library.scanner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.ui.ActionBar.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner-type screen, a BaseListActivity on BaseActionBarActivity: its bar shows the title and
 * a back item (id -1) that cancels; a row click returns the chosen type.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTypeSelectActivityTest {

    /**
     * Depth-first, pre-order search for a shown TextView whose text equals the given string; the
     * first match wins, and null means none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void barShowsTitleAndBackItemCancels() {
        ScannerTypeSelectActivity activity = Robolectric.setupActivity(ScannerTypeSelectActivity.class);
        ActionBar bar = activity.getMyActionBar();
        assertNotNull(findText(bar, "条码扫描器类型"));

        ImageView back = null;
        // The loop keeps the last shown ImageView child, which is taken to be the back item.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i).isShown()) {
                back = (ImageView) bar.getChildAt(i);
            }
        }
        assertNotNull(back);
        back.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The result code alone shows cancellation; no result intent is checked.
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    @Test
    public void rowClickReturnsChosenType() {
        ScannerTypeSelectActivity activity = Robolectric.setupActivity(ScannerTypeSelectActivity.class);
        ListView list = activity.getListView();
        // Four types are listed, and row 1 is SPP.
        assertEquals(4, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        Intent data = shadow.getResultIntent();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("SPP", data.getStringExtra("SCANNER_TYPE"));
        assertTrue(activity.isFinishing());
    }
}
