/*
 * A selector with the bottom bar on and the quick-search bar off that sends INPUTINFO plus each
 * entry of the optional dataselect_other bundle. After a first-page load it keeps the table's
 * SELECTFLAG and returns it on requests for page 2 and later.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;

import com.welritor.rcp.RCPDataTable;

import java.util.HashMap;

@SuppressWarnings("unused")
public class DataSelectInputSupportFragment extends DataSelectBaseSupportFragment {
    private String selectFlag;
    private Bundle extraArgs;

    public DataSelectInputSupportFragment() {
        //隐藏一键检索
        setScanCodeEnabled(false);
        setBottomBarVisible(true);
    }

    private void updateSelectFlag() {
        RCPDataTable table = getTable();
        if (table != null && table.RowsCount() > 0) {
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void addExtraParams(int page, HashMap<String, Object> params) {
        params.put("INPUTINFO", inputInfo);
        if (extraArgs != null) {
            for (String name : extraArgs.keySet()) {
                // Extra entries are put after INPUTINFO, so a bundle key with that name replaces
                // it.
                params.put(name, extraArgs.get(name));
            }
        }
        // Page 1 goes out without SELECTFLAG.
        if (page > 1) {
            params.put("SELECTFLAG", selectFlag);
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        extraArgs = args.getBundle("dataselect_other");
    }

    @Override
    protected void onPageLoaded(int page) {
        updateSelectFlag();
        super.onPageLoaded(page);
    }
}
