/*
 * Drives the command menu of one bill form: it loads the commands, checks the user's right to a
 * chosen command and sends that command to the server, reporting each step to registered
 * MenuCommandListeners. setBillForm must come first, because loadToolConfig, checkCommandRight,
 * execProc and onCommandResult all read billForm. loadToolConfig leads to CommandTableListener
 * filling commandItems. checkCommandRight(position) asks the server, and on approval addListener
 * either runs the command's procedure or fires onCommandRun. onCommandResult(Bundle) takes the
 * command stored under MESSAGE_OBJ_KEY_MENUITEM and sends the action request, whose reply reaches
 * the listeners' onCommandResult.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welritor.erp.library.component.listenable.ListenableComponent;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.ui.bill.BillFormInfo;
import com.welritor.erp.library.ui.phone.BillCommandForCorrectActivity;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

public class MenuCommandPresenter extends ListenableComponent<Object, MenuCommandListener> {

    /**
     * executeRequest, execProcRequest and rightRequest are each cancelled before being replaced by
     * a new request of their kind.
     */
    private RetryFacadeRequest executeRequest;
    private RetryFacadeRequest commandRequest;
    private RetryFacadeRequest execProcRequest;
    private RetryFacadeRequest rightRequest;

    /**
     * Keyed by table row index. The same instance is cleared, refilled on each load and handed to
     * listeners, so a listener that keeps a reference sees later loads.
     */
    private SparseArray<MenuCommandItem> commandItems = new SparseArray<>();

    private BillFormInfo billForm;

    public MenuCommandPresenter(Context context) {
        super(context);
    }

    void addListener(MenuCommandItem command) {
        // Called after the right check passes. A command with a procedure name runs that procedure
        // on the server first; otherwise the listeners get onCommandRun.
        if (!StringHelper.isNullOrEmpty(command.getCommandProc())) {
            execProc(command);
        } else {
            notifyExec(command);
        }
    }

    void notifyResult(MenuCommandItem item, int statusCode, String message) {
        for (MenuCommandListener listener : getListeners()) {
            listener.onCommandResult(item, statusCode, message);
        }
    }

    private void requestCommand(MenuCommandItem item, HashMap<String, Object> keyValueMap) {
        String actionName = CommandMenuUtils.getCommandActionName(item);
        // A command without a known action name, such as the correction command, sends no request
        // and produces no result callback.
        if (!StringHelper.isNullOrEmpty(actionName)) {
            HttpRequestParams info = new HttpRequestParams("CloudBaseFacade", actionName, keyValueMap);
            commandRequest = SessionRequestSender.sendSessionRequest(getContext(), "facade_app", info, new CommandMessageListener(this, item));
        }
    }

    void onCommandsLoaded(RCPDataTable commandsTable, boolean isError, String message) {
        commandItems.clear();
        // A null table, as in the error case, yields an empty list. Otherwise each row i becomes
        // the item with id i.
        int length = commandsTable == null ? 0 : commandsTable.RowsCount();
        for (int i = 0; i < length; i++) {
            commandItems.append(i, MenuCommandItem.fromTable(commandsTable, i));
        }
        for (MenuCommandListener listener : getListeners()) {
            listener.onCommandsLoaded(isError, message, commandItems);
        }
    }

    private String getToolConfigName(int billDataSourceCode) {
        String actionName = "";
        // Form type 0 uses the main config and type 1 the detail config. Type 2 and any other
        // value give an empty name, and loadToolConfig then sends nothing.
        switch (billDataSourceCode) {
            case 0:
                actionName = "GetBillFormToolConfigForMain";
                break;
            case 1:
                actionName = "GetBillFormToolConfigForDetail";
                break;
            case 2:
                break;
        }
        return actionName;
    }

    private void notifyExec(MenuCommandItem item) {
        for (MenuCommandListener listener : getListeners()) {
            listener.onCommandRun(item);
        }
    }

    private void openCorrectActivity(MenuCommandItem item) {
        // Passes the bill's title, template GUID, data source code and bill GUID to the correction
        // screen as strings.
        if (TextUtils.equals(item.CommandExec, "批改()")) {
            Intent intent = new Intent(getContext(), BillCommandForCorrectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", billForm.title);
            bundle.putString("billtemplate_guid", billForm.templateGuid);
            bundle.putString("billdatasource_code", billForm.dataSourceCode);
            bundle.putString("bill_guid", billForm.billGuid);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }

    private void execProc(MenuCommandItem commandItem) {
        if (!StringHelper.isNullOrEmpty(commandItem.getCommandProc())) {
            Context context = getContext();
            HashMap<String, Object> keyValueMap = new HashMap<>();
            // The server runs the named procedure for this template and bill, and
            // CommandExecListener turns its reply into a result.
            keyValueMap.put("PROCNAME", commandItem.getCommandProc());
            keyValueMap.put("BILLTEMPLATEGUID", billForm.templateGuid);
            keyValueMap.put("BILLGUID", billForm.billGuid);
            HttpRequestParams httpRequestParams = new HttpRequestParams("CloudBaseFacade", "ExecBillTemplateCommandMenuProc", keyValueMap);
            if (execProcRequest != null) {
                execProcRequest.cancel();
            }
            execProcRequest = SessionRequestSender.sendSessionRequest(context, "facade_app", httpRequestParams, new CommandExecListener(this, commandItem));
        }
    }

    public void checkCommandRight(int position) {
        MenuCommandItem item = commandItems.get(position);
        // An unknown position is ignored without any feedback.
        if (item != null) {
            Context context = getContext();
            if (rightRequest != null) {
                rightRequest.cancel();
            }
            // The user is told that a permission check is running; the reply goes to
            // CommandRightListener.
            MessageHelper.showShortToast(context, "检测用户权限...");
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("COMMANDNAME", item.CommandName);
            hashMap.put("RIGHTMODEL", billForm.rightModel);
            HttpRequestParams requestParams = new HttpRequestParams("CloudBaseFacade", "CheckBillCommandMenuRight", hashMap);
            rightRequest = SessionRequestSender.sendSessionRequest(getContext(), "facade_app", requestParams, new CommandRightListener(this, item));
        }
    }

    public void onCommandResult(Bundle data) {
        MenuCommandItem item = (MenuCommandItem) data.getSerializable("MESSAGE_OBJ_KEY_MENUITEM");
        // Reject sends the reason from MESSAGE_OBJ_KEY_REJECTREASON along with the GUIDs.
        // Correction opens a screen instead of calling the server. Other commands send only the
        // template and bill GUIDs.
        if (StringHelper.equals(item.CommandExec, "驳回()")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("BILLTEMPLATEGUID", billForm.templateGuid);
            map.put("BILLGUID", billForm.billGuid);
            map.put("REJECTREASON", data.getString("MESSAGE_OBJ_KEY_REJECTREASON"));
            requestCommand(item, map);
        } else if (TextUtils.equals(item.CommandExec, "批改()")) {
            openCorrectActivity(item);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("BILLTEMPLATEGUID", billForm.templateGuid);
            map.put("BILLGUID", billForm.billGuid);
            requestCommand(item, map);
        }
    }

    public void setBillForm(BillFormInfo billInfo) {
        this.billForm = billInfo;
    }

    public void loadToolConfig() {
        // Without a template GUID, listeners get an error with a null command array and no request
        // is made.
        if (StringHelper.isNullOrEmpty(billForm.templateGuid)) {
            for (MenuCommandListener listener : getListeners()) {
                listener.onCommandsLoaded(true, "单据模板GUID不能为空", null);
            }
            return;
        }
        String actionName = getToolConfigName(billForm.formType);
        if (!TextUtils.isEmpty(actionName)) {
            Context context = getContext();
            HttpRequestParams httpRequestParams = new HttpRequestParams("CloudBaseFacade", actionName, billForm.templateGuid);
            // Any pending config load is cancelled before a new one is sent.
            if (executeRequest != null) {
                executeRequest.cancel();
            }
            executeRequest = SessionRequestSender.sendSessionRequest(context, "facade_app", httpRequestParams, new CommandTableListener(this));
        }
    }
}
