/*
 * Ties one adapter position to the adapter's SelectionListener: onCheck reports that position as
 * selected and onUncheck as deselected. The listener is read at call time, so one set later still
 * receives events, and while it is null the events are dropped.
 */
package com.welritor.erp.library.ui.components;

class ItemSelectListener implements DataSelectDelegate {
    final DataSelectAdapter owner;
    final int position;

    ItemSelectListener(DataSelectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheck() {
        if (owner.listener != null) {
            owner.listener.onItemSelected(position);
        }
    }

    @Override
    public void onUncheck() {
        if (owner.listener != null) {
            owner.listener.onItemDeselected(position);
        }
    }
}
