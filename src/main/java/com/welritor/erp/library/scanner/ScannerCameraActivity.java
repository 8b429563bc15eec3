/*
 * Builds the camera scanning screen in code rather than from a layout. It stacks a full-size
 * camera surface, a viewfinder overlay in the theme colours, and a transparent action bar at the
 * top whose menu listener finishes the activity. surfaceView and viewfinder are inherited fields
 * that are filled here.
 */
package com.welritor.erp.library.scanner;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.extend.scanner.CaptureActivity;
import com.welritor.extend.scanner.ViewfinderView;

public class ScannerCameraActivity extends CaptureActivity {
    @Override
    protected void setupContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, so older versions keep the default
            // bar colour.
            getWindow().setStatusBarColor(Color.BLACK);
        }

        FrameLayout container = new FrameLayout(this);
        // The surface is added first, so the viewfinder and action bar draw above it in the frame.
        surfaceView = new SurfaceView(this);
        container.addView(surfaceView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));

        // The primary colour drives the laser and border, and the accent colour drives the result
        // points.
        final int accentColor=getResources().getColor(ColorRes.theme_primary);
        final int resultColor = getResources().getColor(ColorRes.theme_accent);
        viewfinder = new ViewfinderView(this, null);
        viewfinder.setLaserColor(accentColor);
        viewfinder.setResultPointColor(resultColor);
        viewfinder.setBorderColor(accentColor);
        container.addView(viewfinder, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ActionBar actionBar = new ActionBar(this);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setItemsBackground(DrawableRes.bar_selector);
        actionBar.setBackButtonImage(DrawableRes.ic_ab_back);
        actionBar.setTitle("");
        container.addView(actionBar, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        actionBar.setActionBarMenuOnItemClick(new CameraMenuItemListener(this));
        setContentView(container);
    }

    @Override
    public boolean handleResult(String code) {
        return false;
    }
}
