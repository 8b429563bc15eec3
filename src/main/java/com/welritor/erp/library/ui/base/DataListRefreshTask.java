/*
 * Runs DataList.calculate, stores the result, marks the list calculated and redraws it through
 * postInvalidate, which works off the UI thread.
 */
package com.welritor.erp.library.ui.base;

class DataListRefreshTask implements Runnable {
    final DataList dataList;

    DataListRefreshTask(DataList dataList) {
        this.dataList = dataList;
    }

    @Override
    public void run() {
        dataList.calculationResult = dataList.calculate();
        dataList.calculating = false;
        dataList.calculated = true;
        dataList.postInvalidate();
    }
}
