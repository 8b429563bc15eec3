package com.welritor.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Screen metrics, keyboard and small view helpers shared by the screens built in code.
 */
public class AndroidUtilities {

    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static float density = 1;
    public static Point displaySize = new Point();

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        displaySize.x = metrics.widthPixels;
        displaySize.y = metrics.heightPixels;
    }

    private static Context context() {
        return ApplicationLoader.applicationContext;
    }

    /**
     * Density-independent pixels to whole pixels, rounded up; 0 stays 0.
     */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    /**
     * True on a large or extra-large screen.
     */
    public static boolean isTablet() {
        Resources resources = context() != null ? context().getResources() : Resources.getSystem();
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    /**
     * A font from the assets, loaded once per path; null when the asset cannot be read.
     */
    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context().getAssets(), assetPath);
                    typefaceCache.put(assetPath, t);
                } catch (Exception e) {
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view, and shows the keyboard for it when asked.
     */
    public static void requestFocus(View view, boolean showKeyboard) {
        if (view == null) {
            return;
        }
        if (showKeyboard) {
            showKeyboard(view);
        } else {
            view.requestFocus();
        }
    }

    /**
     * Drops the focus of the view and hides the keyboard it had.
     */
    public static void clearFocus(View view) {
        if (view == null) {
            return;
        }
        view.clearFocus();
        hideKeyboard(view);
    }

    /**
     * Makes the field draw its cursor in its text colour instead of the theme's cursor drawable.
     */
    public static void clearCursorDrawable(TextView editText) {
        if (editText == null) {
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.setInt(editText, 0);
        } catch (Exception e) {
            // Not reachable on this platform version: the theme's cursor stays.
        }
    }

    /**
     * Shakes the view sideways: x dp to alternating sides, six moves, then back to rest.
     */
    public static void shakeTextView(final TextView textView, final float x, final int num) {
        if (num == 6) {
            textView.setTranslationX(0);
            return;
        }
        textView.animate().translationX(dp(x)).setDuration(50).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textView.animate().setListener(null);
                shakeTextView(textView, num == 5 ? 0 : -x, num + 1);
            }
        }).start();
    }
}
