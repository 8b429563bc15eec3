/*
 * Abstract base that keeps the Context passed to its constructor and returns it unchanged from
 * getContext for subclasses.
 */
package com.welritor.erp.library.component.base;

import android.content.Context;

public abstract class BaseComponent<T> {

    private Context context;

    public BaseComponent(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

}
