package com.welritor.erp.library.ui.card.input;

import android.os.Bundle;

import com.welritor.erp.library.ui.card.CardPreference;

/**
 * Told when an input card has taken a new value; args carries extra columns of a data select
 * choice, or is null.
 */
public interface CardInputObserver {
    void completed(CardPreference preference, Bundle args);
}
