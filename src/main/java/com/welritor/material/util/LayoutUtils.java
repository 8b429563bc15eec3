/*
 * Unit conversion and position helpers for views.
 */
package com.welritor.material.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class LayoutUtils {

  public static int dpToPx(float dp, Resources resources) {
    // The cast truncates toward zero. For example, 1.5 dp at density 1.5 is 2.25 px, which becomes
    // 2.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }

  public static int getAbsoluteTop(View view) {
    // Adds up the view's own top and each ancestor's top until it reaches the android.R.id.content
    // view, which is included. A view outside that tree eventually reaches a parent that is not a
    // View, and the cast fails.
    return view.getId() == android.R.id.content ? view.getTop() : view.getTop() + getAbsoluteTop((View) view.getParent());
  }

  public static int getAbsoluteLeft(View view) {
    return view.getId() == android.R.id.content ? view.getLeft() : view.getLeft() + getAbsoluteLeft((View) view.getParent());
  }
}
