/*
 * Adds a date-range filter to the report filters when the filter rows contain both date markers.
 * createDefaultPair scans the FTEXT column for the from and to markers and, when both are present,
 * adds a range preference keyed BI_SPECIAL_DATE plus one date preference for each end, records the
 * two keys in paramsFilter and returns them as a pair. requestFilterConfig later reads the range
 * preference's selected index.
 */
package com.welritor.erp.bi.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.bi.ui.DateRangeFilterPreference;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.report.ReportFilterFragment;

import java.util.List;

public class BIReportFilterFragment extends ReportFilterFragment {

    /**
     * Returns 0 when no range preference exists, for example when the filter rows lacked either
     * marker.
     */
    public int requestFilterConfig() {
        DateRangeFilterPreference rangeFilterPreference = (DateRangeFilterPreference) findPreference("BI_SPECIAL_DATE");
        return rangeFilterPreference != null ? rangeFilterPreference.getSelectedIndex() : 0;
    }

    @Override
    protected Pair<String, String> createDefaultPair(RCPDataTable data, CardPreferenceCategory category, List<String> paramsFilter) {
        if (data != null) {
            int rowsCount = data.RowsCount();
            int fromIndex = -1;
            int toIndex = -1;
            // A repeated marker overwrites the earlier index; once both are found, the first row
            // matching neither ends the scan.
            for (int i = 0; i < rowsCount; i++) {
                String code = CellFormatter.getCellText(data, i, "FTEXT");
                if (TextUtils.equals(code, "[起始日期]")) {
                    fromIndex = i;
                } else if (TextUtils.equals(code, "[结束日期]")) {
                    toIndex = i;
                } else if (fromIndex != -1 && toIndex != -1) {
                    break;
                }
            }
            // Both markers are needed; with only one, nothing is added and null is returned.
            if (fromIndex != -1 && toIndex != -1) {
                FragmentActivity activity = getActivity();

                DateRangeFilterPreference rangeDatePreference = new DateRangeFilterPreference(activity, "[起始日期]", "[结束日期]");
                rangeDatePreference.setTitle("日期间隔");
                rangeDatePreference.setKey("BI_SPECIAL_DATE");
                rangeDatePreference.bindData(null);
                category.addPreference(rangeDatePreference);

                FilterDatePreference fromPreference = new FilterDatePreference(activity);
                fromPreference.setTitle("起始日期");
                fromPreference.setKey("[起始日期]");
                category.addPreference(fromPreference);
                // Keys are appended to the caller's list in from, to order.
                paramsFilter.add("[起始日期]");

                FilterDatePreference toPreference = new FilterDatePreference(activity);
                toPreference.setTitle("结束日期");
                toPreference.setKey("[结束日期]");
                category.addPreference(toPreference);
                paramsFilter.add("[结束日期]");

                return new Pair<>("[起始日期]", "[结束日期]");

            }
        }
        return null;
    }
}
