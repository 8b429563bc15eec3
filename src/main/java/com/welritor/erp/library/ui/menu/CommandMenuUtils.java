/*
 * Maps a command's CommandExec text to UI and server behaviour: which dialog to show and which
 * facade action to call.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;

import com.welritor.rcp.utils.StringHelper;

public class CommandMenuUtils {

    /**
     * Reject gets a reason dialog. Add and modify get null, so callers must check the result.
     * Every other command, including unknown ones, gets the plain confirm dialog.
     */
    public static CommandDialog createDialog(Context context, MenuCommandItem item) {
        CommandDialog dialog = null;
        if (StringHelper.equals(item.CommandExec, "驳回()")) {
            dialog = new RejectReasonDialog(context);
        } else if (!StringHelper.equals(item.CommandExec, "新增()", "修改()")) {
            dialog = new CommandConfirmDialog(context);
        }
        return dialog;
    }

    /**
     * Case-insensitive lookup of the server action name. Text outside the eight known commands,
     * such as the correction command, yields null, and requestCommand then sends nothing.
     */
    public static String getCommandActionName(MenuCommandItem item) {
        String commandName = null;
        String command = item.CommandExec;
        if (StringHelper.equalsIgnoreCase(command, "新增()")) {
            commandName = "Command_Add";
        } else if (StringHelper.equalsIgnoreCase(command, "审核()")) {
            commandName = "Command_Audit";
        } else if (StringHelper.equalsIgnoreCase(command, "删除()")) {
            commandName = "Command_Delete";
        } else if (StringHelper.equalsIgnoreCase(command, "放弃()")) {
            commandName = "Command_Giveup";
        } else if (StringHelper.equalsIgnoreCase(command, "修改()")) {
            commandName = "Command_Modify";
        } else if (StringHelper.equalsIgnoreCase(command, "通过()")) {
            commandName = "Command_OverPass";
        } else if (StringHelper.equalsIgnoreCase(command, "驳回()")) {
            commandName = "Command_Reject";
        } else if (StringHelper.equalsIgnoreCase(command, "反审()")) {
            commandName = "Command_UnAudit";
        }
        return commandName;
    }


}
