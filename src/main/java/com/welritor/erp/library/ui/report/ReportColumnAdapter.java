/*
 * Feeds the column-sort list of ReportTemplateFragment: each row shows one template column with
 * display and fix checkboxes. Rows follow fragment.order, which maps a list position to a template
 * child index, so changing order reorders the list without touching the template.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.extend.chart.charts.GridChartTemplate.Child;

class ReportColumnAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    final ReportTemplateFragment fragment;

    public ReportColumnAdapter(ReportTemplateFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * order translates a list position to a child index; e.g. with order [2, 0, 1], position 0
     * returns child 2.
     */
    public Child getColumn(int position) {
        return fragment.template.getChild(fragment.order.get(position));
    }

    @Override
    public int getCount() {
        return fragment.order.size();
    }

    @Override
    public Object getItem(int position) {
        return getColumn(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(LayoutIds.list_item_report_column_sort, parent, false);
        }

        Child column = getColumn(position);

        CheckBox display = (CheckBox) v.findViewById(ViewIds.report_column_display);
        // Detach the old listener before setChecked, or a recycled row's listener, bound to
        // another position, would fire and write this value into that other column.
        display.setOnCheckedChangeListener(null);
        display.setChecked(column.enableDisplay);
        // Fresh listeners capture the current position, because a recycled row may now show a
        // different position.
        display.setOnCheckedChangeListener(new ColumnDisplayListener(this, position));

        CheckBox fix = (CheckBox) v.findViewById(ViewIds.report_column_fix);
        fix.setOnCheckedChangeListener(null);
        fix.setChecked(column.isFix);
        fix.setOnCheckedChangeListener(new ColumnFixListener(this, position));

        ((TextView) v.findViewById(ViewIds.report_cell_name)).setText(column.name);

        return v;
    }

}
