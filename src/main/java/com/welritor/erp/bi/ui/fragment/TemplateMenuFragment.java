/*
 * Loads the user's templates and shows them in a CollectionView, split into collapsible sections
 * by initial, with each row opening its template in BIActivity. The fragment is its own
 * CollectionAdapter, serving counts, item views and section views from the flat menuItems list.
 * loadTemplates sends the request through FacadeClient to TemplateMenuCallback, which parses the
 * table with parseMenuItems and passes the entries to setItems. setItems orders them group by
 * group, and buildSections turns runs of equal initials into sections. reload clears the menu
 * before each request.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.android.core.NotificationCenter;
import com.welritor.android.core.NotificationCenter.NotificationCenterDelegate;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.codes.ModuleCode;
import com.welritor.erp.bi.ui.BIActivity;
import com.welritor.erp.extend.widget.CollectionAdapter;
import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.extend.widget.MultiSwipeRefreshLayout;
import com.welritor.erp.extend.widget.SearchFilterGroup;
import com.welritor.erp.extend.widget.SearchFilterItem;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.config.WordIndexer;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TemplateMenuFragment extends Fragment implements NotificationCenterDelegate, CollectionAdapter {

    private CollectionView collectionView;
    private MultiSwipeRefreshLayout refreshLayout;

    /**
     * Flat list in display order. Entries with the same initial sit next to each other, as
     * buildSections needs, and setItems refills the list in place.
     */
    private ArrayList<TemplateMenuEntry> menuItems = new ArrayList<>();

    /**
     * Turns a reply table into entries, one per row, from the GUID, NAME, DESCRIPTION, STATE and
     * COLOR columns; a null table yields an empty list.
     */
    ArrayList<TemplateMenuEntry> parseMenuItems(RCPDataTable rcpDataTable) {
        ArrayList<TemplateMenuEntry> rows = new ArrayList<>();
        int rowCount = rcpDataTable == null ? 0 : rcpDataTable.RowsCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            TemplateMenuEntry item = new TemplateMenuEntry();
            item.guid = CellFormatter.getCellText(rcpDataTable, rowIndex, "GUID");
            item.title = CellFormatter.getCellText(rcpDataTable, rowIndex, "NAME");
            item.subTitle = CellFormatter.getCellText(rcpDataTable, rowIndex, "DESCRIPTION");
            item.state = CellFormatter.getCellText(rcpDataTable, rowIndex, "STATE");
            String colorStr = CellFormatter.getCellText(rcpDataTable, rowIndex, "COLOR");
            // A blank COLOR becomes 0; otherwise the text is parsed as a decimal int, so "255"
            // gives 255.
            item.color = TextUtils.isEmpty(colorStr) ? 0 : Integer.parseInt(colorStr);
            rows.add(item);
        }
        return rows;
    }

    /**
     * Does nothing when guid is null or empty. Otherwise it starts BIActivity with the guid under
     * "templates_guid" and the title under "templates_name".
     */
    void openTemplate(String guid, String title) {
        if (!TextUtils.isEmpty(guid)) {
            Context parentContext = getActivity();
            Intent openIntent = new Intent(parentContext, BIActivity.class);
            openIntent.putExtra("templates_guid", guid);
            openIntent.putExtra("templates_name", title);
            parentContext.startActivity(openIntent);
        }
    }

    /**
     * Runs from onActivityCreated, on ModuleCode.ordinal notifications and on pull-to-refresh.
     * Passing null to setItems empties menuItems and redraws with no sections before the request
     * goes out.
     */
    final void reload() {
        setItems((List<TemplateMenuEntry>) null);
        loadTemplates();
    }

    final void stopRefreshing() {
        // loadTemplates never starts the spinner, so onActivityCreated turns it on and
        // TemplateMenuCallback turns it off here.
        refreshLayout.setRefreshing(false);
    }

    protected void loadTemplates() {
        // Calls "bi.getmytemplates" on the "facade_app" endpoint with an empty argument string,
        // with the token supplied by TemplateMenuTokenListener.
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.getmytemplates", "").withToken(new TemplateMenuTokenListener(this));
        Message message = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .build();
        // The reply reaches TemplateMenuCallback, which stops the spinner and feeds setItems;
        // DbAuthTokenHandler gets the same "facade_app" key.
        FacadeClient.requestFacade(getActivity(), message, this, new TemplateMenuCallback(this), new DbAuthTokenHandler(getActivity(), "facade_app"));
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Only ModuleCode.ordinal reloads the menu; other ids are ignored.
        if (id == ModuleCode.ordinal) {
            reload();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is turned on by hand, since neither reload nor loadTemplates does so.
        refreshLayout.setRefreshing(true);
        this.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer lives from onCreate to onDestroy, which is longer than the view does.
        NotificationCenter.getInstance().addObserver(TemplateMenuFragment.this, ModuleCode.ordinal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a CollectionView with id collection_view and a
        // MultiSwipeRefreshLayout with id swipe_refresh, as the casts below assume.
        View rootView = inflater.inflate(R.layout.fragment_bi_template_menu, container, false);
        collectionView = (CollectionView) rootView.findViewById(R.id.collection_view);

        refreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        refreshLayout.setOnRefreshListener(new TemplateMenuRefreshListener(TemplateMenuFragment.this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeObserver(TemplateMenuFragment.this, ModuleCode.ordinal);

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // attach data model
        collectionView.setCollectionAdapter(TemplateMenuFragment.this);
    }

    /* CollectionAdapter */
    public int getItemCount() {
        // Counts entries across all sections, since menuItems is flat.
        return menuItems.size();
    }

    @Override
    public View createItemView(Context context, int viewType, ViewGroup parent) {
        // Every item uses the same row layout; viewType is not consulted.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.list_item_template_menu, parent, false);
    }

    /**
     * Scans menuItems once and starts a new group whenever an entry's section key differs from the
     * previous entry's, so it relies on equal keys being adjacent. For keys A, A, B, the A group
     * starts at index 0 and gets one addItem call, then B starts at index 2. The last open group
     * is added after the loop. An empty menu gives a SearchFilterItem with no groups.
     */
    private SearchFilterItem buildSections() {
        SearchFilterItem searchFItem = new SearchFilterItem();

        if (menuItems != null && menuItems.size() > 0) {

            int itemCount = getItemCount();
            SearchFilterGroup sectionItem = null;
            for (int i = 0; i < itemCount; i++) {
                String currentToken = menuItems.get(i).getSection();
                if (sectionItem != null && sectionItem.getKey().equals(currentToken)) {
                    sectionItem.addItem();
                } else {
                    if (sectionItem != null) {
                        searchFItem.addGroup(sectionItem);
                    }
                    sectionItem = new SearchFilterGroup(0)
                            .setIndex(i)
                            .setKey(currentToken)
                            .setCollapsible(true)
                            .setLayout(2).setSpan(1);
                }
            }
            if (sectionItem != null) {
                searchFItem.addGroup(sectionItem);
            }
        }

        return searchFItem;
    }

    @Override
    public View createSectionView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.list_item_bi_menu_header, parent, false);
    }

    @Override
    public void bindItemView(Context context, View itemView, int viewType, int section, int position, Object data) {
        // position is used directly as an index into the flat menuItems list.
        TemplateMenuEntry menuItem = menuItems.get(position);

        final String guid = menuItem.guid;
        final String title = menuItem.title;

        TextView titleView = (TextView) itemView.findViewById(R.id.template_title);
        titleView.setText(menuItem.title);
        TextView subtitleView = (TextView) itemView.findViewById(R.id.template_subtitle_short);
        subtitleView.setText(menuItem.subTitle);
        View info_box = itemView.findViewById(R.id.template_info_box);
        info_box.setBackgroundColor(0xff424242);
        // Each bind installs a new listener holding this row's guid and title, so a recycled view
        // opens the template it now shows.
        info_box.setOnClickListener(new TemplateMenuClickListener(TemplateMenuFragment.this, guid, title));
    }

    @Override
    public void bindSectionView(Context context, View sectionView, int sectionType, String sectionName) {
        // The section header layout must hold a TextView with id android.R.id.text1, which shows
        // the section name.
        TextView titleView = (TextView) sectionView.findViewById(android.R.id.text1);
        titleView.setText(sectionName);
    }

    /**
     * Rebuilds menuItems by grouping the entries with WordIndexer.groupByInitial. Each entry's
     * section is set to its initial as a string, and the groups are appended one after another in
     * the map's iteration order. Null or empty input leaves the list empty. Either way the
     * sections are rebuilt and pushed to collectionView, so the view must already exist.
     */
    public void setItems(List<TemplateMenuEntry> items) {
        menuItems.clear();
        if (items != null && items.size() > 0) {
            Map<Character, List<TemplateMenuEntry>> groupByInitial = WordIndexer.groupByInitial(items);
            Iterator<Map.Entry<Character, List<TemplateMenuEntry>>> iterator = groupByInitial.entrySet().iterator();
            menuItems.clear();
            while (iterator.hasNext()) {
                Map.Entry<Character, List<TemplateMenuEntry>> entry = iterator.next();
                Character initial = entry.getKey();
                // This local shadows the field, which is why the list being filled is reached as
                // this.menuItems below.
                List<TemplateMenuEntry> menuItems = entry.getValue();
                for (TemplateMenuEntry menuItem : menuItems) {
                    menuItem.setSection(initial.toString());
                    this.menuItems.add(menuItem);
                }
            }
        }
        SearchFilterItem sections = buildSections();
        collectionView.updateSections(sections, false);
    }
}
