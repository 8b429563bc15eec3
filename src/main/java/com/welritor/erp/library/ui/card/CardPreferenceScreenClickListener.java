package com.welritor.erp.library.ui.card;

/**
 * Callback for a click on a preference inside a CardPreferenceScreen, returning a boolean.
 */
interface CardPreferenceScreenClickListener {
    public boolean onCardPreferenceTreeClick(final CardPreferenceScreen preferenceScreen, final CardPreference preference);
}
