/*
 * Abstract base that holds a Context and a list of listeners for subclasses to notify.
 * getListeners returns the live Vector itself, so changes made through it affect this component.
 */
package com.welritor.erp.library.component.listenable;

import android.content.Context;

import java.util.Vector;

public abstract class ListenableComponent<P, L extends ComponentListener> {

    private Context context;
    /**
     * A Vector synchronizes each call, so concurrent addListener calls do not corrupt it; nulls
     * and duplicates are stored as given.
     */
    private Vector<L> listeners = new Vector<>();

    public ListenableComponent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addListener(L listener) {
        listeners.add(listener);
    }

    public Vector<L> getListeners() {
        return listeners;
    }

}
