package com.welritor.erp.library.ui.bill.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a bill filter expression "[key,title,type(,value)]"; a date range holds its begin and
 * end dates as children.
 */
class FilterConfigItem {
	String key;
	String title;
	int type;
	String value;
	final List<FilterConfigItem> children = new ArrayList<>();

	static FilterConfigItem create(String key, String title, int type, String value) {
		FilterConfigItem item = new FilterConfigItem();
		item.key = key;
		item.title = title;
		item.type = type;
		item.value = value;
		return item;
	}

	void addChild(FilterConfigItem child) {
		children.add(child);
	}
}
