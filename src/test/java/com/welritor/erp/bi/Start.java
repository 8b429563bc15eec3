package com.welritor.erp.bi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.bi.ui.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a launcher does, under Robolectric (its host here): MyApplication from
 * the manifest, then the launcher activity IntroActivity, and prints what its first screen shows.
 * Run with `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        System.out.println("Screen: " + intro.getClass().getSimpleName());
        print(intro.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
