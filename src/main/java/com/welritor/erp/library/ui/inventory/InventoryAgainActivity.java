/*
 * Requests the re-count list through the GetInventoryAgainList query, with the bill number, scope
 * code and device code taken from the launching extras. onTableLoaded turns the returned table
 * into an ordered list of GUIDs, refreshPage opens the first one in a new fragment, and showPage
 * moves that same fragment to another index. pages and pageIndex are package-visible state, and
 * pageIndex stays -1 until a page is shown.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.erp.bi.R;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.ui.inventory.fragment.InventoryAgainFragment;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 复盘: asks the inventory server which items of the bill are to be counted again (their GUIDs),
 * then shows them one at a time in InventoryAgainFragment; the bar steps back and forth and an
 * accepted count moves on to the next item.
 */
public class InventoryAgainActivity extends BaseActionBarActivity {
    /** Key of the inventory server's facade (the menu's cookie). */
    String accountCode;
    /**
     * The launching intent's extras. They are set in onCreate before any request, and they are
     * copied rather than changed when a page is opened.
     */
    private Bundle arguments;
    final List<String> pages = new ArrayList<>();
    /**
     * -1 means no page has been shown yet.
     */
    int pageIndex = -1;
    private InventoryAgainFragment againFragment;

    final void onTableLoaded(RCPDataTable table) {
        pages.clear();
        if (table != null) {
            for (int i = 0; i < table.RowsCount(); i++) {
                // A null GUID cell is kept as an empty string, so the list holds one entry per
                // table row in row order; a null table leaves the list empty.
                Object guid = table.GetDataCell(i, "GUID");
                pages.add(guid == null ? "" : guid.toString());
            }
        }
    }

    /** The first item opens in a new fragment; with none, the screen says so. */
    final void refreshPage() {
        if (pages.isEmpty()) {
            Toast.makeText(this, "没有需要复盘的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        pageIndex = 0;
        // A copy of the extras, so the keys added here do not end up in the activity's own bundle.
        Bundle args = new Bundle(arguments);
        args.putInt("StartIndex", 0);
        args.putString("Guid", pages.get(0));
        againFragment = new InventoryAgainFragment();
        againFragment.setArguments(args);
        againFragment.setCheckCompleteListener(new InventoryAgainPageListener(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, againFragment).commit();
    }

    /**
     * An index past the end shows a toast and leaves pageIndex unchanged; otherwise the existing
     * fragment is reused and loads the item at that index.
     */
    final void showPage(int index) {
        if (index >= pages.size()) {
            Toast.makeText(this, "已是最后一条", Toast.LENGTH_SHORT).show();
            return;
        }
        pageIndex = index;
        againFragment.loadItem(index, pages.get(index));
    }

    private void loadPages() {
        needShowProgress("正在加载复盘数据...");
        HashMap<String, Object> params = new HashMap<>();
        // The server's keys differ from the extras' keys: BILLNO is sent as DJBH and UNIT_CODE as
        // FDBS.
        params.put("DJBH", arguments.getString("BILLNO"));
        params.put("FDBS", arguments.getString("UNIT_CODE"));
        params.put("DEVICECODE", arguments.getString("DEVICECODE"));
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(accountCode), "CloudInventoryFacade",
                "GetInventoryAgainList", params).withToken(new InventoryAgainTokenListener(this));
        Message request = new Message.MessageBuilder().withProtocol(protocol)
                .withParser(new FacadeParser<RCPDataTable>()).build();
        FacadeClient.requestFacade(this, request, new InventoryAgainCallback(this), new DbAuthTokenHandler(this, accountCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getIntent().getExtras();
        // accountCode must be set before loadPages, because both the request URL and the token
        // handler are looked up by it.
        accountCode = arguments.getString("cookie");
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("复盘");
        ActionBarMenu menu = actionBar.createMenu();
        // Menu ids 0 and 1 are the back and forward buttons handled by the menu click listener.
        menu.addItem(0, DrawableRes.ic_arrow_back_grey600_24dp);
        menu.addItem(1, R.drawable.ic_arrow_forward_inventory);
        actionBar.setActionBarMenuOnItemClick(new InventoryAgainMenuClickListener(this));
        loadPages();
    }
}
