/*
 * Base RecyclerView adapter for bill views. It holds the current BillTableData and the line
 * formats in rows, and routes view holder creation by type to four subclass factories.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据视图基础Adapter
 */
public abstract class BillViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    protected BillTableData data;
    /**
     * Each entry lists the column names for one display line; this class never fills it, so a
     * subclass sets it itself, as BillCardAdapter.setTable does.
     */
    protected final List<String[]> rows = new ArrayList<>();

    public BillViewAdapter(Context context) {
        this.context = context;
    }

    public BillTableData getData() {
        return data;
    }

    /**
     * Replaces data but leaves rows as they were.
     */
    public void setTable(RCPDataTable table) {
        data = new BillTableData(table);
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder createSummaryViewHolder(ViewGroup parent, int type);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type);

    protected abstract RecyclerView.ViewHolder createOtherViewHolder(ViewGroup parent, int type);

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int type);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the header, 1 an item and 2 a summary; any other type goes to
        // createOtherViewHolder.
        return viewType == 0 ? createHeaderViewHolder(parent, viewType)
                : viewType == 2 ? createSummaryViewHolder(parent, viewType)
                : viewType == 1 ? createItemViewHolder(parent, viewType)
                : createOtherViewHolder(parent, viewType);
    }

}
