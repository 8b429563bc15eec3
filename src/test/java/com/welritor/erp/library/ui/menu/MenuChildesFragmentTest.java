/*
 * Checks the favourites star on a sub-menu. A jump broadcast with request type 0 for menu M01
 * starts MenuDetailActivity, whose MenuChildesFragment loads three child menus from the server.
 * The test locates 销售订单, confirms it is not a favourite and clicks the checkbox in that row's
 * view. It then waits until the reloaded list still has three entries and that position is marked
 * as a favourite.
 */
package com.welritor.erp.library.ui.menu;

import static com.welritor.stub.server.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.receiver.JumpBaseReceiver;
import com.welritor.erp.library.ui.auth.AuthTestSupport;
import com.welritor.erp.library.ui.phone.MenuDetailActivity;
import com.welritor.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sub-menu (opened by the jump broadcast) lists the stand-in's child menus with their stars; a
 * star adds the menu to the favourites on the server and the list reloads with it starred.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuChildesFragmentTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void starAddsTheMenuToTheFavourites() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.signInToErp(server);
        Application app = RuntimeEnvironment.getApplication();
        // The receiver starts its activity from the application context, so the started intent is
        // read from the application's shadow and not from an activity.
        new JumpBaseReceiver().onReceive(app, new Intent().putExtra("EXTRA_REQUESTTYPE", 0)
                .putExtra("EXTRA_REQUESTPARAMS", "{\"mainkey\":\"M01\",\"name\":\"销售管理\",\"menutype\":0}"));
        MenuDetailActivity activity = Robolectric.buildActivity(MenuDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MenuChildesFragment fragment = (MenuChildesFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.content_frame);
        await(() -> fragment.menuConverter.getCount() == 3);
        // The position of 销售订单 is looked up rather than fixed, so the test holds for any order the
        // server returns.
        int found = 0;
        while (!fragment.menuConverter.getMenuModel(found).name.equals("销售订单")) {
            found++;
        }
        // Copied into a final local so the lambda below can capture it.
        final int order = found;
        assertFalse(fragment.menuConverter.getMenuModel(order).isfavorite);

        // Builds the adapter's row view for that position and clicks its android.R.id.checkbox,
        // the star that sends the favourite change.
        fragment.menuConverter.getView(order, null, fragment.getListView())
                .findViewById(android.R.id.checkbox).performClick();
        // Both conditions are awaited so the reload is covered. The count must still be 3 and the
        // same position must report isfavorite, and the name check afterwards shows the row did
        // not move.
        await(() -> fragment.menuConverter.getCount() == 3 && fragment.menuConverter.getMenuModel(order).isfavorite);
        assertEquals("销售订单", fragment.menuConverter.getMenuModel(order).name);
    }
}
