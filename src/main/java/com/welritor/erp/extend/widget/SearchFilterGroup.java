package com.welritor.erp.extend.widget;

/**
 * A group of items that share a key, shown as a section titled with the key. A new group holds
 * its first item; addItem counts each further one.
 */
public class SearchFilterGroup extends SectionInfo {
    private int layout;

    public SearchFilterGroup(int type) {
        super(type);
        setItemCount(1);
    }

    public SearchFilterGroup setIndex(int index) {
        setStartPosition(index);
        return this;
    }

    public SearchFilterGroup setKey(String key) {
        setTitle(key);
        return this;
    }

    public String getKey() {
        return getTitle();
    }

    /**
     * A collapsible group is one shown under its own header row.
     */
    public SearchFilterGroup setCollapsible(boolean collapsible) {
        setHasHeader(collapsible);
        return this;
    }

    public SearchFilterGroup setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    /**
     * Number of items side by side in a row.
     */
    public SearchFilterGroup setSpan(int span) {
        setColumnCount(span);
        return this;
    }

    public void addItem() {
        increaseItemCount();
    }
}
