/*
 * Offers a fixed list of date-range choices as a lookup filter and keeps two sibling date
 * preferences, found by key through the card preference manager, in step with the choice. When the
 * selection changes, the registered listener calls updateDateRange. That method enables the date
 * fields only for the custom choice and fills both of them from ChartDataUtils.getDateRange.
 * Validation then requires a selection and, for a custom range, a start no later than the end. The
 * filter value is reported as the selected value, its label and both dates.
 */
package com.welritor.erp.bi.ui;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;
import com.welritor.erp.library.config.MessageHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeFilterPreference extends FilterLookUpPreference {
    /**
     * The values pair by index with dateTypeEntries, and both arrays must keep the same length for
     * bindData.
     */
    public static final int[] dateTypeValues = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10
    };

    public static final String[] dateTypeEntries = {
            "自定义",
            "前一天",
            "每天",
            "前一周",
            "每周",
            "前一月",
            "每月",
            "前一季度",
            "每季度",
            "前一年",
            "每年"
    };

    /**
     * Keys of the sibling start and end date preferences, looked up again on each use rather than
     * held.
     */
    private final String startDatePreferenceKey;
    private final String endDatePreferenceKey;

    public DateRangeFilterPreference(Context context, String startDatePreferenceKey, String endDatePreferenceKey) {
        super(context);
        this.startDatePreferenceKey = startDatePreferenceKey;
        this.endDatePreferenceKey = endDatePreferenceKey;

        setOnPreferenceChangeListener(new com.welritor.erp.bi.ui.DateRangeChangeListener(this));
    }

    // only the custom range (value 0) lets the user edit the dates
    final void updateDateRange(String selectedValue) {
        // If the manager or either date preference cannot be found, nothing is changed.
        CardPreferenceManager cardPreferenceManager = getCardPreferenceManager();
        if (cardPreferenceManager != null) {
            FilterDatePreference startDatePreference = (FilterDatePreference) getCardPreferenceManager().findPreference(this.startDatePreferenceKey);
            FilterDatePreference endDatePreference = (FilterDatePreference) cardPreferenceManager.findPreference(this.endDatePreferenceKey);

            if (startDatePreference != null && endDatePreference != null) {
                // An empty selection counts as 0; non-numeric text would throw
                // NumberFormatException. For example, "5" disables both fields and sets them to
                // the start and end given by getDateRange for index 5.
                int index = TextUtils.isEmpty(selectedValue) ? 0 : Integer.parseInt(selectedValue);
                boolean isEnabled = index == 0;
                startDatePreference.setEnabled(isEnabled);
                endDatePreference.setEnabled(isEnabled);

                Date startDate = ChartDataUtils.getDateRange(true, index);
                Date endDate = ChartDataUtils.getDateRange(false, index);

                startDatePreference.setFilterValue(startDate);
                endDatePreference.setFilterValue(endDate);
            }
        }
    }

    /**
     * Unlike updateDateRange, this and getEndDate assume the manager and the date preference are
     * present.
     */
    private String getStartDate() {
        FilterDatePreference startDatePreference = (FilterDatePreference) getCardPreferenceManager().findPreference(this.startDatePreferenceKey);

        return startDatePreference.getValue();
    }

    private String getEndDate() {
        FilterDatePreference endDatePreference = (FilterDatePreference) getCardPreferenceManager().findPreference(this.endDatePreferenceKey);

        return endDatePreference.getValue();
    }

    /**
     * Maps the list position of the current value back through dateTypeValues, and falls back to
     * the first value when nothing matches.
     */
    public int getSelectedIndex() {
        int index = findIndexOfValue(getValue());
        return index >= 0 ? dateTypeValues[index] : dateTypeValues[0];
    }

    @Override
    public void bindData(String entries) {
        // The entries argument is ignored; the list is always built from the two arrays as
        // "[0,…][1,…]…" pairs of value and label.
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < dateTypeValues.length; index++) {
            sb.append(String.format("[%d,%s]", dateTypeValues[index], dateTypeEntries[index]));
        }

        super.bindData(sb.toString());
    }

    @Override
    public boolean checkValueSafe() {
        boolean canClose;
        // A negative index means no valid choice, so a toast naming the title is shown and the
        // dialog stays open.
        int index = findIndexOfValue(getValue());
        if (index < 0) {
            MessageHelper.showShortToast(getContext(), String.format("%s不能为空", getTitle()));

            return false;
        }
        // Only the custom choice is checked for date order. If either date fails to parse as
        // yyyy-MM-dd, it stays null, the order check is skipped, and validation passes.
        if (index == 0) {
            String startDateString = getStartDate();
            String endDateString = getEndDate();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = dateFormatter.parse(startDateString);
                endDate = dateFormatter.parse(endDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (startDate != null && endDate != null && startDate.after(endDate)) {
                MessageHelper.showShortToast(getContext(), String.format("%s不符合，起始日期不能晚于结束日期", getTitle()));
                return false;
            }
        }

        canClose = true;

        return canClose;
    }

    @Override
    public int getFilterType() {
        return 1;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue result = new FilterValue();
        result.key = getKey();
        result.name = this.getTitle().toString();
        result.type = getFilterType();
        // The order is selected value, its display label, start date string and end date string.
        result.value = new String[]{getValue(), getEntry().toString(), getStartDate(), getEndDate()};
        return result;
    }
}
