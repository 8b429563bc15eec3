/*
 * Drives the command menu of one bill: it loads command rows from the server into commandItems,
 * queues the commands the user starts, and runs them one at a time. A started command first passes
 * an optional right check. It then either runs a server procedure, with or without a confirm
 * dialog, or goes through a key-specific confirm dialog and a server call named by its key. Each
 * path ends in finishCommand, which reports to the task's Handler, drops the task from the queue
 * head and starts the next task. handleMessage turns those messages into toasts or follow-up
 * screens.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.phone.BillCommandForCorrectActivity;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.BillFormEditActivity;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.config.DateHelper;
import com.welritor.erp.library.config.ConfigParser;
import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BillCommandController {
    private final BillFormInfo bill;
    /**
     * Keyed by position. parseCommand uses the table row and setCommands the list index, so ids
     * run 0..size-1 and match the MenuItem ids.
     */
    final SparseArray<BillCommand> commandItems = new SparseArray<>();
    /**
     * The head is the task that is running or about to run. Only the head is executed, and
     * finishCommand advances it.
     */
    private final LinkedList<CommandTask> commandQueue = new LinkedList<>();
    /**
     * Each pending request is kept so that a new request of the same kind cancels the old one
     * first, and cancelAll can cancel all four.
     */
    private RetryFacadeRequest commandRequest;
    private RetryFacadeRequest rightRequest;
    private RetryFacadeRequest execRequest;
    private Context context;
    private RetryFacadeRequest loadRequest;

    public BillCommandController(Context context, BillFormInfo bill) {
        this.context = context;
        this.bill = bill;
    }

    /**
     * Builds a command from one row of the command table, and the row index becomes its position
     * and menu id. ISRIGHT counts as requiring a right check only when it converts to 1. Confirm
     * keeps the key-based default from setCommandKey.
     */
    public static BillCommand parseCommand(RCPDataTable table, int row) {
        String commandName = CellFormatter.getCellText(table, row, "COMMANDNAME");
        String commandTip = CellFormatter.getCellText(table, row, "COMMANDTIP");
        String key = CellFormatter.getCellText(table, row, "EXECVALUE");
        int state = ConfigParser.parseInt(CellFormatter.getCellValue(table, row, "COMMANDSTATUS"));
        int isRight = ValueFormatter.toBoolInt(CellFormatter.getCellValue(table, row, "ISRIGHT"));
        String proc = CellFormatter.getCellText(table, row, "EXECPROC");
        String preProc = CellFormatter.getCellText(table, row, "PREEXECPROC");
        BillCommand command = new BillCommand(row, commandName, commandTip).setCommandKey(key).setStatus(state)
                .setRight(isRight == 1).
                        setProcName(proc).setPreProc(preProc);
        return command;
    }

    /**
     * Maps a command key to a facade method name. Any other key, including 批改() and null, yields
     * null, and sendCommandRequest then sends nothing.
     */
    private String commandCode(BillCommand command) {
        String key = command.commandKey;
        String name = null;
        if (TextUtils.equals(key, "新增()")) {
            name = "Command_Add";
        } else if (TextUtils.equals(key, "审核()")) {
            name = "Command_Audit";
        } else if (TextUtils.equals(key, "删除()")) {
            name = "Command_Delete";
        } else if (TextUtils.equals(key, "放弃()")) {
            name = "Command_Giveup";
        } else if (TextUtils.equals(key, "修改()")) {
            name = "Command_Modify";
        } else if (TextUtils.equals(key, "通过()")) {
            name = "Command_OverPass";
        } else if (TextUtils.equals(key, "驳回()")) {
            name = "Command_Reject";
        } else if (TextUtils.equals(key, "反审()")) {
            name = "Command_UnAudit";
        }
        return name;
    }

    private void cancelRequest(RetryFacadeRequest request) {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Chooses the path after the right check. With no procedure name, the command goes through
     * processCommand. With one, it either asks for confirmation first or calls execProc at once.
     * For example, a 新增() command with a procedure set has confirm false, so execProc runs
     * immediately.
     */
    void runCommand(final CommandTask commandTask) {
        BillCommand command = commandOf(commandTask);
        if (TextUtils.isEmpty(command.procName)) {
            processCommand(commandTask);
        } else if (command.confirm) {
            String msg = String.format("是否确认要\t[%s]\t此记录?", command.name);
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(msg)
                    .setPositiveButton("确定", new ConfirmExecListener(this, commandTask))
                    .setNegativeButton("放弃", new GiveUpClickListener(this, commandTask))
                    .setCancelable(false)
                    .create();
            alertDialog.show();
        } else {
            execProc(commandTask);
        }
    }

    /**
     * Asks the server to run the command's procedure for this template and bill. Any exec request
     * still pending is cancelled before the new one is stored.
     */
    final void execProc(final CommandTask commandTask) {
        BillCommand billCommand = commandOf(commandTask);
        HashMap<String, Object> params = new HashMap<>();
        params.put("PROCNAME", billCommand.procName);
        params.put("BILLTEMPLATEGUID", this.bill.templateGuid);
        params.put("BILLGUID", this.bill.billGuid);
        HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", "ExecBillTemplateCommandMenuProc", params);
        cancelRequest(execRequest);
        execRequest = SessionRequestSender.sendSessionRequest(context, "facade_app", requestParams, new ExecProcListener(this, commandTask));
    }

    /**
     * When a dialog was shown, its buttons continue the task. Otherwise the command is dispatched
     * at once with no extra data.
     */
    private void processCommand(CommandTask task) {
        boolean needConfirm = showConfirmDialog(task);
        if (!needConfirm) {
            dispatchCommand(task, null);
        }
    }

    /**
     * Shows a confirm dialog and returns whether it did. 驳回() gets a dialog with a reason field,
     * 審核-style 审核() shows the current time as the audit date, and other keys ask by command name.
     * The dialogs are not cancelable, so the back key cannot leave the task stuck.
     */
    private boolean showConfirmDialog(final CommandTask task) {
        BillCommand command = commandOf(task);
        boolean confirm = command.confirm;
        if (confirm) {
            if (TextUtils.equals(command.commandKey, "驳回()")) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.lib_layout_commandmenu_alert_reject, null);
                final EditText inputEditText = (EditText) view.findViewById(ViewIds.lib_commandmenu_alert_reject_reason);
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle("驳回确认")
                        .setView(view)
                        .setPositiveButton("确定", new RejectConfirmListener(this, inputEditText, task))
                        .setNegativeButton("放弃", new CancelRejectClickListener(this, task))
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            } else {
                String msg;
                if (TextUtils.equals(command.commandKey, "审核()")) {
                    msg = String.format("审核确认\n审核日期:%s", DateHelper.format(DateHelper.now(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    msg = String.format("是否确认要\t[%s]\t此记录?", command.name);
                }
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(msg)
                        .setPositiveButton("确定", new ConfirmClickListener(this, task))
                        .setNegativeButton("放弃", new CommandCancelListener(this, task))
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            }
        }
        return confirm;
    }

    /**
     * Opens BillCommandForCorrectActivity only for 批改(). In both cases it then completes the task
     * with what 1, so the queue moves on.
     */
    private void openCorrectActivity(CommandTask task) {
        if (TextUtils.equals(commandOf(task).commandKey, "批改()")) {
            Intent intent = new Intent(context, BillCommandForCorrectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", bill.title);
            bundle.putString("billtemplate_guid", bill.templateGuid);
            bundle.putString("billdatasource_code", bill.dataSourceCode);
            bundle.putString("bill_guid", bill.billGuid);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        completeCommand(task, 1);
    }

    private BillCommand commandOf(CommandTask task) {
        return getCommand(task.id);
    }

    /**
     * SparseArray.get returns null for an id that is not present.
     */
    public BillCommand getCommand(int index) {
        return commandItems.get(index);
    }

    /**
     * Cancels all pending requests and empties the queue. A head task that was already running is
     * reported with what 0 and no message, so its Handler still hears that it ended. Waiting tasks
     * are dropped without a message.
     */
    public void cancelAll() {
        cancelRequest(commandRequest);
        cancelRequest(execRequest);
        cancelRequest(rightRequest);
        cancelRequest(loadRequest);
        if (!commandQueue.isEmpty()) {
            CommandTask first = commandQueue.getFirst();
            commandQueue.clear();
            if (first != null && first.getState() == CommandState.ING) {
                notifyResult(first, 0, null);
            }
        }
    }

    /**
     * Turns Handler messages into UI; arg1 is the command id and obj the text. what 0 shows a
     * non-empty error. what 3 announces the running command. what 1 with arg2 0 opens the edit
     * screen for 新增() or 修改(), the detail screen after 审核(), or closes the activity after 删除();
     * with a non-zero arg2 it shows the text. Other values, such as 4, do nothing.
     */
    public void handleMessage(Activity activity, Message msg) {
        int what = msg.what;
        int arg1 = msg.arg1;
        int arg2 = msg.arg2;
        // A null obj becomes an empty string, so the emptiness checks below skip the toast.
        String errText = msg.obj == null ? "" : msg.obj.toString();

        BillCommand command = getCommand(arg1);
        switch (what) {
            case 0:
                if (!TextUtils.isEmpty(errText)) {
                    MessageHelper.showShortToast(context, errText);
                }
                break;
            case 1: {
                // ExecProcListener passes the procedure's return value as arg2, so a non-zero
                // value takes the error branch below.
                if (arg2 == 0) {
                    final String key = command.commandKey;
                    if (key.equals("新增()")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bill.title);
                        bundle.putString("billtemplate_guid", bill.templateGuid);
                        Intent intent = new Intent(activity, BillFormEditActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (key.equals("修改()")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bill.title);
                        bundle.putString("billtemplate_guid", bill.templateGuid);
                        bundle.putString("bill_guid", bill.billGuid);
                        Intent intent = new Intent(activity, BillFormEditActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    if (key.equals("审核()")) {
                        Toast.makeText(context, "审核成功", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("TITLE", bill.title);
                        bundle.putString("SUBTITLE", bill.subtitle);
                        bundle.putString("BILLTEMPLATEGUID", bill.templateGuid);
                        bundle.putString("GUID", bill.billGuid);
                        final Intent intent = new Intent();
                        intent.setClass(activity, BillFormDetailActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    if (key.equals("删除()")) {
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(errText)) {
                        MessageHelper.showShortToast(activity, errText);
                    }
                }
            }
            break;
            case 3: {
                String runningMessage = String.format("正在执行菜单\t[%s]", command.tip);
                MessageHelper.showShortToast(context, runningMessage);
            }
            break;
        }
    }

    /**
     * Replaces the commands, keyed by list index, and sends what 1 so the Handler refreshes. A
     * null list leaves the menu empty.
     */
    public void setCommands(List<BillCommand> commands, Handler handler) {
        commandItems.clear();
        if (commands != null) {
            int size = commands.size();
            for (int i = 0; i < size; i++) {
                commandItems.append(i, commands.get(i));
            }
        }
        if (handler != null) {
            Message.obtain(handler, 1).sendToTarget();
        }
    }

    /**
     * Queues a command by menu id and returns false for an id outside 0..size-1. A waiting task
     * for the same id is removed first, while a running one stays. The new task runs at once only
     * when it is the sole entry. Example: with 2 running and 5 waiting, tapping 5 again removes
     * the old 5 and appends a new one, leaving two entries.
     */
    public boolean startCommand(int menuId, Handler handler) {
        boolean can = false;
        if (menuId >= 0 && menuId < commandItems.size()) {
            int size = commandQueue.size();
            for (int i = 0; i < size; i++) {
                CommandTask task = commandQueue.get(i);
                if (task.id == menuId && task.getState() == CommandState.WAIT) {
                    commandQueue.remove(task);
                    break;
                }
            }
            CommandTask commandTask = new CommandTask(menuId, handler);
            commandQueue.addLast(commandTask);
            if (commandQueue.size() == 1) {
                executeCommand(commandTask);
            }
            can = true;
        }
        return can;
    }

    /**
     * Returns true only when a load request was sent. formType 2 or any unlisted type yields
     * no method name, so nothing is sent.
     */
    public boolean loadCommands(Handler handler) {
        boolean canLoad = false;
        // Without a template GUID there is nothing to request, so the Handler gets a what 0 error
        // instead.
        if (bill == null || TextUtils.isEmpty(bill.templateGuid)) {
            if (handler != null) {
                Message.obtain(handler, 0, "单据模板GUID不能为空").sendToTarget();
            }
            return false;
        }
        String configName = toolConfigName(bill.formType);
        if (!TextUtils.isEmpty(configName)) {
            if (handler != null) {
                Message.obtain(handler, 3);
            }
            HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", configName, bill.templateGuid);
            // A pending load is cancelled so that only the newest load request is kept.
            cancelRequest(loadRequest);
            loadRequest = SessionRequestSender.sendSessionRequest(context, "facade_app", requestParams, new CommandTableListener(this, handler));
            canLoad = true;
        }
        return canLoad;
    }

    public SparseArray<BillCommand> getCommands() {
        return commandItems;
    }

    /**
     * Type 0 selects the main-form tool config and 1 the detail one.
     */
    private String toolConfigName(int type) {
        String name = "";
        switch (type) {
            case 0:
                name = "GetBillFormToolConfigForMain";
                break;
            case 1:
                name = "GetBillFormToolConfigForDetail";
                break;
            case 2:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Marks the task running, which sends what 3 so the UI announces it. Commands flagged right
     * are checked on the server first, and CommandRightListener continues with runCommand. Other
     * commands go straight to runCommand.
     */
    private void executeCommand(CommandTask commandTask) {
        commandTask.markStarted(3, null);
        BillCommand billCommand = commandOf(commandTask);
        if (billCommand.right) {
            cancelRequest(rightRequest);
            HashMap<String, Object> params = new HashMap<>();
            params.put("COMMANDNAME", billCommand.name);
            params.put("RIGHTMODEL", bill.rightModel);
            HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", "CheckBillCommandMenuRight", params);
            rightRequest = SessionRequestSender.sendSessionRequest(context, "facade_app", requestParams, new CommandRightListener(this, commandTask));
        } else {
            runCommand(commandTask);
        }
    }

    /**
     * Ends a task with the given what, arg2 0 and no message.
     */
    void completeCommand(CommandTask task, int what) {
        finishCommand(task, what, 0, null);
    }

    /**
     * Same as completeCommand but carries a message; server replies and errors use it.
     */
    final void notifyResult(CommandTask task, int what, Object log) {
        finishCommand(task, what, 0, log);
    }

    /**
     * Builds the request for a confirmed command. 驳回() reads REASON from extra, so it needs the
     * bundle from RejectConfirmListener. 批改() opens a screen instead of calling the server. Every
     * other key sends only the template and bill GUIDs.
     */
    void dispatchCommand(CommandTask task, Bundle extra) {
        BillCommand billCommand = commandOf(task);
        if (TextUtils.equals(billCommand.commandKey, "驳回()")) {
            String reason = extra.getString("REASON");
            HashMap<String, Object> params = new HashMap<>();
            params.put("BILLTEMPLATEGUID", bill.templateGuid);
            params.put("BILLGUID", bill.billGuid);
            params.put("REJECTREASON", reason);
            sendCommandRequest(task, params);
        } else if (TextUtils.equals(billCommand.commandKey, "批改()")) {
            openCorrectActivity(task);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("BILLTEMPLATEGUID", bill.templateGuid);
            params.put("BILLGUID", bill.billGuid);
            sendCommandRequest(task, params);
        }
    }

    /**
     * A key with no facade method completes the task with what 1 so the queue keeps moving.
     * Otherwise any earlier command request is cancelled before sending.
     */
    private void sendCommandRequest(CommandTask task, HashMap<String, Object> params) {
        String commandName = commandCode(commandOf(task));
        if (TextUtils.isEmpty(commandName)) {
            completeCommand(task, 1);
            return;
        }
        cancelRequest(commandRequest);
        HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", commandName, params);
        commandRequest = SessionRequestSender.sendSessionRequest(context, "facade_app", requestParams, new CommandResultListener(this, task));
    }

    /**
     * Reports the end through the task's Handler, then removes the task only if its id matches the
     * queue head. Afterwards it starts whatever task is now at the head.
     */
    final void finishCommand(CommandTask task, int what, int arg2, Object obj) {
        int id = task.finishWith(what, arg2, obj);
        CommandTask lastTask;
        if (!commandQueue.isEmpty()) {
            CommandTask removeTask = commandQueue.getFirst();
            if (removeTask.id == id) {
                commandQueue.remove(removeTask);
            }
        }
        // start the next queued command, if any
        lastTask = commandQueue.isEmpty() ? null : commandQueue.getFirst();
        if (lastTask != null) {
            executeCommand(lastTask);
        }
    }
}
