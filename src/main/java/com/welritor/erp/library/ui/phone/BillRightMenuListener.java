/*
 * Handles results from the bill side menu shown by BillRightExpandFragment. onMenuLoaded fills the
 * fragment's list with the menu titles and reports whether the menu is empty. onCommandResult
 * first asks the panel callback to refresh, then either toasts the error or, for request code 0,
 * branches on the command's exec string to open the edit screen, reopen the detail screen, or
 * finish the host activity. The fragment's listener, billConfig and host activity are read on each
 * result.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.ToastHelper;
import com.welritor.erp.library.ui.action.MenuActionListener;
import com.welritor.erp.library.ui.menu.MenuCommandItem;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;

class BillRightMenuListener implements MenuActionListener {
    final BillRightExpandFragment fragment;

    BillRightMenuListener(BillRightExpandFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCommandResult(MenuCommandItem command, int requestCode, String error) {
        // The refresh runs before the error check, so the panel refreshes even when the command
        // failed.
        if (fragment.listener != null) {
            fragment.listener.onRefresh();
        }
        if (!StringHelper.isNullOrEmpty(error)) {
            ToastHelper.showToast(fragment.getActivity(), error);
        } else if(requestCode ==0){
            String CommandExec= command.CommandExec;
            // The first two exec strings both start BillFormEditActivity. Only the second also
            // passes bill_guid, so the edit screen receives the current bill's id in that case
            // alone.
            if(CommandExec.equals("新增()")){
                Bundle b = new Bundle();
                b.putString("title", fragment.billConfig.title);
                b.putString("billtemplate_guid", fragment.billConfig.templateGuid);
                Intent intent = new Intent(fragment.getActivity(), BillFormEditActivity.class);
                intent.putExtras(b);
                fragment.startActivity(intent);
            }else if(CommandExec.equals("修改()")){
                Bundle b = new Bundle();
                b.putString("title", fragment.billConfig.title);
                b.putString("billtemplate_guid", fragment.billConfig.templateGuid);
                b.putString("bill_guid", fragment.billConfig.billGuid);
                Intent intent = new Intent(fragment.getActivity(), BillFormEditActivity.class);
                intent.putExtras(b);
                fragment.startActivity(intent);
            }
            if(CommandExec.equals("审核()")){
                Toast.makeText(fragment.getActivity(),"审核成功",Toast.LENGTH_SHORT).show();
                Bundle b = new Bundle();
                // These extras use upper-case keys, unlike the edit-screen bundles above; they
                // must stay matched to the keys BillFormDetailActivity reads.
                b.putString("TITLE",fragment.billConfig.title);
                b.putString("SUBTITLE",fragment.billConfig.subtitle);
                b.putString("BILLTEMPLATEGUID",fragment.billConfig.templateGuid);
                b.putString("GUID",fragment.billConfig.billGuid);
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(),BillFormDetailActivity.class);
                intent.putExtras(b);
                fragment.startActivity(intent);

            }
            if(CommandExec.equals("删除()")){
                Toast.makeText(fragment.getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                // This branch starts no new screen and finishes the host activity instead.
                fragment.getActivity().finish();

            }
        }
    }

    @Override
    public void onMenuLoaded(ArrayList<String> menuTitles) {
        if (fragment.listener != null) {
            // A null or empty title list counts as empty, so the callback can switch the panel to
            // its empty state.
            fragment.listener.onEmptyStateChanged(menuTitles == null || menuTitles.size() <= 0);
        }

        // use menu to fill listview
        fragment.setListAdapter(new ArrayAdapter<String>(fragment.getActivity(), LayoutIds.lib_list_item_bill_menu, android.R.id.text1, menuTitles == null ? new ArrayList<String>() : menuTitles));
    }
}
