/*
 * Runs the base pick-list with the scan field off and the bottom bar on. It sends INPUTINFO, every
 * extra key from the "dataselect_other" bundle, and, after page 1, the SELECTFLAG value read from
 * the last loaded table.
 */
package com.welritor.erp.library.ui.components;

import android.os.Bundle;

import com.welritor.rcp.RCPDataTable;

import java.util.HashMap;

public class DataSelectInputFragment extends DataSelectBaseFragment {
    private String selectFlag;
    private Bundle otherParams;

    public DataSelectInputFragment() {
        super();
        setScanCodeEnabled(false);
        setBottomBarVisible(true);
    }

    private void readSelectFlag() {
        RCPDataTable table = getTable();
        // Keeps the previous flag when no table is loaded or the table has no rows.
        if (table != null && table.RowsCount() > 0) {
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void fillParams(int page, HashMap<String, Object> params) {
        params.put("INPUTINFO", inputInfo);
        if (otherParams != null) {
            // Extra keys are copied after INPUTINFO, so an extra key of the same name replaces it.
            for (String key : otherParams.keySet()) {
                params.put(key, otherParams.get(key));
            }
        }
        if (page > 1) {
            params.put("SELECTFLAG", selectFlag);
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        otherParams = bundle.getBundle("dataselect_other");
    }

    @Override
    protected void onPageLoaded(int page) {
        // The flag is read before the base class may submit the row or dismiss the dialog.
        readSelectFlag();
        super.onPageLoaded(page);
    }
}
