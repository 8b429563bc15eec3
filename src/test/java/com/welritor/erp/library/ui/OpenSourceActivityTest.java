/*
 * Starts OpenSourceActivity and polls its RecyclerView's FastAdapter on the main looper,
 * collecting the defined name of every LibraryItem until gson appears among them. Then it requires
 * AboutLibraries in the same set. The list is not filled by the time setup returns, which is why
 * the poll is needed.
 */
package com.welritor.erp.library.ui;

import static com.welritor.stub.server.MainLooperWait.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.mikepenz.aboutlibraries.ui.item.LibraryItem;
import com.mikepenz.fastadapter.AbstractAdapter;
import com.welritor.erp.library.ui.auth.AuthTestSupport;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The licences screen lists the libraries of the build that aboutlibraries finds through the
 * fields it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSourceActivityTest {

    @Test
    public void listsTheLibrariesOfTheBuild() throws Exception {
        OpenSourceActivity activity = Robolectric.setupActivity(OpenSourceActivity.class);
        Set<String> names = new HashSet<>();
        // The condition reruns until it returns true or the wait runs out; names is a set, so
        // adding the same names on each poll creates no duplicates.
        waitFor(() -> {
            RecyclerView list = AuthTestSupport.find(activity.getWindow().getDecorView(), RecyclerView.class);
            AbstractAdapter<?> adapter = (AbstractAdapter<?>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof LibraryItem) {
                    names.add(((LibraryItem) adapter.getItem(i)).library.getDefinedName());
                }
            }
            return names.contains("gson");
        });
        // The set's contents are the failure message, so a missing entry shows what was listed
        // instead.
        assertTrue(names.toString(), names.contains("AboutLibraries"));
    }
}
