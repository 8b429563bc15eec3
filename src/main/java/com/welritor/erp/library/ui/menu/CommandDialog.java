/*
 * Base type for command dialogs, so callers can pass a Handler and a command without knowing which
 * concrete dialog they hold.
 */
package com.welritor.erp.library.ui.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

public abstract class CommandDialog extends AlertDialog {

    protected CommandDialog(Context context) {
        super(context);
    }

    public abstract void setHandler(Handler handler);

    public abstract void setCommand(MenuCommandItem item);

}
