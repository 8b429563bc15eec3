/*
 * Shows one group of an RCPDataTable as a sectioned list. A ReportTableAdapter splits the table
 * into sections, and a SectionHeaderAdapter wraps them with header rows and serves as the list
 * adapter. setDataTable must be called before the fragment's activity is created, because
 * onActivityCreated reads the stored table and group index to fill the sections.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.erp.library.ui.sectionlist.SectionHeaderAdapter;
import com.welritor.erp.library.ui.widget.GroupListView;
import com.welritor.rcp.RCPDataTable;

public class InfoFromDetailFragment extends ListFragment {
    private ReportTableAdapter sectionBuilder;
    private SectionHeaderAdapter headerAdapter;
    private RCPDataTable dataTable;
    private int groupIndex;

    /**
     * Returns this so the call can be chained onto the constructor. The values are kept only in
     * fields, not in arguments.
     */
    public InfoFromDetailFragment setDataTable(RCPDataTable dataTable, int groupIndex) {
        this.dataTable = dataTable;
        this.groupIndex = groupIndex;
        return this;
    }

    private void loadSections(RCPDataTable table, int group) {
        // setTable returns the sections it built from the table. The header adapter then inserts a
        // header row before each section.
        Section[] sections = sectionBuilder.setTable(table, group);
        headerAdapter.setSections(sections);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSections(dataTable, groupIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionBuilder = new ReportTableAdapter(getActivity());
        // Headers use the schedule header layout and its text view, and the same layout id is
        // given to the GroupListView in onViewCreated.
        headerAdapter = new SectionHeaderAdapter(getActivity(), LayoutIds.list_item_schedule_header, ViewIds.list_item_schedule_header_textview, sectionBuilder);
        setListAdapter(headerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_list_with_empty_sync, container, false);
        // The colour is ARGB, here opaque white, so the list does not show through to the window
        // background.
        rootView.setBackgroundColor(0xffffffff);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the inflated layout's list to be a GroupListView.
        GroupListView listView = (GroupListView) getListView();
        listView.setGroupSectionResourceId(LayoutIds.list_item_schedule_header);
    }

}
