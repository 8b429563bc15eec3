/*
 * Lists the selectable scanner types for the type selection activity, which supplies the row count
 * and the position of each of the four type rows. Every row uses the same two-line detail cell,
 * filled with a fixed label and a setup hint chosen by comparing the position with the activity's
 * row fields.
 */
package com.welritor.erp.library.scanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.TextDetailSettingsCell;

class ScannerTypeAdapter extends BaseFragmentAdapter {

    final ScannerTypeSelectActivity activity;
    private Context context;

    public ScannerTypeAdapter(ScannerTypeSelectActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // Every position is tappable, including any beyond the four known rows.
        return true;
    }

    @Override
    public int getCount() {
        return activity.rowCounter;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        if (type == 0) {
            if (view == null) {
                view = new TextDetailSettingsCell(context);
            }
            TextDetailSettingsCell cell = (TextDetailSettingsCell) view;
            cell.setMultilineDetail(true);
            // A position equal to none of the four row fields gets no text set, so a recycled cell
            // keeps its earlier label.
            if (i == activity.rowCamera) {
                cell.setTextAndValue("摄像头扫描(默认)", "使用手机摄像头扫描,识别速度略慢", true);
            } else if (i == activity.rowSpp) {
                cell.setTextAndValue("蓝牙SPP扫描模式(蓝牙默认)", "青禾外置蓝牙扫描设备选择此项", true);
            } else if (i == activity.rowObm) {
                cell.setTextAndValue("青禾条码一体机", "需要 系统设置->显示->系统扫描 点击去除选中", true);
            } else if (i == activity.rowObmSystem) {
                cell.setTextAndValue("[推荐]青禾条码一体机(系统扫描服务)", "需要 系统设置->显示->系统扫描 点击选中", true);
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int i) {
        // One view type means every recycled view is a TextDetailSettingsCell, so the cast in
        // getView always matches.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

}
