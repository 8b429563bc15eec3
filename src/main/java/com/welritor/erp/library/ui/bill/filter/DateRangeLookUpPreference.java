/*
 * Lookup filter for a date range that pairs with the begin and end date pickers BillFilterManager
 * adds next to it under key_begin and key_end. The constructor attaches DateRangeChangeListener so
 * those pickers follow the selection. checkValueSafe validates the choice and any manual dates,
 * and getFilterValue packs the chosen code, its label and both dates into one FilterValue.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeLookUpPreference extends FilterLookUpPreference {

	public DateRangeLookUpPreference(Context context) {
		super(context);
		setOnPreferenceChangeListener(new DateRangeChangeListener(this));
	}

	/**
	 * Requires the companion picker to be registered with the card preference manager under this
	 * key.
	 */
	private String getBeginDate() {
		String key = getKey() + "_begin";
		FilterDatePreference preference = (FilterDatePreference) getCardPreferenceManager().findPreference(key);
		return preference.getValue();
	}

	private String getEndDate() {
		String key = getKey() + "_end";
		FilterDatePreference preference = (FilterDatePreference) getCardPreferenceManager().findPreference(key);
		return preference.getValue();
	}

	@Override
	public void bindData(String data) {
		// Without data from the config item, a built-in list of six ranges is used; its first
		// entry, code 0, is the manual range.
		String dateRangeData = TextUtils.isEmpty(data) ? "[0,自定义][1,今天][2,本周][3,本月][4,本年][5,全部]" : data;
		super.bindData(dateRangeData);
	}

	@Override
	public boolean checkValueSafe() {
		do {
			// With nothing selected the index is -1, and a "cannot be empty" toast is shown.
			int index = findIndexOfValue(getValue());
			if (index < 0) {
				MessageHelper.showShortToast(getContext(), String.format("%s不能为空", getTitle()));
				return false;
			}

			// Only index 0, the manual range, checks the dates. A begin day after the end day is
			// rejected, the same day for both passes, and if either string fails to parse the
			// order is not checked.
			switch (index) {
				case 0: {
					String begin = getBeginDate();
					String end = getEndDate();
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date beginDate = null;
					Date endDate = null;
					try {
						beginDate = simpleDateFormat.parse(begin);
						endDate = simpleDateFormat.parse(end);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (beginDate != null && endDate != null && beginDate.after(endDate)) {
						MessageHelper.showShortToast(getContext(), String.format("%s不符合，起始日期不能晚于结束日期", getTitle()));
						return false;
					}
				}
				break;
			}

		} while (false);

		return true;
	}

	@Override
	public int getFilterType() {
		return 1;
	}

	@Override
	public FilterValue getFilterValue() {
		FilterValue result = new FilterValue();
		result.key = getKey();
		result.name = getTitle().toString();
		result.type = getFilterType();
		// The array order is code, label, begin, end; both dates are null after a preset range is
		// chosen, because the listener clears them.
		result.value = new String[]{getValue(), getEntry().toString(), getBeginDate(), getEndDate()};
		return result;
	}
}
