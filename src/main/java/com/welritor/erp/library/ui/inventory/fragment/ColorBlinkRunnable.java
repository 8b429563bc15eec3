/*
 * Makes a view blink between two colours. Each run swaps the fragment's highlightColor between
 * colorA and colorB, paints the view with it, and calls highlightItemDelayed again while
 * lastAction allows.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class ColorBlinkRunnable implements Runnable {
    final InventoryAgainFragment fragment;
    final int colorA;
    final int colorB;
    final View view;

    ColorBlinkRunnable(InventoryAgainFragment fragment, int colorA, int colorB, View view) {
        this.fragment = fragment;
        this.colorA = colorA;
        this.colorB = colorB;
        this.view = view;
    }

    @Override
    public void run() {
        // If highlightColor equals neither colour, the first run sets colorA.
        this.fragment.highlightColor = this.fragment.highlightColor == this.colorA?this.colorB:this.colorA;
        this.view.setBackgroundColor(this.fragment.highlightColor);
        // lastAction is checked before it is incremented. Starting from 0, runs at counts 0 and 1
        // call highlightItemDelayed, but the run at count 2 does not.
        if(this.fragment.lastAction <= 1) {
            this.fragment.highlightItemDelayed(this.view, this.colorA, this.colorB);
        }

        this.fragment.lastAction++;
    }
}
