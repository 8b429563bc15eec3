/*
 * Walks a copy of an item list forward one position at a time, starting before the first item, so
 * next() must be called before get(). Items can be flagged as updated at the current position and
 * collected afterwards.
 */
package com.welritor.erp.library.formula;

import java.util.ArrayList;
import java.util.List;

public class FormulaItemCursor {
    private final List<FormulaItem> mItems = new ArrayList<FormulaItem>();
    private int mCurrentPosition = -1;

    public FormulaItemCursor(List<FormulaItem> items) {
        mItems.clear();
        if (items != null && items.size() > 0) {
            // Only list references are copied, so flagging an item here also changes the caller's
            // object.
            mItems.addAll(items);
        }
    }


    public void changeUpdated(boolean updated) {
        // Outside the valid range, such as before the first next(), the call does nothing.
        if (mCurrentPosition >= 0 && mCurrentPosition < mItems.size()) {
            mItems.get(mCurrentPosition).setUpdated(updated);
        }
    }


    public FormulaItem get() {
        return mItems.get(mCurrentPosition);
    }

    protected int getCurrPosition() {
        return mCurrentPosition;
    }

    protected List<FormulaItem> getItems() {
        return mItems;
    }

    public List<FormulaItem> getUpdatedItems() {
        List<FormulaItem> updatedItems = new ArrayList<>();
        for (FormulaItem item : getItems()) {
            if (item.updated) {
                updatedItems.add(item);
            }
        }
        return updatedItems;
    }

    public boolean hasNext() {
        int count = (mItems == null) ? 0 : mItems.size();
        int position = mCurrentPosition + 1;
        return position < count;
    }

    public void next() {
        mCurrentPosition++;
    }
}
