/*
 * Pairs a tab's title with the FragmentProvider that supplies its content; create fills both
 * fields.
 */
package com.welritor.erp.library.ui.bill.tab;

public class TabItem {
    // 标题
    public String title;
    public FragmentProvider provider;

    public TabItem() {
    }

    public static TabItem create(String aTitle, FragmentProvider aProvider) {
        TabItem tab = new TabItem();
        tab.title = aTitle;
        tab.provider = aProvider;
        return tab;
    }
}
