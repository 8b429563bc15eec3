package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Inflation of items from XML by tag name.
 */
abstract class GenericInflater {
    /**
     * Creates the item for a tag name, or returns null to leave it to the next factory.
     */
    interface Factory<T> {
        T onCreateItem(String name, Context context, AttributeSet attrs);
    }
}
