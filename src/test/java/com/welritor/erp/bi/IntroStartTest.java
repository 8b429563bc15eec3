/*
 * Runs IntroActivity under Robolectric to check three things: the intro texts and start button on
 * a first run, that the start button opens AuthActivity exactly once and finishes the intro, and
 * that pressing back on a later start launches nothing. The last test changes preferences and
 * SessionCache before building the activity.
 */
package com.welritor.erp.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.bi.ui.activity.AuthActivity;
import com.welritor.erp.bi.ui.activity.IntroActivity;
import com.welritor.erp.library.http.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroStartTest {

    @Test
    public void firstRunShowsTheIntroTextsAndTheStartButton() {
        // This checks that the test runs with the app's own application class, not a default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup takes the activity through create, start and resume, so its views exist.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(intro.getString(R.string.IntroHeaderText1), text(intro, R.id.header_text1));
        assertEquals(intro.getString(R.string.IntroHeaderText2), text(intro, R.id.header_text2));
        assertEquals(intro.getString(R.string.IntroMessageText), text(intro, R.id.message_text));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.start_messaging_button).getVisibility());
    }

    @Test
    public void theStartButtonOpensTheAuthFlowOnce() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View start = intro.findViewById(R.id.start_messaging_button);
        start.performClick();
        // A second click on the same button must not start a second activity.
        start.performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showIntro", false));
        // Once the single started intent is taken, none is left.
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backOnALaterStartOpensNothingAfterwards() {
        // showIntro set to false marks a start after the first one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("showIntro", false).commit();
        // With no stored facades, there is no session to resume.
        SessionCache.getInstance().removeFacades();
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        intro.onBackPressed();
        controller.pause().stop().destroy();
        // Runs main-looper tasks due within three seconds, so delayed posts from the activity
        // would run before the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    private static String text(IntroActivity intro, int id) {
        // Reads a view's text as a String for comparison with resource strings.
        return ((TextView) intro.findViewById(id)).getText().toString();
    }
}
