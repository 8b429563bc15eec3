/*
 * Shows a list of bill menu commands and forwards a tapped command to a BillMenuListener.
 * bindMenus must be called before onCreate, which copies the commands into a MenuListAdapter.
 * onViewCreated then hooks item clicks, and onItemClick maps the clicked position back into
 * mBillMenuCommands, so the adapter and that list must share one order.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.adapter.MenuListAdapter;
import com.welritor.erp.library.ui.bill.menu.BillMenuCommand;
import com.welritor.erp.library.ui.bill.menu.BillMenuItem;
import com.welritor.erp.library.ui.bill.menu.BillMenuListener;

import java.util.ArrayList;
import java.util.List;

public class BillEditMenuFragment extends ListFragment implements AdapterView.OnItemClickListener {

    private List<BillMenuCommand> mBillMenuCommands;
    private BillMenuListener mListener;

    public void bindMenus(List<BillMenuCommand> aCommands) {
        mBillMenuCommands = aCommands;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MenuListAdapter adapter = new MenuListAdapter(getActivity());
        // The copy into a list of BillMenuItem keeps the same order as mBillMenuCommands, which
        // onItemClick relies on.
        adapter.setMenuItems(new ArrayList<BillMenuItem>(mBillMenuCommands));
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(LayoutIds.lib_layout_bill_edit_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getListView needs the inflated layout to contain a ListView with the id
        // android.R.id.list.
        ListView listView = getListView();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while no listener is set.
        if (mListener != null) {
            BillMenuCommand item = mBillMenuCommands.get(position);
            mListener.onMenuCommandClick(item);
        }
    }

    public void setBillMenuListener(BillMenuListener aListener) {
        mListener = aListener;
    }
}
