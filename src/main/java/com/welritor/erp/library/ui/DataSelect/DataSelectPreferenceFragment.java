/*
 * Data-select variant with both the scan-code bar and the bottom bar shown. Each request sends the
 * input, the data-select type and the quote-column map as JSON, and from page 2 on the SELECTFLAG
 * taken from the last non-empty table.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.config.QuoteColumnParser;

import java.util.HashMap;

public class DataSelectPreferenceFragment extends DataSelectBaseFragment
{
    private String dataSelectType;
    private HashMap<String, String> quoteColumns;
    private String selectFlag;

    public DataSelectPreferenceFragment()
    {
        setScanCodeVisible(true);
        setBottomBarVisible(true);
    }

    /**
     * The flag changes only when the current table has rows, so an empty page keeps the previous
     * value.
     */
    private void updateSelectFlag()
    {
        RCPDataTable localRCPDataTable = getCurrentTable();
        if ((localRCPDataTable != null) && (localRCPDataTable.RowsCount() > 0))
            this.selectFlag = localRCPDataTable.GetExtendedPropertity("SELECTFLAG");
    }

    protected void addRequestParams(int paramInt, HashMap<String, Object> paramHashMap)
    {
        if (paramInt > 1)
            paramHashMap.put("SELECTFLAG", this.selectFlag);
        paramHashMap.put("INPUTINFO", this.inputInfo);
        paramHashMap.put("DATASELECTTYPE", this.dataSelectType);
        // Gson writes the map as a JSON object string, and a null map as the text "null".
        paramHashMap.put("QUOTECOLUMNS", new com.google.gson.Gson().toJson(this.quoteColumns));
    }

    protected void onPageLoaded(int paramInt)
    {
        updateSelectFlag();
        super.onPageLoaded(paramInt);
    }

    protected void readArguments(Bundle paramBundle)
    {
        super.readArguments(paramBundle);
        this.dataSelectType = paramBundle.getString("dataselect_type");
        // The quote-column map is built by QuoteColumnParser from the "dataselect_quote_columns"
        // bundle.
        this.quoteColumns = QuoteColumnParser.parse(paramBundle.getBundle("dataselect_quote_columns"));
    }
}
