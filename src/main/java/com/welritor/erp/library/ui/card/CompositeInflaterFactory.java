/*
 * Inflater factory that chains two factories. Each name, context and attribute set goes to the
 * first factory, and the second is asked only when the first returns null.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.util.AttributeSet;

class CompositeInflaterFactory<T> implements GenericInflater.Factory<T> {
    private final GenericInflater.Factory<T> first;
    private final GenericInflater.Factory<T> second;

    CompositeInflaterFactory(GenericInflater.Factory<T> first, GenericInflater.Factory<T> second) {
        this.first = first;
        this.second = second;
    }

    public T onCreateItem(String name, Context context, AttributeSet attrs) {
        T v = this.first.onCreateItem(name, context, attrs);
        // Null comes back when neither factory can create the item.
        return v != null ? v : this.second.onCreateItem(name, context, attrs);
    }
}
