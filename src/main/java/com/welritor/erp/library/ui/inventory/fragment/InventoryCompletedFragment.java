package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.request.TokenProtocol;

import java.util.HashMap;

/**
 * 盘点完成 as a dialog over the inventory menu: the plan, scope and operator of the menu's bundle,
 * and three steps (check, send, result) while InventoryComplete goes to the inventory server.
 */
public class InventoryCompletedFragment extends InventoryCompleteDialogFragment {

    public InventoryCompletedFragment() {
        super("盘点完成", LayoutIds.fragment_inventory_completed);
    }

    @Override
    void sendComplete(HashMap<String, String> params) {
        TokenProtocol protocol = TokenProtocol.create(cookie, "CloudInventoryFacade", "InventoryComplete", params);
        RCPConnect connect = new RCPConnect.Builder(InventoryCompletedFragment.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .withDelegate(new InventoryCompletedAckDelegate(this))
                .build();
        ConnectManager.getInstance().request(getActivity(), connect, new DbAuthTokenHandler(getActivity(), cookie));
    }

    @Override
    View.OnClickListener newSubmitListener() {
        return new CompletedSubmitClickListener(this);
    }

    @Override
    View.OnClickListener newDismissListener() {
        return new CompletedDismissListener(this);
    }
}
