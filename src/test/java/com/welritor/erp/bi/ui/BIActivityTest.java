/*
 * Signs in on StandInServer through AuthTestSupport, opens HomeActivity's worksheet tab, and
 * starts BIActivity from the intent fired by the first template row. It then checks two actions:
 * the details dialog of a report saved with no filter, and sharing the sheet as a PNG. The test
 * reads BIActivity's reportAdapter and reportContainer fields directly. The sheet must have two
 * reports and at least one laid-out child before the menu or share is used, because the bitmap is
 * compared with the container's size.
 */
package com.welritor.erp.bi.ui;

import static com.welritor.erp.library.ui.auth.AuthTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.common.io.ByteStreams;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.ui.activity.HomeActivity;
import com.welritor.erp.bi.ui.fragment.TemplateListFragment;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

/**
 * The seeded worksheet, opened from the home screen's worksheet tab: report details of its report
 * without a filter, and sharing the sheet as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class BIActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sheetIsSharedAsAnImageWhosePngHoldsTheSheet() throws Exception {
        // signInToErp returns the intent HomeActivity is started with.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AuthTestSupport.signInToErp(server)).setup().get();
        // Page index 1 of the home ViewPager holds the worksheet list.
        AuthTestSupport.find(home.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        // templateList is null until the fragment has a view, so both the null and the empty case
        // are waited out.
        waitFor(() -> templateList(home) != null && templateList(home).getCount() > 0);
        templateList(home).performItemClick(null, 0, 0);
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is taken from the home shadow and built by hand.
        BIActivity sheet = Robolectric.buildActivity(BIActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> sheet.reportAdapter.getCount() == 2 && sheet.reportContainer.getChildCount() > 0);

        // report details of the stock report, saved with no filter
        ListView reports = (ListView) sheet.findViewById(R.id.template_nav_list);
        // Row index 1 of the nav list is the stock report; clicking its ImageView opens a
        // PopupMenu.
        AuthTestSupport.find(reports.getChildAt(1), ImageView.class).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(2, 0);
        // With no filter saved, the message holds only the date type line, using the first
        // dateTypeEntries value, followed by two newlines.
        assertEquals("日期类型:" + DateRangeFilterPreference.dateTypeEntries[0] + "\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        AuthTestSupport.pressItem(sheet, 1);
        // The started intent wraps the ACTION_SEND intent in its EXTRA_INTENT extra, so the send
        // intent is read from there.
        Intent share = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", sheet.getContentResolver().getType(image));
        byte[] png = ByteStreams.toByteArray(sheet.getContentResolver().openInputStream(image));
        // Every PNG file starts with the signature byte 0x89 followed by "PNG".
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The image is the container's full size, width and height.
        assertEquals(sheet.reportContainer.getWidth(), bitmap.getWidth());
        assertEquals(sheet.reportContainer.getHeight(), bitmap.getHeight());
    }

    /**
     * Returns the first ListView inside a TemplateListFragment that already has a view, or null
     * while no such fragment has one.
     */
    private static ListView templateList(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TemplateListFragment && fragment.getView() != null) {
                return AuthTestSupport.find(fragment.getView(), ListView.class);
            }
        }
        return null;
    }
}
