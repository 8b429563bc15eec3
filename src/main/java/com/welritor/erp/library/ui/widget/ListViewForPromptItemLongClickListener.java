/*
 * Forwards long presses to the prompt's own listener unless its state is 2, with positions shifted
 * past the header views.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ListViewForPromptItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ListViewForPrompt prompt;

    ListViewForPromptItemLongClickListener(ListViewForPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (prompt.onItemLongClickListener != null && prompt.state != 2) {
            // With two header views, position 5 becomes 3.
            return prompt.onItemLongClickListener.onItemLongClick(parent, view, position - prompt.getHeaderViewsCount(), id);
        }
        // With no listener or in state 2, the long press is reported as not consumed.
        return false;
    }
}
