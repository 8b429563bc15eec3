/*
 * Callback for favourite toggles. oldValue is the model's flag as 1 or 0.
 */
package com.welritor.erp.library.ui.sectionlist;

import com.welritor.erp.library.model.MenuModel;

public interface MenuFavoriteListener {
    void onFavoriteChanged(MenuModel menuModel, int oldValue);
}
