/*
 * Lists the columns of one table row as caption and value items, ordered by tab index with hidden
 * columns left out. loadNodes rebuilds the node list for a row. visibleIndexes maps each list
 * position to a node, so getCount, getNode and getItemId all go through it. The caller must
 * refresh the list after loadNodes, which does not notify.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.BillNodeItem;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JumpListAdapter extends BaseAdapter {

    /**
     * Maps a list position to an index into nodes; for sorted nodes [a hidden, b, c] it is [1,2],
     * so position 0 shows b.
     */
    private final List<Integer> visibleIndexes = new ArrayList<>();
    private final List<BillNodeItem> nodes = new ArrayList<>();
    private Context context;

    public JumpListAdapter(Context context) {
        this.context = context;
    }

    private Section[] buildVisibleNodes(RCPDataTable dataTable, int rowIndex) {
        nodes.clear();
        visibleIndexes.clear();
        List<BillNodeItem> items = new ArrayList<>();
        // A null table or a row index outside 0 to RowsCount minus one leaves the list empty.
        if (dataTable != null && rowIndex >= 0 && rowIndex < dataTable.RowsCount()) {
            int colCount = dataTable.ColumnsCount();
            for (int c = 0; c < colCount; c++) {
                items.add(new BillNodeItem(dataTable, rowIndex, c));
            }
        }
        // Collections.sort is stable, so columns with equal tabIndex keep their column order.
        Collections.sort(items, new NodeItemComparator(this));
        nodes.addAll(items);
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            if (!nodes.get(i).hidden) {
                visibleIndexes.add(i);
            }
        }
        return new Section[0];
    }

    public BillNodeItem getNode(int position) {
        int dataIndex = visibleIndexes.get(position);
        return nodes.get(dataIndex);
    }

    public Section[] loadNodes(RCPDataTable dataTable, int rowIndex) {
        return buildVisibleNodes(dataTable, rowIndex);
    }

    @Override
    public int getCount() {
        return visibleIndexes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the node's index among all sorted nodes, hidden ones included.
        return visibleIndexes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.lib_layout_jump_list_item, parent, false);
        }
        JumpViewHolder holder = JumpViewHelper.getHolder(view);
        BillNodeItem node = getNode(position);

        JumpViewHelper.bindItem(holder, node);
        return view;
    }
}
