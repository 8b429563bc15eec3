/*
 * Loads the filter tree from the server and turns it into spinner items. loadTree cancels any
 * request still held and sends a GetInfoTreeSource session request with the filter. The reply goes
 * to BillTableListener together with this loader and the callback. buildItems converts a returned
 * table into BillFilterItem entries. selectedKey and selectedValue are package fields, read back
 * through the getters.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.List;

public class BillTreeLoader {

    private RetryFacadeRequest request;

    private Context context;

    private String filter;

    String selectedKey;
    String selectedValue;

    public BillTreeLoader(Context context, String filter) {
        this.context = context;
        this.filter = filter;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void loadTree(final BillLoadCallback callback) {
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "GetInfoTreeSource", this.filter);

        //Cancel
        if (request != null) {
            // Only the latest request is kept; starting a new load cancels the previous one first.
            request.cancel();
        }

        request = SessionRequestSender.sendSessionRequest(this.context, "facade_app",
                params,
                new BillTableListener(this, callback));
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    static List<BillFilterItem> buildItems(RCPDataTable dataTable) {
        List<BillFilterItem> entries = new ArrayList<>();
        if (dataTable != null) {
            // Names the column whose cell becomes each item's value.
            String keyword = dataTable.GetExtendedPropertity("Keyword");
            final String FIELD_LEVEL = "LEVEL", FIELD_NAME = "NAME";
            int rowCount = dataTable.RowsCount();
            if (rowCount > 0) {
                // A first entry with text "全部", level -1 and an empty value is added only when
                // there is at least one row; an empty or null table gives an empty list.
                entries.add(new BillFilterItem(false, -1, "全部", ""));
            }
            for (int i = 0; i < rowCount; i++) {
                String levelText = CellFormatter.getCellText(dataTable, i, FIELD_LEVEL);
                // An empty LEVEL means level 0; a non-numeric LEVEL is not caught here and throws
                // NumberFormatException.
                int level = TextUtils.isEmpty(levelText) ? 0 : Integer.parseInt(levelText);
                String text = CellFormatter.getCellText(dataTable, i, FIELD_NAME);
                String value = CellFormatter.getCellText(dataTable, i, keyword);
                BillFilterItem entry = new BillFilterItem(false, level, text, value);
                entries.add(entry);
            }

        }
        return entries;
    }

    /**
     * Does nothing before the first loadTree.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

}
