/*
 * Confirmation alert shown before a menu command runs. Its title is built from the command, and
 * its confirm button posts the command to the handler given through setHandler.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.welritor.erp.library.config.DateHelper;
import com.welritor.rcp.utils.StringHelper;

public class CommandConfirmDialog extends CommandDialog {

    Handler handler;
    MenuCommandItem command;

    protected CommandConfirmDialog(Context context) {
        super(context);
        setIconAttribute(android.R.attr.alertDialogIcon);
        // ConfirmClickListener reads this dialog's handler and command fields, so both setters
        // must be called before the dialog is shown.
        setButton(DialogInterface.BUTTON_NEGATIVE, "放弃", new CancelClickListener(this));
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", new ConfirmClickListener(this));
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCommand(MenuCommandItem command) {
        this.command = command;
        String message;
        // Only an exact match on the audit text gets the audit title with the current time in
        // yyyy-MM-dd HH:mm:ss form. Every other command asks for confirmation by its CommandName.
        if (StringHelper.equals(command.CommandExec, "审核")) {
            String nowTime = DateHelper.format(DateHelper.now(), "yyyy-MM-dd HH:mm:ss");
            message = String.format("审核确认\n审核日期:%s", nowTime);
        } else {
            message = String.format("是否确认要\t[%s]\t此记录?", command.CommandName);
        }
        setTitle(message);
    }

}
