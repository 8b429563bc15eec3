/*
 * Toggles a tapped favourite checkbox itself, then passes the new state to the adapter with the
 * row position read from the view's tag.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.view.View;

import com.welritor.erp.library.ui.widget.CheckableLinearLayout;

class MenuFavoriteClickListener implements View.OnClickListener {
    final MenuFavoriteAdapter menuAdapter;

    MenuFavoriteClickListener(MenuFavoriteAdapter menuAdapter) {
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View view) {
        CheckableLinearLayout checkBox = (CheckableLinearLayout) view;

        checkBox.setChecked(!checkBox.isChecked());
        boolean isFavorite = checkBox.isChecked();
        Object positionTag = view.getTag();
        // A missing tag or a negative position is ignored, though the toggle above has already
        // happened.
        if (positionTag != null) {
            int position = Integer.parseInt(positionTag.toString());
            if (position >= 0) {
                menuAdapter.notifyFavoriteChanged(position, isFavorite);
            }
        }
    }
}
