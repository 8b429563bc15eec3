/*
 * Handles menu command results and the loaded menu labels for a BillBriefExpandFragment. Every
 * command result first resets the owner's state listener. A non-empty error message is then shown
 * as a toast. Otherwise a code of 0 picks an action from the command's CommandExec text: open the
 * edit screen, open the detail screen, or finish the hosting activity. onMenuLoaded reports
 * whether the menu is empty and installs a list adapter over the labels.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.ToastHelper;
import com.welritor.erp.library.ui.action.MenuActionListener;
import com.welritor.erp.library.ui.menu.MenuCommandItem;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.BillFormEditActivity;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;

class BillMenuCommandListener implements MenuActionListener {

    final BillBriefExpandFragment owner;

    BillMenuCommandListener(BillBriefExpandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCommandResult(MenuCommandItem command, int code, String errorMessage) {
        if (owner.stateListener != null) {
            owner.stateListener.reset();
        }
        // The error message wins over the code. A nonzero code without a message does nothing
        // beyond the reset.
        if (!StringHelper.isNullOrEmpty(errorMessage)) {
            ToastHelper.showToast(owner.getActivity(), errorMessage);
        } else if (code == 0) {
            // CommandExec must not be null, because equals is called on it directly.
            String commandExec = command.CommandExec;

            // The first two commands both open BillFormEditActivity. Only the second adds
            // bill_guid, so the first opens the screen without an existing bill.
            if (commandExec.equals("新增()")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", owner.billItem.title);
                bundle.putString("billtemplate_guid", owner.billItem.templateGuid);
                Intent intent = new Intent(owner.getActivity(), BillFormEditActivity.class);
                intent.putExtras(bundle);
                owner.startActivity(intent);
            } else if (commandExec.equals("修改()")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", owner.billItem.title);
                bundle.putString("billtemplate_guid", owner.billItem.templateGuid);
                bundle.putString("bill_guid", owner.billItem.billGuid);
                Intent intent = new Intent(owner.getActivity(), BillFormEditActivity.class);
                intent.putExtras(bundle);
                owner.startActivity(intent);
            }

            // A separate if rather than else-if, but CommandExec can equal only one of these
            // literals, so at most one branch runs. This branch uses upper-case extra keys and
            // adds the subtitle, unlike the edit branches.
            if (commandExec.equals("审核()")) {
                Toast.makeText(owner.getActivity(), "审核成功", Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", owner.billItem.title);
                bundle.putString("SUBTITLE", owner.billItem.subtitle);
                bundle.putString("BILLTEMPLATEGUID", owner.billItem.templateGuid);
                bundle.putString("GUID", owner.billItem.billGuid);
                Intent intent = new Intent();
                intent.setClass(owner.getActivity(), BillFormDetailActivity.class);
                intent.putExtras(bundle);
                owner.startActivity(intent);
            }
            // Finishes the hosting activity after the toast, which closes the whole screen and not
            // just this fragment.
            if (commandExec.equals("删除()")) {
                Toast.makeText(owner.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                owner.getActivity().finish();
            }
        }
    }

    @Override
    public void onMenuLoaded(ArrayList<String> dataList) {
        if (owner.stateListener != null) {
            // A null list and an empty list both count as empty.
            owner.stateListener.setEmptyState(dataList == null || dataList.size() <= 0);
        }
        // A null list is replaced by an empty one, so the adapter always gets a list. Each label
        // is bound to text1 of lib_list_item_bill_menu.
        owner.setListAdapter(new ArrayAdapter<>(owner.getActivity(), LayoutIds.lib_list_item_bill_menu, android.R.id.text1,
                dataList != null ? dataList : new ArrayList<String>()));
    }
}
