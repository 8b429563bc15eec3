/*
 * Smaller ButtonFloat variant: its minimum size is 40 dp square (twice a radius of 20), and its
 * icon is a 20 dp square centred in the button.
 */
package com.welritor.material.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welritor.erp.extend.R;
import com.welritor.material.util.LayoutUtils;

public class ButtonFloatSmall extends ButtonFloat {

  public ButtonFloatSmall(Context context, AttributeSet attrs) {
    super(context, attrs);
    sizeRadius = 20;
    sizeIcon = 20;

    // Runs after sizeRadius is set, so the minimum size is based on 20, giving 40 dp.
    setDefaultProperties();

    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        LayoutUtils.dpToPx(sizeIcon, getResources()), LayoutUtils.dpToPx(sizeIcon, getResources()));
    // Centers the 20 dp square icon.
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    icon.setLayoutParams(lp);
  }

  @Override
  protected void setDefaultProperties() {
    // dpToPx makes the ripple speed 2 dp whatever the screen density.
    rippleSpeed = LayoutUtils.dpToPx(2, getResources());
    rippleSize = 10;
    setMinimumHeight(LayoutUtils.dpToPx(sizeRadius * 2, getResources()));
    setMinimumWidth(LayoutUtils.dpToPx(sizeRadius * 2, getResources()));
    setBackgroundResource(R.drawable.background_button_float);
  }
}
