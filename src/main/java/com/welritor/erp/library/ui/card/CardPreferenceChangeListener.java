/*
 * Callback notified when a CardPreference changes, or when its hierarchy changes.
 */
package com.welritor.erp.library.ui.card;

interface CardPreferenceChangeListener {
    void onPreferenceChange(CardPreference statusPreference);

    void onPreferenceHierarchyChange(CardPreference statusPreference);
}
