/*
 * Command entry of a bill form's tool menu, built from one row of the command table the server
 * returns.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.erp.library.model.CommandMenuObject;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

public class MenuCommandItem extends CommandMenuObject {

    public MenuCommandItem(int id, String commandName, String commandTip, String commandExec, int commandStatus, boolean isRight) {
        super(id, commandName, commandTip, commandExec, commandStatus, isRight);
    }

    /**
     * The row index becomes the item id, which is also the key MenuCommandPresenter stores the
     * item under; for example, row 3 gives an item with id 3.
     */
    public static MenuCommandItem fromTable(RCPDataTable commandsTable, int position) {
        String commandName = StringHelper.obj2Strchar(commandsTable.GetDataCell(position, "COMMANDNAME"));
        String commandTip = StringHelper.obj2Strchar(commandsTable.GetDataCell(position, "COMMANDTIP"));
        String commandExec = StringHelper.obj2Strchar(commandsTable.GetDataCell(position, "EXECVALUE"));
        // COMMANDSTATUS must hold an integer. ISRIGHT is read through ValueFormatter.isTrue rather
        // than parsed.
        int commandStatus = Integer.parseInt(StringHelper.obj2Strchar(commandsTable.GetDataCell(position, "COMMANDSTATUS")));
        boolean enable = ValueFormatter.isTrue(commandsTable.GetDataCell(position, "ISRIGHT"));
        MenuCommandItem commandItem = new MenuCommandItem(position, commandName, commandTip, commandExec, commandStatus, enable);
        // The procedure names are set after construction. The presenter runs a procedure only when
        // getCommandProc is neither null nor empty.
        commandItem.setCommandProc(StringHelper.obj2Strchar(commandsTable.GetDataCell(position, "EXECPROC")));
        commandItem.setCommandProcBeforeExec(StringHelper.obj2Strchar(commandsTable.GetDataCell(position, "PREEXECPROC")));
        return commandItem;
    }

}
