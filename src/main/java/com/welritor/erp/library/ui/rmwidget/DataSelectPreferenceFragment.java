/*
 * A selector with the quick-search bar and bottom bar turned on. Besides INPUTINFO, it sends the
 * dataselect_type argument and the quote-column map parsed from the arguments, serialized to JSON.
 * SELECTFLAG is captured from the current table whenever checkEmptyResult runs and is sent only
 * for pages after the first.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;

import com.welritor.erp.library.config.QuoteColumnParser;
import com.welritor.rcp.RCPDataTable;

import java.util.HashMap;

public class DataSelectPreferenceFragment extends DataSelectBaseFragment {
    private String selectFlag;
    private HashMap<String, String> quoteColumns;

    private String dataSelectType;

    public DataSelectPreferenceFragment() {
        //显示一键检索
        setScanCodeVisible(true);
        //显示底栏
        setBottomBarVisible(true);
    }

    private void updateSelectFlag() {
        RCPDataTable table = getCurrentTable();
        if (table != null && table.RowsCount() > 0) {
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void fillRequestParams(int page, HashMap<String, Object> params) {
        if (page > 1) {
            params.put("SELECTFLAG", selectFlag);
        }
        params.put("INPUTINFO", inputInfo);
        params.put("DATASELECTTYPE", dataSelectType);
        // Gson writes a null map as the text null, so QUOTECOLUMNS is always present.
        params.put("QUOTECOLUMNS", new com.google.gson.Gson().toJson(quoteColumns));
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Without a dataselect_type argument, DATASELECTTYPE is sent as null.
        dataSelectType = arguments.getString("dataselect_type");
        Bundle quotes = arguments.getBundle("dataselect_quote_columns");
        quoteColumns = QuoteColumnParser.parse(quotes);
    }

    @Override
    protected void checkEmptyResult(int pageCount) {
        updateSelectFlag();
        super.checkEmptyResult(pageCount);
    }

}
