package com.welritor.erp.library.ui.bill.common;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

/**
 * Closes the correction page once the corrected bill is saved; on error the page stays open.
 */
class CorrectSaveListener extends Listener {
    final BillCommandForCorrectFragment fragment;

    CorrectSaveListener(BillCommandForCorrectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        MessageHelper.showShortToast(fragment.getActivity(), "批改成功");
        fragment.getActivity().finish();
    }

    @Override
    public void onError(NetroidError error) {
        MessageHelper.showError(fragment.getActivity(), error);
    }
}
