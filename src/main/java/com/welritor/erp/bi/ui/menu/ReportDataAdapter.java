/*
 * Backs a list of report data entries with one row each, and highlights the entry at the selected
 * index. Every bind gives the row fresh handlers. A row click goes to the action listener. The
 * extra control opens a popup whose choices go either to the listener or to a filter dialog for
 * that entry. Callers add, replace, bind and remove entries by index. Only addData, setData and
 * setSelectedIndex call notifyDataSetChanged, so the other changes show on the next refresh.
 */
package com.welritor.erp.bi.ui.menu;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.model.BIReportData;
import com.welritor.erp.bi.ui.ReportFilterDialog;
import com.welritor.erp.bi.ui.view.ReportItemView;

import java.util.ArrayList;
import java.util.List;

public class ReportDataAdapter extends BaseAdapter {

    private final List<BIReportData> dataList = new ArrayList<>();

    /**
     * Starts at 0. Removing or replacing entries leaves it unchanged, so it can end up pointing at
     * a different entry or past the end.
     */
    private int selectedIndex = 0;

    private Context context;
    /**
     * Package-private so the click listeners can reach it. It can be null, and each caller checks
     * for that before using it.
     */
    ReportActionListener listener;

    public ReportDataAdapter(Context context) {
        this.context = context;
    }

    void showItemMenu(View parent, int position) {
        PopupMenu menu = new PopupMenu(context, parent);
        Menu menuModel = menu.getMenu();
        // The item ids (2, 0, 1) differ from the display order (0, 1, 2). PopupMenuItemListener
        // dispatches on the ids, so both places must change together.
        menuModel.add(Menu.NONE, 2, 0, "报表详情");
        menuModel.add(Menu.NONE, 0, 1, "修改过滤条件");
        menuModel.add(Menu.NONE, 1, 2, "从工作表移除");
        menu.setOnMenuItemClickListener(new PopupMenuItemListener(this, position));
        menu.show();
    }

    void showFilterDialog(BIReportData data) {
        String name = data.name;
        int type = data.getFilterType();
        String filter = data.getFilterJson();
        ReportFilterDialog filterDialog = new ReportFilterDialog(context, name, type, filter);
        filterDialog.create().show();
    }

    /**
     * Returns the new entry's index. For example, it returns 2 when the list held two entries
     * before the call.
     */
    public int addData(BIReportData report) {
        dataList.add(report);
        notifyDataSetChanged();
        return dataList.size() - 1;
    }

    public List<BIReportData> getDataList() {
        return dataList;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Fills the existing entry at index with table data without a refresh. It throws if index is
     * out of range.
     */
    public void bindTableData(int index, RCPDataTable dataTable) {
        dataList.get(index).bindData(dataTable);
    }

    public void replaceData(int index, BIReportData newData) {
        dataList.set(index, newData);
    }

    public void setListener(ReportActionListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input leaves the list empty. The entries are copied into dataList, so later
     * changes to the passed list do not affect the adapter.
     */
    public void setData(List<BIReportData> datas) {
        dataList.clear();
        if (datas != null && datas.size() > 0) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void removeData(int position) {
        dataList.remove(position);
    }

    /**
     * Throws if the list is empty or selectedIndex is past the end.
     */
    public BIReportData getSelectedData() {
        return dataList.get(selectedIndex);
    }

    public BIReportData getItemAt(int position) {
        return dataList.get(position);
    }

    public BIReportData getData(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an entry before them is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every call below re-sets the background, the selection state and
        // both listeners. That way a reused view carries the current position rather than an old
        // one.
        if (convertView == null) {
            convertView = new ReportItemView(context);
        }
        ReportItemView itemView = (ReportItemView) convertView;
        itemView.setBackgroundResource(R.drawable.list_selector);
        itemView.setReportItem(getData(position), position == selectedIndex);
        itemView.setMoreListener(new MoreClickListener(this, position));
        itemView.setOnClickListener(new ItemClickListener(this, position));

        return itemView;
    }
}
