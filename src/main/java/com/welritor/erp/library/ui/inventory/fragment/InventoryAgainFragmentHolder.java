package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

/**
 * The quantity button of the re-count screen: opens the quantity menu, whose steps adjust the
 * re-counted quantity.
 */
class InventoryAgainFragmentHolder implements View.OnClickListener {
    final InventoryAgainFragment fragment;

    InventoryAgainFragmentHolder(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InventoryInputFragment.showQuantityMenu(fragment.getActivity(), v, new InventoryAgainCountListener(this));
    }
}
