/*
 * One queued run of a command. It holds the command id and the Handler that hears about it, and
 * moves from WAIT to ING in markStarted and to COMPLETED in finishWith.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Handler;
import android.os.Message;

class CommandTask {
    public final int id;
    private final Handler handler;
    private CommandState state;

    public CommandTask(int id, Handler handler) {
        this.id = id;
        this.handler = handler;
        state = CommandState.WAIT;
    }

    /**
     * Sends what with arg1 set to the id, and returns the id so the controller can match it
     * against the queue head.
     */
    public int finishWith(int what, int arg2, Object obj) {
        state = CommandState.COMPLETED;
        if (handler != null) {
            Message.obtain(handler, what, id, arg2, obj).sendToTarget();
        }
        return id;
    }

    public CommandState getState() {
        return state;
    }

    public void markStarted(int what, Object lastvar) {
        state = CommandState.ING;
        if (handler != null) {
            Message.obtain(handler, what, id, 0, lastvar).sendToTarget();
        }
    }
}
