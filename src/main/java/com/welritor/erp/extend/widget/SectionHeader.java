package com.welritor.erp.extend.widget;

/**
 * A section described by its header: the title shown, the first item's position and the count
 * of items under it.
 */
public class SectionHeader extends SectionInfo {
    private int level;

    public SectionHeader(int type) {
        super(type);
    }

    public SectionHeader setFirstPosition(int firstPosition) {
        setStartPosition(firstPosition);
        return this;
    }

    @Override
    public SectionHeader setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public SectionHeader setShowHeader(boolean showHeader) {
        setHasHeader(showHeader);
        return this;
    }

    /**
     * Depth of the header among nested headers.
     */
    public SectionHeader setLevel(int level) {
        this.level = level;
        return this;
    }

    public SectionHeader setCount(int count) {
        setItemCount(count);
        return this;
    }

    public void increaseCount() {
        increaseItemCount();
    }
}
