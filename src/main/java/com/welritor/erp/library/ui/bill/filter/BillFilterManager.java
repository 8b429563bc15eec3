/*
 * Turns a bracketed filter expression from the server into preference widgets and later reads
 * their values back. loadFilters checks the guid and the expression, parseFilterItems splits the
 * expression into FilterConfigItem entries, and addPreferences creates one widget per entry on the
 * given screen. The parsed list is kept in filterItems. checkValuesSafe and getFilterValues walk
 * that list, look each widget up by key through the preference manager, and query only widgets
 * that implement IFilterPreference.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.bill.BillData;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.CardPreferenceScreen;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;
import com.welritor.erp.library.ui.card.filter.FilterLookUpPreference;
import com.welritor.erp.library.ui.card.filter.IFilterPreference;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillFilterManager {

	private String templateGuid;
	private String templateType;
	private BillData billData;

	CardPreferenceManager preferenceManager;
	/**
	 * Set only once loadFilters parses an expression; while it is null, checkValuesSafe returns
	 * true and getFilterValues returns an empty list.
	 */
	private List<FilterConfigItem> filterItems;

	public BillFilterManager(CardPreferenceManager preferenceManager) {
		this.preferenceManager = preferenceManager;
	}

	/**
	 * Type codes map to widgets: 1 becomes a category holding a range lookup plus begin and end
	 * date pickers, 2 a lookup list, 4 a select widget whose dialogs use the activity's fragment
	 * manager, 0 a single date picker, and any other code (e.g. 3) a text field. Type 1 items need
	 * two children, which parseFilterItem adds for that type.
	 */
	private void addPreferences(CardPreferenceScreen preferenceScreen, List<FilterConfigItem> items) {
		Context context = preferenceManager.getContext();
		for (FilterConfigItem item : items) {
			switch (item.type) {
				case 1: {
					CardPreferenceCategory category = new CardPreferenceCategory(context);
					category.setTitle(item.title);
					// The category gets a suffixed key so it does not collide with the range
					// lookup, which uses the bare key.
					category.setKey(item.key + "_group");
					preferenceScreen.addPreference(category);

					DateRangeLookUpPreference lookUpPreference = new DateRangeLookUpPreference(context);
					lookUpPreference.setTitle(item.title);
					lookUpPreference.setKey(item.key);
					lookUpPreference.bindData(item.value);
					category.addPreference(lookUpPreference);

					// The child keys end in _begin and _end, the suffixes DateRangeChangeListener
					// and DateRangeLookUpPreference use to find these pickers.
					FilterConfigItem from = item.children.get(0);
					FilterDatePreference fromDatePreference = new FilterDatePreference(context);
					fromDatePreference.setTitle(from.title);
					fromDatePreference.setKey(from.key);
					category.addPreference(fromDatePreference);

					FilterConfigItem to = item.children.get(1);
					FilterDatePreference toDatePreference = new FilterDatePreference(context);
					toDatePreference.setTitle(to.title);
					toDatePreference.setKey(to.key);
					category.addPreference(toDatePreference);

				}
				break;
				case 2: {
					FilterLookUpPreference lookUpPreference = new FilterLookUpPreference(context);
					lookUpPreference.setTitle(item.title);
					lookUpPreference.setKey(item.key);
					lookUpPreference.bindData(item.value);
					preferenceScreen.addPreference(lookUpPreference);
				}
				break;
				case 4: {
					BillFilterSelectPreference selectPreference = new BillFilterSelectPreference(preferenceManager.getActivity(), new FragmentManagerDelegate(this));
					selectPreference.setTitle(item.title);
					selectPreference.setKey(item.key);
					selectPreference.setDataSelectType(item.value);
					preferenceScreen.addPreference(selectPreference);
				}
				break;
				case 0: {
					FilterDatePreference textPreference = new FilterDatePreference(context);
					textPreference.setTitle(item.title);
					textPreference.setKey(item.key);
					preferenceScreen.addPreference(textPreference);
				}
				break;
				default: {
					BillFilterTextPreference textPreference = new BillFilterTextPreference(context);
					textPreference.setTitle(item.title);
					textPreference.setKey(item.key);
					textPreference.setDialogTitle(item.title);
					preferenceScreen.addPreference(textPreference);
				}
			}
		}
	}

	/**
	 * Each non-greedy [..] group becomes one item. For example, "[d,Date,1][n,Name,3]" gives item
	 * d of type 1 with children d_begin and d_end of type 0, then item n of type 3 with a null
	 * value. Text outside brackets is ignored, and an empty string gives an empty list.
	 */
	private List<FilterConfigItem> parseFilterItems(final String expr) {
		List<FilterConfigItem> filterConfigItems = new ArrayList<>();
		Pattern pattern = Pattern.compile("\\[(.*?)\\]");
		Matcher matcher = pattern.matcher(expr);
		while (matcher.find()) {
			FilterConfigItem item = parseFilterItem(matcher.group(1));
			filterConfigItems.add(item);
		}
		return filterConfigItems;
	}

	/**
	 * Fields are key,title,type[,value]. Fewer than three fields throws
	 * ArrayIndexOutOfBoundsException and a non-numeric type throws NumberFormatException;
	 * loadFilters catches both. Anything after a fourth comma is dropped from the value.
	 */
	private FilterConfigItem parseFilterItem(final String expr) {
		if (TextUtils.isEmpty(expr)) {
			// An empty group such as "[]" is rejected here, and loadFilters turns this into error
			// 2.
			throw new NullPointerException("过滤配置项为空");
		}
		String[] args = expr.split(",");
		String key = args[0];
		String title = args[1];
		int type = Integer.parseInt(args[2]);

		FilterConfigItem item;
		if (type == 1) {
			item = FilterConfigItem.create(key, title, type, null);
			item.addChild(FilterConfigItem.create(key + "_begin", "起始日期", 0, null));
			item.addChild(FilterConfigItem.create(key + "_end", "结束日期", 0, null));
		} else {
			String value = args.length >= 4 ? args[3] : null;
			item = FilterConfigItem.create(key, title, type, value);
		}

		return item;
	}

	/**
	 * Returns 0 on success, 1 for an empty expression, and 2 for a missing guid or a parse or
	 * build failure, which also toasts the exception. The do/while(false) lets each check break
	 * straight to the return.
	 */
	public int loadFilters(CardPreferenceScreen preferenceScreen, String templateGuid, String name, String express) {
		int error = 0;

		setTemplateGuid(templateGuid);

		do {
			if (StringHelper.isNullOrEmpty(templateGuid)) {
				error = 2;
				break;
			}

			if (StringHelper.isNullOrEmpty(express)) {
				error = 1;
				break;
			}
			try {
				filterItems = parseFilterItems(express);
				addPreferences(preferenceScreen, filterItems);
			} catch (Exception ex) {
				error = 2;
				MessageHelper.showShortToast(getContext(), ex.toString());
				break;
			}

		} while (false);

		return error;
	}

	protected Context getContext() {
		return preferenceManager.getContext();
	}

	protected CardPreference findPreference(String key) {
		return preferenceManager.findPreference(key);
	}

	public String getTemplateGuid() {
		return templateGuid;
	}

	protected void setTemplateGuid(String templateGuid) {
		this.templateGuid = templateGuid;
	}

	public String getTemplateType() {
		return templateType;
	}

	public BillData getBillData() {
		return billData;
	}

	/**
	 * Stops at the first widget that rejects its value; that widget shows its own message, as
	 * DateRangeLookUpPreference does.
	 */
	public boolean checkValuesSafe() {
		if (filterItems == null) {
			return true;
		}
		for (FilterConfigItem item : filterItems) {
			CardPreference preference = findPreference(item.key);
			if (preference instanceof IFilterPreference) {
				if (!((IFilterPreference) preference).checkValueSafe()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Values come out in expression order, and items whose widget is not an IFilterPreference are
	 * skipped, so the list can be shorter than filterItems. For type 1 only the range lookup is
	 * reported, and it carries the begin and end dates itself.
	 */
	public List<FilterValue> getFilterValues() {
		List<FilterValue> filters = new ArrayList<>();
		if (filterItems == null) {
			return filters;
		}
		for (FilterConfigItem item : filterItems) {
			CardPreference preference = findPreference(item.key);
			if (preference instanceof IFilterPreference) {
				filters.add(((IFilterPreference) preference).getFilterValue());
			}
		}
		return filters;
	}
}
