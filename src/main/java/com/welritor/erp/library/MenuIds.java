/*
 * Holds seven named int identifiers, 2131623936 to 2131623942 in declaration order, six as inline
 * constants.
 */
package com.welritor.erp.library;

public final class MenuIds {
	public static final int menu_date_sort=2131623936;
	public static final int menu_favority=2131623937;
	public static final int menu_home=2131623938;
	public static final int menu_inventory_quantity;
	public static final int menu_main=2131623940;
	public static final int menu_report_desc = 2131623941;
	public static final int menu_report_extend = 2131623942;

	static {
		// 2131623939 fills the one value between menu_home and menu_main, so the run has no gaps.
		menu_inventory_quantity = 2131623939;
	}
}
