/*
 * Runs the base pick-list with the scan field and the bottom bar both on. Each request carries
 * INPUTINFO, the selection type and the quote-column map as a JSON string. After page 1, it also
 * carries the SELECTFLAG value taken from the extended properties of the most recently loaded
 * table.
 */
package com.welritor.erp.library.ui.components;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.log.FileLog;
import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.config.QuoteColumnParser;

import java.util.HashMap;

public class DataSelectPreferenceFragment extends DataSelectBaseFragment {
    private String selectFlag;
    private String dataSelectType;
    private HashMap<String, String> quoteColumns;

    public DataSelectPreferenceFragment() {
        super();
        setScanCodeEnabled(true);
        setBottomBarVisible(true);
    }

    private void readSelectFlag() {
        RCPDataTable table = getTable();
        // Keeps the earlier flag when the latest table is missing or empty.
        if (table != null && table.RowsCount() > 0) {
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void fillParams(int page, HashMap<String, Object> params) {
        if (page > 1) {
            params.put("SELECTFLAG", selectFlag);
        }
        params.put("INPUTINFO", inputInfo);
        params.put("DATASELECTTYPE", dataSelectType);
        String quoteParams;
        try {
            // If the quote-column map cannot be serialized, the error is logged and QUOTECOLUMNS
            // is sent as an empty string, so the request still goes out.
            quoteParams = JacksonMapper.getInstance().writeValueAsString(quoteColumns);
        } catch (JsonProcessingException e) {
            quoteParams = "";
            FileLog.e(e);
        }
        params.put("QUOTECOLUMNS", quoteParams);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        this.dataSelectType = bundle.getString("dataselect_type");
        // The parsed quote-column map is stored and serialized again for every page request.
        this.quoteColumns = QuoteColumnParser.parse(bundle.getBundle("dataselect_quote_columns"));
    }

    @Override
    protected void onPageLoaded(int page) {
        // The flag is refreshed before the base handling, which may close the dialog.
        readSelectFlag();
        super.onPageLoaded(page);
    }
}
