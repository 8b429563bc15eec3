/*
 * Fetches bill rows a page at a time through a LoadController that calls the remote
 * GetBillDataForBrief command, and hands the results to a BriefDataCallback. Callers set the
 * callback and data source first. They then call refresh for page 1 and loadNextPage for each
 * later page. loadPage records the requested page, and BriefPageListener copies it into pageNumber
 * only when that page succeeds. The listener also passes the server's next-page flag to the
 * loader, which hasNextPage then reads back.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;

import com.google.gson.Gson;
import com.welritor.erp.library.http.loader.LoadController;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillBriefDataLoader {
    final LoadController loader;
    /**
     * Last page that loaded successfully. It is 0 before any response, so a first loadNextPage
     * asks for page 1.
     */
    int pageNumber = 0;
    /**
     * Page of the most recent request. A failed request leaves pageNumber unchanged, so the next
     * loadNextPage asks for the same page again.
     */
    int requestedPage = 0;

    BriefDataCallback callback;

    private String billTemplateGuid;
    private String rightModel;

    private String dataSourceCode;
    private List<FilterValue> filters;

    public BillBriefDataLoader(Context context, String billTemplateGuid, String rightModel) {
        this.billTemplateGuid = billTemplateGuid;
        this.rightModel = rightModel;
        loader = new LoadController(context, "facade_app");
    }

    private void loadPage(int startPage) {
        HashMap<String, Object> dataCommandArguments = new HashMap<>();
        dataCommandArguments.put("BILLTEMPLATEGUID", billTemplateGuid);
        dataCommandArguments.put("BILLDATASOURCECODE", dataSourceCode);
        dataCommandArguments.put("RIGHTMODEL", rightModel);
        // buildFilters returns a fresh list, so the null check on the next line can only find it
        // empty, never null.
        List<FilterValue> filterValues = buildFilters();

        // filters are sent as JSON, or as an empty string when there are none
        dataCommandArguments.put("FILTERS", (filterValues == null || filterValues.size() <= 0) ? "" : new Gson().toJson(filterValues));
        dataCommandArguments.put("PAGENUMBER", startPage);
        // Set before the request goes out so BriefPageListener can tell which page answered.
        requestedPage = startPage;

        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "GetBillDataForBrief", dataCommandArguments);
        loader.load(params, new BriefPageListener(this));
    }

    /**
     * Copies the stored filters into a new list, which is empty when filters is null or empty.
     */
    private List<FilterValue> buildFilters() {
        List<FilterValue> filterValueList = new ArrayList<>();
        if (filters != null && filters.size() > 0) {
            filterValueList.addAll(filters);
        }
        return filterValueList;
    }

    public void setCallback(BriefDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stores the values; no request is sent until refresh or loadNextPage. updateDataSource
     * does exactly the same.
     */
    public void setDataSource(String dataSourceCode, List<FilterValue> filters) {
        this.dataSourceCode = dataSourceCode;
        this.filters = filters;
    }

    /**
     * Cancels any load in progress, then asks for page 1, so the callback later gets onDataLoaded
     * rather than onMoreDataLoaded. Always returns true.
     */
    public boolean refresh() {
        if (loader.isLoading()) {
            loader.cancel();
        }
        loadPage(1);
        return true;
    }

    public void updateDataSource(String dataSourceCode, List<FilterValue> filters) {
        this.dataSourceCode = dataSourceCode;
        this.filters = filters;
    }

    /**
     * Returns false and sends nothing while a load is running or the loader reports no further
     * page. For example, after page 2 has loaded it asks for page 3.
     */
    public boolean loadNextPage() {
        if (!loader.isLoading() && hasNextPage()) {
            loadPage(pageNumber + 1);
            return true;
        }
        return false;
    }

    public boolean hasNextPage() {
        return (loader != null) ? loader.hasNextPage() : false;
    }

    public boolean isLoading() {
        return (loader != null) ? loader.isLoading() : false;
    }

    public boolean hasLoadError() {
        return (loader != null) ? loader.hasErrorFlag() : false;
    }

    public void cancelLoading() {
        if (loader != null) {
            loader.cancel();
        }
    }
}
