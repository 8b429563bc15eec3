package com.welritor.erp.library.model;

import java.io.Serializable;

/**
 * A command of a bill form's menu: its name and tip, the exec value that says what it does (e.g.
 * "审核()"), its status, whether the user has the right to it, and the server procedures to run
 * with it.
 */
public class CommandMenuObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int CommandId;
    public String CommandName;
    public String CommandTip;
    public String CommandExec;
    public int CommandStatus;
    public boolean IsRight;
    private String commandProc;
    private String commandProcBeforeExec;

    public CommandMenuObject(int id, String commandName, String commandTip, String commandExec, int commandStatus, boolean isRight) {
        this.CommandId = id;
        this.CommandName = commandName;
        this.CommandTip = commandTip;
        this.CommandExec = commandExec;
        this.CommandStatus = commandStatus;
        this.IsRight = isRight;
    }

    public String getCommandProc() {
        return commandProc;
    }

    public void setCommandProc(String commandProc) {
        this.commandProc = commandProc;
    }

    public void setCommandProcBeforeExec(String commandProcBeforeExec) {
        this.commandProcBeforeExec = commandProcBeforeExec;
    }
}
