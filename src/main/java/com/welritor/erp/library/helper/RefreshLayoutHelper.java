/*
 * Styles a SwipeRefreshLayout: it sets the three spinner colours, places the spinner clear of the
 * action bar, and passes toasts through to ToastHelper.
 */
package com.welritor.erp.library.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;

import com.welritor.erp.library.AttrIds;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DimenRes;
import com.welritor.erp.library.config.ToastHelper;

public class RefreshLayoutHelper {

    public static void setRefreshColors(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(ColorRes.refresh_progress_1, ColorRes.refresh_progress_2, ColorRes.refresh_progress_3);
    }

    /**
     * Moves the spinner below the action bar: both margins grow by the theme's action bar size.
     */
    public static void setProgressOffset(Context context, SwipeRefreshLayout refreshLayout) {
        TypedArray array = context.obtainStyledAttributes(new int[]{AttrIds.actionBarSize});
        // If the theme has no actionBarSize this gives 0, which leaves only the dimension margins.
        int actionBarSize = array.getDimensionPixelSize(0, 0);
        // The TypedArray must be recycled once it has been read, because the framework shares and
        // reuses these arrays.
        array.recycle();
        int start = context.getResources().getDimensionPixelSize(DimenRes.swipe_refresh_progress_bar_start_margin) + actionBarSize;
        // For example, a 112 px bar with a 20 px start margin puts the spinner's start at 132 px.
        int end = context.getResources().getDimensionPixelSize(DimenRes.swipe_refresh_progress_bar_end_margin) + actionBarSize;
        // false means the spinner is not scaled as it moves between its start and end positions.
        refreshLayout.setProgressViewOffset(false, start, end);
    }

    public static void showToast(Context context, String text) {
        ToastHelper.showToast(context, text);
    }
}
