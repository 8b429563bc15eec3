/*
 * Builds a horizontal shake animation for drawing attention to a view.
 */
package com.welritor.erp.library.config;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    /**
     * 抖动动画
     */
    public static Animation createShakeAnimation() {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setDuration(1000);
        // CycleInterpolator(7) runs seven sine cycles within the 1000 ms, swinging the view
        // between -10 and +10 pixels, about 143 ms per swing.
        translateAnimation.setInterpolator(new CycleInterpolator(7));
        return translateAnimation;
    }
}
