package com.welritor.erp.extend.widget;

/**
 * One section of a CollectionView: an optional header row followed by itemCount items laid out
 * columnCount to a row. Items are numbered from startPosition, and that number is the position
 * the adapter is asked to bind. The type is the view type passed to the adapter for its items.
 */
public class SectionInfo {
    final int type;
    int startPosition;
    String title;
    boolean hasHeader;
    int columnCount = 1;
    int itemCount;

    public SectionInfo(int type) {
        this.type = type;
    }

    public SectionInfo setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public SectionInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SectionInfo setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        return this;
    }

    /**
     * Values below 1 lay the items out one to a row.
     */
    public SectionInfo setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public SectionInfo setItemCount(int itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    public void increaseItemCount() {
        itemCount++;
    }

    /**
     * Rows this section takes in the list: the header row, if any, and the item rows. For
     * example, 5 items in 2 columns under a header take 4 rows.
     */
    int getRowCount() {
        return (hasHeader ? 1 : 0) + (itemCount + columnCount - 1) / columnCount;
    }
}
