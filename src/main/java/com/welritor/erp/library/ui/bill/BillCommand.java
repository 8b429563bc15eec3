/*
 * Holds one command-menu entry for a bill: its position, display name and tip, plus a status, an
 * execution key, a right-check flag, procedure names and whether to confirm before running.
 * Setters return the same instance so they can be chained, and addToMenu uses position as both
 * item id and order.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

public class BillCommand {
    public final int position;
    public final String name;
    public final String tip;
    public int status;
    public String commandKey;
    public boolean right;
    public String procName;
    public boolean confirm = true;
    public String preProc;

    public BillCommand(int position, String name, String tip) {
        this.position = position;
        this.name = name;
        this.tip = tip;
    }

    public MenuItem addToMenu(Menu menu) {
        return menu.add(Menu.NONE, position, position, tip);
    }

    public BillCommand setStatus(int status) {
        this.status = status;
        return this;
    }

    public BillCommand setCommandKey(String key) {
        this.commandKey = key;
        // Keys 新增() and 修改() turn confirm off. Other keys leave it as it was, so a later
        // setConfirm call can still change it either way.
        if (TextUtils.equals(key, "新增()") || TextUtils.equals(key, "修改()")) {
            this.confirm = false;
        }
        return this;
    }

    public BillCommand setRight(boolean right) {
        this.right = right;
        return this;
    }

    public BillCommand setProcName(String proc) {
        this.procName = proc;
        return this;
    }

    public BillCommand setConfirm(boolean confirm) {
        this.confirm = confirm;
        return this;
    }

    public BillCommand setPreProc(String preProc) {
        this.preProc = preProc;
        return this;
    }
}
