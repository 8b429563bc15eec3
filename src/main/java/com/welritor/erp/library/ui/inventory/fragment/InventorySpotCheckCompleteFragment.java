package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

/**
 * 抽盘完成 as a dialog over the inventory menu: the plan, scope and operator of the menu's bundle,
 * and three steps (check, send, result) while InventorySpotCheckComplete goes to the inventory server.
 */
public class InventorySpotCheckCompleteFragment extends InventoryCompleteDialogFragment {

    public InventorySpotCheckCompleteFragment() {
        super("抽盘完成", LayoutIds.fragment_inventory_spotcheck_complete);
    }

    /** The names SpotCheckCompleteListener calls the steps by. */
    final void updateStepIndicator(int step) {
        applyState(step);
    }

    final void showStepStatus(int step) {
        setState(step);
    }

    final void updateCompletedState(boolean completed) {
        updateCompleted(completed);
    }

    @Override
    void sendComplete(HashMap<String, String> params) {
        SessionRequestSender.sendSessionRequest(getActivity(), cookie,
                new HttpRequestParams("CloudInventoryFacade", "InventorySpotCheckComplete", params),
                new SpotCheckCompleteListener(this));
    }

    @Override
    View.OnClickListener newSubmitListener() {
        return new SpotCheckCompleteSubmitListener(this);
    }

    @Override
    View.OnClickListener newDismissListener() {
        return new SpotCheckCompleteDismissListener(this);
    }
}
