/*
 * Holds four int identifiers, 2131034112 to 2131034115 in declaration order; only
 * gs_accessory_filter is a compile-time constant.
 */
package com.welritor.erp.library;

public final class XmlIds {
	public static final int database_setting;
	public static final int gs_accessory_filter =2131034113;
	public static final int newwork_preference;
	public static final int pref_item_system_normal;

	static {
		database_setting = 2131034112;
		newwork_preference = 2131034114;
		pref_item_system_normal = 2131034115;
	}
}
