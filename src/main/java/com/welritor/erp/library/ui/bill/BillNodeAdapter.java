/*
 * Lists bill nodes sorted by tabIndex, leaving out hidden ones. setItems copies and sorts the
 * nodes, then records which indexes are visible. Adapter positions index visibleIndexes, which
 * maps each position to an entry in items.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 单据节点列表的数据，隐藏的节点不显示
 */
public class BillNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<BillNodeItem> items = new ArrayList<>();
    /**
     * Indexes into items of the non-hidden nodes, in sorted order; e.g. if items 0 and 2 are
     * visible, position 1 maps to item 2.
     */
    private final ArrayList<Integer> visibleIndexes = new ArrayList<>();

    public BillNodeItem getItem(int position) {
        return items.get(visibleIndexes.get(position));
    }

    public void setItems(ArrayList<BillNodeItem> nodeItems) {
        items.clear();
        if (nodeItems != null && nodeItems.size() > 0) {
            items.addAll(nodeItems);
        }
        // Sorting must come before visibleIndexes is rebuilt, because the stored indexes refer to
        // sorted positions; a null or empty list leaves both lists empty.
        Collections.sort(items, new BillNodeComparator(this));
        visibleIndexes.clear();
        int count = items.size();
        for (int i = 0; i < count; i += 1) {
            if (!items.get(i).hidden) {
                visibleIndexes.add(i);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return visibleIndexes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillNodeViewHolder viewHolder = (BillNodeViewHolder) holder;
        BillNodeItem data = getItem(position);
        viewHolder.caption.setText(data.title);
        viewHolder.value.setText(data.value);
        // Nodes with a treeParent show the nav marker and get a click listener. Others hide the
        // marker but keep its space, and any listener left on a recycled holder is cleared.
        if (TextUtils.isEmpty(data.treeParent)) {
            viewHolder.nav.setVisibility(View.INVISIBLE);
            viewHolder.root.setOnClickListener(null);
        } else {
            viewHolder.nav.setVisibility(View.VISIBLE);
            viewHolder.root.setOnClickListener(new BillNodeClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_bill_node, parent, false);
        return new BillNodeViewHolder(view);
    }

}
