/*
 * One step of a background blink on a view. Each run swaps the fragment's highlightColor between
 * the two colors, paints the view with it, and counts the step in the fragment's listPosition,
 * which it shares with flashBackground.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryInputColorBlinkTask implements Runnable {
   private final InventoryInputFragment fragment;

   private final int startColor;
   private final int endColor;
   private final View view;

   InventoryInputColorBlinkTask(InventoryInputFragment fragment, int startColor, int endColor, View view) {
      this.fragment = fragment;
      this.startColor = startColor;
      this.endColor = endColor;
      this.view = view;
   }

   @Override
   public void run() {
      // A highlightColor equal to neither color counts as not startColor, so the first run then
      // paints startColor.
      this.fragment.highlightColor = (this.fragment.highlightColor == startColor) ? endColor : startColor;
      this.view.setBackgroundColor(this.fragment.highlightColor);
      // If listPosition starts at 0, the runs that see 0 and 1 call flashBackground again, and the
      // run that sees 2 does not.
      if (this.fragment.listPosition <= 1)
         this.fragment.flashBackground(this.view, startColor, endColor);
      // 记录闪烁次数
      this.fragment.listPosition++;
   }
}
