/*
 * Screen for editing a report's column template by dragging rows to reorder and ticking display
 * and fix boxes. onCreate reads the title, guid and template from the arguments, onCreateView
 * builds the list and buttons, and onActivityCreated attaches the adapter, which needs listView to
 * exist. saveTemplate turns order into child positions and persists the template.
 */
package com.welritor.erp.library.ui.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.extend.widget.listview.dragsortlist.DragSortListView;
import com.welritor.erp.extend.widget.listview.dragsortlist.DropListener;
import com.welritor.erp.extend.widget.listview.dragsortlist.FloatViewController;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.extend.chart.charts.GridChartTemplate;

import java.util.ArrayList;

public class ReportTemplateFragment extends Fragment {

    /**
     * A permutation of child indices shared with ReportColumnAdapter and ColumnFixListener; only
     * moveItem and setTemplate change it.
     */
    final ArrayList<Integer> order = new ArrayList<>();
    GridChartTemplate template;
    String reportGuid;
    ReportColumnAdapter adapter;
    ReportTemplateCallback callback;
    private String title;
    private DragSortListView listView;
    private DropListener dropListener = new ReportTemplateDragListener(this);

    private void setTemplate(GridChartTemplate template) {
        this.template = template;
        // Sorting first makes the identity order built below match the template's sorted children.
        this.template.sort();

        order.clear();
        int count = this.template.getChildesCount();
        for (int i = 0; i < count; i++) {
            order.add(i);
        }
    }

    public void setCallback(ReportTemplateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ReportColumnAdapter(this, getActivity());
        listView.setDropListener(dropListener);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        title = bundle.getString("report_title");
        reportGuid = bundle.getString("report_guid");
        // The arguments must hold a report_template parcelable; a null one fails at sort.
        setTemplate((GridChartTemplate) bundle.getParcelable("report_template"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_report_column_sort, container, false);
        listView = (DragSortListView) view.findViewById(android.R.id.list);

        FloatViewController floatViewManager = new FloatViewController(listView);
        floatViewManager.setBackgroundColor(-1);
        listView.setFloatViewManager(floatViewManager);

        view.findViewById(ViewIds.cancel).setOnClickListener(new ReportCancelListener(this));
        view.findViewById(ViewIds.save_report_template).setOnClickListener(new ReportSaveListener(this));
        view.findViewById(ViewIds.remove_report_template).setOnClickListener(new ReportRemoveListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Writes each child's display index into its position field, e.g. order [2, 0, 1] sets child 2
     * to 0, child 0 to 1 and child 1 to 2, then stores the template as JSON.
     */
    final void saveTemplate() {
        final int count = order.size();
        for (int i = 0; i < count; i++) {
            int realIndex = order.get(i);
            template.getChild(realIndex).position = i;
        }
        ReportTemplateStore.saveTemplate(getActivity(), reportGuid, template);
    }

    /**
     * Refuses moves across the fixed block: an unfixed column may not move up onto a fixed slot,
     * and a fixed column may not move down onto an unfixed one. A refused move returns false and
     * changes nothing.
     */
    final boolean moveItem(int from, int to) {
        final int src = order.get(from);
        if (from > to) {
            int dest = order.get(to);
            if (!template.getChild(src).isFix && template.getChild(dest).isFix) {
                return false;
            }
        } else {
            int dest = order.get(to);
            if (template.getChild(src).isFix && !template.getChild(dest).isFix) {
                return false;
            }
        }

        // from is an int, so this removes by index rather than by value; to then indexes the
        // shortened list.
        order.remove(from); // remove from
        order.add(to, src); // and insert at
        return true;
    }

}
