/*
 * Data-select variant with the scan-code bar hidden and the bottom bar shown. Each request carries
 * the initial input and every entry of the optional "dataselect_other" bundle. From page 2 on it
 * also carries the SELECTFLAG extended property of the last loaded table.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;

import com.welritor.rcp.RCPDataTable;

import java.util.HashMap;

public class DataSelectInputFragment extends DataSelectBaseFragment
{
    private Bundle otherArgs;
    private String selectFlag;

    public DataSelectInputFragment()
    {
        setScanCodeVisible(false);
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
        paramHashMap.put("INPUTINFO", this.inputInfo);
        if (this.otherArgs != null)
        {
            // Extra entries are put after INPUTINFO and after buildProtocol's PAGE, so keys with
            // those names replace them.
            for (String str : this.otherArgs.keySet())
            {
                paramHashMap.put(str, this.otherArgs.get(str));
            }
        }
        if (paramInt > 1)
            paramHashMap.put("SELECTFLAG", this.selectFlag);
    }

    /**
     * The flag is refreshed before the base class can auto-select or dismiss.
     */
    protected void onPageLoaded(int paramInt)
    {
        updateSelectFlag();
        super.onPageLoaded(paramInt);
    }

    protected void readArguments(Bundle paramBundle)
    {
        super.readArguments(paramBundle);
        this.otherArgs = paramBundle.getBundle("dataselect_other");
    }
}
