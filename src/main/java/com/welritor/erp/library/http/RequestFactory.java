/*
 * Base for factories that build a named Request for a query type and a Handler, with the reply
 * going to that Handler.
 */
package com.welritor.erp.library.http;

import android.content.Context;
import android.os.Handler;

import com.welritor.rcp.http.Request;

public abstract class RequestFactory {

    Context context;
    final String name;

    public RequestFactory(Context context, String name) {
        // Keeps the application context, so a factory does not hold an Activity alive.
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public abstract Request createRequest(String queryType, final Handler listener);

}
