/*
 * A LinearLayout menu entry that keeps its title and a menu id (-1 until assigned) and writes the
 * title into its child title view.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class MainMenuItem extends LinearLayout {

    public String title;
    public int menuId = -1;

    public MainMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
        // The child view must already be inflated inside this layout, or the lookup finds nothing.
        TextView titleView = (TextView) findViewById(ViewIds.mainmenu_item_title);
        titleView.setText(this.title);
    }

}
