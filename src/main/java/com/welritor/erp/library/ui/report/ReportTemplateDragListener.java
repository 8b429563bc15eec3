/*
 * Handles drag-sort drops for the template fragment: a drop onto a different position asks the
 * fragment to move the item, and only a move that reports success makes the adapter redraw.
 */
package com.welritor.erp.library.ui.report;

import com.welritor.erp.extend.widget.listview.dragsortlist.DropListener;

class ReportTemplateDragListener implements DropListener {

    final ReportTemplateFragment templateFragment;

    ReportTemplateDragListener(ReportTemplateFragment templateFragment) {
        this.templateFragment = templateFragment;
    }

    @Override
    public void drop(int sourcePosition, int targetPosition) {
        if (sourcePosition != targetPosition) {
            if (templateFragment.moveItem(sourcePosition, targetPosition)) {
                templateFragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
