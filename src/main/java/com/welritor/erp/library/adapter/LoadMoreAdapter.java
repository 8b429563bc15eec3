/*
 * Wraps a list's data rows with one trailing footer row that shows paging state. Subclasses supply
 * the data rows, their view types and the footer view, and a LoadStateProvider set later reports
 * loading, more-data and error state. getCount adds the footer row and getItemViewType reserves
 * type 0 for it. getView and isEnabled then branch on that type, so the footer is never enabled.
 */
package com.welritor.erp.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class LoadMoreAdapter extends BaseAdapter {
    /**
     * Optional; while it is null every state query answers false or null, so no footer row is
     * added.
     */
    private LoadStateProvider loadStateProvider;

    /**
     * Number of real data rows, not counting the footer row.
     */
    public abstract int getDataCount();

    protected abstract View getFooterView(int position, View convertView, ViewGroup parent);

    public void setLoadStateProvider(LoadStateProvider loadStateProvider) {
        this.loadStateProvider = loadStateProvider;
    }

    protected abstract boolean isDataItemEnabled(int position);

    protected abstract int getDataViewTypeCount();

    /**
     * Must return values from 1 to getDataViewTypeCount(), because type 0 is reserved for the
     * footer and getView would send a data row typed 0 to getFooterView.
     */
    protected abstract int getDataItemViewType(int position);

    protected abstract View getDataView(int position, View convertView, ViewGroup parent);

    protected boolean isLoading() {
        return loadStateProvider != null ? loadStateProvider.isLoading() : false;
    }

    public boolean hasMore() {
        return loadStateProvider != null ? loadStateProvider.hasMore() : false;
    }

    public boolean hasError() {
        return loadStateProvider != null ? loadStateProvider.hasError() : false;
    }

    public String getErrorMessage() {
        return loadStateProvider != null ? loadStateProvider.getErrorMessage() : null;
    }

    @Override
    public int getCount() {
        // Example: 10 data rows with hasMore() true gives 11, and position 10 becomes the footer;
        // an empty list never gets a footer, even while loading.
        int count = getDataCount();
        // one extra footer row while more data is expected or loading
        if (count > 0 && (hasMore() || isLoading())) {
            return count + 1;
        } else {
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int count = getDataCount();
        // Any position at or past the data count is the footer row.
        if (position >= count) {
            return 0;
        } else {
            return getDataItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            return getFooterView(position, convertView, parent);
        } else {
            return getDataView(position, convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // The extra type is the footer's type 0.
        return getDataViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            return false;
        } else {
            return isDataItemEnabled(position);
        }
    }
}
