/*
 * Builds HelpActivity from an Intent that carries title and html extras, then walks its custom
 * ActionBar's view tree to find the shown title TextView and a shown ImageView child of the bar.
 * It checks the title's text colour, clicks the image and expects the activity to be finishing.
 * The local findText differs from AuthTestSupport.findText: it compares with contentEquals, so
 * styled text matches as well as plain text, and it skips any view that is not shown.
 */
package com.welritor.erp.library.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.ui.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The help page, a WebActivity on LightActionBarActivity: its light bar shows the title from the
 * extras in the dark title colour, and the bar's close item finishes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LightActionBarActivityTest {

    /**
     * Depth-first search that returns the first shown TextView whose text has the same characters
     * as text. isShown needs the view and all its ancestors to be visible and attached, so a
     * hidden copy of the title is passed over. Returns null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
    public void barShowsTitleAndCloseItemFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("title", "帮助")
                .putExtra("html", "<p>help</p>");
        // setup() runs create, start, post-create, resume and visible, so the bar's views are
        // attached and isShown can be true.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        ActionBar bar = activity.getMyActionBar();
        TextView title = findText(bar, "帮助");
        assertNotNull(title);
        // Compares the whole ARGB int, so the alpha must match as well as the colour.
        assertEquals(0xFF212121, title.getCurrentTextColor());

        // Only direct children of the bar are scanned, and the loop keeps overwriting close, so if
        // two ImageViews are shown the later one in child order is clicked.
        ImageView close = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i).isShown()) {
                close = (ImageView) bar.getChildAt(i);
            }
        }
        assertNotNull(close);
        close.performClick();
        // isFinishing turns true as soon as finish() has been called, even though Robolectric has
        // not destroyed the activity.
        assertTrue(activity.isFinishing());
    }
}
