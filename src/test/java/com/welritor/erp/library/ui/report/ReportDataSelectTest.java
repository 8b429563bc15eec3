/*
 * Two tests open the sales report's filter screen through openSalesReportFilters. It starts and
 * signs in to the server, sends JumpBaseReceiver a menu request, and builds ReportFiltersActivity
 * from the intent that request started. The first test searches shops in the data-select fragment,
 * loads a second page, opens a row's detail, selects the row, picks a grouping and submits, then
 * checks the shop key in the filter string. The second test stops the server and then searches,
 * checking that the submit button is disabled while the search runs and is restored after the
 * failure toast. openSalesReportFilters sets server, app and activity, so each test must call it
 * first.
 */
package com.welritor.erp.library.ui.report;

import static com.welritor.stub.server.MainLooperWait.await;
import static com.welritor.stub.server.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.receiver.JumpBaseReceiver;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.phone.ReportFiltersActivity;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A report's data-select filter field against the stand-in: it opens the selection list, a search
 * finds rows, 加载更多 adds the next page, a row's detail shows its columns, and 选择 puts the row's
 * key into the report's filter. A search that fails leaves the search button ready for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDataSelectTest {
    private StandInServer server;
    private Application app;
    private ReportFiltersActivity activity;

    @After
    public void stop() {
        // server is set only by openSalesReportFilters, so a test that fails before calling it
        // leaves this call with a null server.
        server.stop();
    }

    @Test
    public void selectsAShopIntoTheReportFilter() throws Exception {
        ReportFilterFragment filter = openSalesReportFilters();

        click(filter, filter.findPreference("[门店]"));
        // Clicking the [门店] row adds the data-select fragment under the tag filter_dataselect;
        // click's idle has already run, so getView is available.
        View select = activity.getSupportFragmentManager().findFragmentByTag("filter_dataselect").getView();
        ((EditText) select.findViewById(ViewIds.scancode_value)).setText("店");
        select.findViewById(ViewIds.dataselect_search_submit).performClick();
        RecyclerView.Adapter rows = ((RecyclerView) select.findViewById(ViewIds.dataselect_list_main)).getAdapter();
        // The first search yields five items. The item at position 4 is the one whose click grows
        // the list to six, which is the next page being added.
        await(() -> rows.getItemCount() == 5);
        holder(select, 4).performClick();
        await(() -> rows.getItemCount() == 6);

        // The ImageView in row 2 opens that row's detail list, which holds three items.
        AuthTestSupport.find(holder(select, 2), ImageView.class).performClick();
        RecyclerView detail = select.findViewById(ViewIds.dataselect_list_detail);
        assertEquals(3, detail.getAdapter().getItemCount());
        SlidingUpPanelLayout panel = select.findViewById(ViewIds.sliding_layout);
        // A 1x1 bitmap is enough, because only the draw calls matter here and the pixels are never
        // read.
        Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Robolectric draws no frames: draw the dialog so that the detail panel's slide settles
        waitFor(() -> {
            // The whole view tree is redrawn on every check until the panel reports that it is
            // expanded.
            select.getRootView().draw(new Canvas(screen));
            return panel.isPanelExpanded();
        });
        select.findViewById(ViewIds.dataselect_select_one).performClick();
        // The summary shows the shop's name, 华北一店, while the filter string below carries its key,
        // S03.
        await(() -> "华北一店".equals(String.valueOf(filter.findPreference("[门店]").getSummary())));

        // The search needs a grouping, so the first group option is chosen, and the queued
        // main-looper work is run before submitting.
        click(filter, filter.findPreference("KEY_GROUP"));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        filter.getView().findViewById(ViewIds.report_filter_do_search).performClick();
        // The filter string travels as the report_filter_string extra of the activity that the
        // search starts; it is read from the application's shadow.
        String filterString = shadowOf(app).getNextStartedActivity().getStringExtra("report_filter_string");
        // filterString is passed as the assertion message, so a failure prints the whole string.
        assertTrue(filterString, filterString.contains("{\"name\":\"[门店]\",\"type\":\"0\",\"value\":\"S03\"}"));
    }

    @Test
    public void searchButtonIsUsableAfterAFailedSearch() throws Exception {
        ReportFilterFragment filter = openSalesReportFilters();
        click(filter, filter.findPreference("[门店]"));
        View select = activity.getSupportFragmentManager().findFragmentByTag("filter_dataselect").getView();

        // The server is stopped after the fragment is already open, so only the search request
        // fails.
        server.stop();
        // The count is taken before the click, so the wait reacts only to a new toast.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) select.findViewById(ViewIds.scancode_value)).setText("店");
        TextView submit = select.findViewById(ViewIds.dataselect_search_submit);
        submit.performClick();
        // This is checked right after the click, while the failing request is still pending.
        assertFalse(submit.isEnabled());
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(submit.isEnabled());
        // The label returns to the dataselect_search text, not only the enabled state.
        assertEquals(app.getString(AppStrings.dataselect_search), submit.getText().toString());
    }

    /** Signs in and opens the sales report's filters from its menu entry, as a menu tap does. */
    private ReportFilterFragment openSalesReportFilters() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        app = RuntimeEnvironment.getApplication();
        // Request type 0 with a JSON menu entry (menutype 2, menuparams REPORT_SALES) makes the
        // receiver start the filters activity from the application.
        new JumpBaseReceiver().onReceive(app, new Intent().putExtra("EXTRA_REQUESTTYPE", 0).putExtra("EXTRA_REQUESTPARAMS",
                "{\"name\":\"销售日报\",\"menutype\":2,\"menuparams\":\"" + StandInData.REPORT_SALES + "\"}"));
        activity = Robolectric.buildActivity(ReportFiltersActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ReportFilterFragment filter = (ReportFilterFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.content_frame);
        // KEY_GROUP appears only once the filter config has loaded, so this wait covers the whole
        // form.
        await(() -> filter.findPreference("KEY_GROUP") != null);
        return filter;
    }

    /**
     * Finds the preference's row by identity and clicks it; nothing is clicked if it is absent.
     * The looper is then idled so the dialog or fragment that the click opens is in place.
     */
    private static void click(ReportFilterFragment filter, CardPreference preference) {
        ListView list = filter.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's view for this position, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static View holder(View select, int position) {
        RecyclerView list = select.findViewById(ViewIds.dataselect_list_main);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for the position, so the returned view carries that
        // row's data whether or not the RecyclerView has attached it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
