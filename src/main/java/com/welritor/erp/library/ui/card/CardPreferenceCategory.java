/*
 * A preference group that always reports itself disabled, supplies a category layout with
 * non-selectable attributes, and rejects nested categories before deferring to the parent's
 * checks.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;

import com.welritor.erp.library.LayoutIds;

public class CardPreferenceCategory extends CardPreferenceGroup {

    private static final String TAG = "PreferenceCategory";

    /**
     * Constructor
     *
     * @param context The context
     */
    public CardPreferenceCategory(Context context) {
        super(context);
    }

    /**
     * Returning false unconditionally overrides whatever enabled state the parent would report.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }


    @Override
    protected Bundle onCreateAttrs() {
        // Each call builds a fresh Bundle.
        Bundle args = new Bundle();
        args.putInt("Preference_layout", LayoutIds.card_preference_category);
        args.putBoolean("Preference_selectable", false);
        args.putBoolean("Preference_shouldDisableView", false);
        return args;
    }

    @Override
    protected boolean onPrepareAddPreference(CardPreference preference) {
        // instanceof also matches subclasses of this category, so those are rejected too.
        if (preference instanceof CardPreferenceCategory) {
            throw new IllegalArgumentException(
                    "Cannot add a PreferenceCategory directly to a PreferenceCategory");
        }

        return super.onPrepareAddPreference(preference);
    }

}
