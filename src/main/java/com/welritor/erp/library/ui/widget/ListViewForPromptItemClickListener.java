/*
 * Forwards item clicks to the prompt's own listener unless its state is 2, shifting positions so
 * header views are not counted.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ListViewForPromptItemClickListener implements AdapterView.OnItemClickListener {

    final ListViewForPrompt prompt;

    ListViewForPromptItemClickListener(ListViewForPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (prompt.onItemClickListener != null && prompt.state != 2) {
            // With one header view, a click at adapter position 3 is reported as position 2.
            prompt.onItemClickListener.onItemClick(parent, view, position - prompt.getHeaderViewsCount(), id);
        }
    }
}
