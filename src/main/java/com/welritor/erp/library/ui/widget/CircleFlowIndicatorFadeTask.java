/*
 * Counts up to the indicator's fadeOutTime on a background thread in sleeps of about one
 * millisecond. When the loop ends it starts the platform fade-out animation on the UI thread
 * through onPostExecute. reset sets the count back to zero, which delays the fade. Clearing
 * running ends the wait early.
 */
package com.welritor.erp.library.ui.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import com.welritor.erp.extend.widget.CircleFlowIndicator;

public class CircleFlowIndicatorFadeTask extends AsyncTask<Void, Void, Void> {

    final CircleFlowIndicator indicator;
    public boolean running;
    private int elapsedMillis;

    public CircleFlowIndicatorFadeTask(CircleFlowIndicator indicator) {
        super();
        this.indicator = indicator;
        this.elapsedMillis = 0;
        this.running = true;
    }

    protected Void runTimer(Void... params) {
        while (running) {
            try {
                Thread.sleep(1);
                synchronized (this) {
                    elapsedMillis++;
                    // Only exact equality ends the count; it starts at 1, so a fadeOutTime of zero
                    // or less never stops the loop this way.
                    if (elapsedMillis == indicator.fadeOutTime) {
                        running = false;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop goes on while running stays true.
                e.printStackTrace();
            }
        }
        return null;
    }

    public synchronized void reset() {
        elapsedMillis = 0;
    }

    protected void startFadeOut(Void aVoid) {
        indicator.fadeOutAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
                android.R.anim.fade_out);
        // The listener is attached before startAnimation so it also receives the start callback.
        indicator.fadeOutAnimation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.fadeOutAnimation);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runTimer(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        startFadeOut(result);
    }
}
