/*
 * Returns the TextViewHolder stored in a view's tag. It is created, and the text view looked up by
 * id, only when the tag is empty.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.view.View;
import android.widget.TextView;

class TextViewHolderHelper {
    public static TextViewHolder getTextViewHolder(View parent, int textViewId) {
        TextViewHolder holder = (TextViewHolder) parent.getTag();
        if (holder == null) {
            holder = new TextViewHolder();
            holder.text = (TextView) parent.findViewById(textViewId);

            parent.setTag(holder);
        }
        return holder;
    }
}
