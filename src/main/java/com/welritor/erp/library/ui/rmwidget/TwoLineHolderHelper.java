/*
 * Returns the two-line holder kept on a view's tag, building it on first use from the platform's
 * text1 and text2 ids so later binds skip findViewById.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;
import android.widget.TextView;

class TwoLineHolderHelper {
    public static TwoLineHolder getHolder(View view) {
        // A tag of any other type makes this cast throw.
        TwoLineHolder holder = (TwoLineHolder) view.getTag();
        if (holder == null) {
            holder = new TwoLineHolder();
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
            view.setTag(holder);
        }
        return holder;
    }
}
