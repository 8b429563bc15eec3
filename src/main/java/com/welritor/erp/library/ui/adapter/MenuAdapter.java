package com.welritor.erp.library.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.ui.action.MenuActionListener;
import com.welritor.erp.library.ui.menu.CommandDialog;
import com.welritor.erp.library.ui.menu.CommandMenuUtils;
import com.welritor.erp.library.ui.menu.MenuCommandItem;
import com.welritor.erp.library.ui.menu.MenuCommandListener;
import com.welritor.erp.library.ui.menu.MenuCommandPresenter;

import java.util.ArrayList;

/**
 * Connects a bill's command menu to a screen through its handler: message 101 loads the commands,
 * 102 with a position as obj checks the right to that command and runs it, and 1 carries the
 * bundle of a command confirmed in its dialog. The screen's MenuActionListener hears the command
 * names once loaded and the outcome of each command.
 */
public class MenuAdapter implements MenuCommandListener {
    private final Context context;
    private final MenuCommandPresenter menuController;
    private final Handler handler;
    private MenuActionListener menuListener;

    public MenuAdapter(Context context) {
        this.context = context;
        menuController = new MenuCommandPresenter(context);
        menuController.addListener(this);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        menuController.onCommandResult((Bundle) msg.obj);
                        return true;
                    case 101:
                        menuController.loadToolConfig();
                        return true;
                    case 102:
                        menuController.checkCommandRight((Integer) msg.obj);
                        return true;
                }
                return false;
            }
        });
    }

    public void setMenuListener(MenuActionListener listener) {
        menuListener = listener;
    }

    public MenuCommandPresenter getMenuController() {
        return menuController;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * A command that needs no confirmation, such as new or modify, is reported as done at once.
     */
    @Override
    public void onCommandRun(MenuCommandItem item) {
        CommandDialog dialog = CommandMenuUtils.createDialog(context, item);
        if (dialog == null) {
            onCommandResult(item, 0, null);
        } else {
            dialog.setHandler(handler);
            dialog.setCommand(item);
            dialog.show();
        }
    }

    @Override
    public void onCommandResult(MenuCommandItem item, int statusCode, String message) {
        if (menuListener != null) {
            menuListener.onCommandResult(item, statusCode, message);
        }
    }

    @Override
    public void onCommandsLoaded(boolean isError, String error, SparseArray<MenuCommandItem> commandItemSparseArray) {
        if (isError) {
            MessageHelper.showShortToast(context, error);
        }
        ArrayList<String> titles = new ArrayList<>();
        if (commandItemSparseArray != null) {
            for (int i = 0; i < commandItemSparseArray.size(); i++) {
                titles.add(commandItemSparseArray.valueAt(i).CommandName);
            }
        }
        if (menuListener != null) {
            menuListener.onMenuLoaded(titles);
        }
    }
}
