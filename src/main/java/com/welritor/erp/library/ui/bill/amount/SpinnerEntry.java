package com.welritor.erp.library.ui.bill.amount;

/**
 * One entry of an amount spinner: the caption shown and the column it selects (none for the
 * leading "no amount" entry).
 */
public class SpinnerEntry {
    private final String title;
    private final String value;

    public SpinnerEntry(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public boolean hasValue() {
        return value != null && value.length() > 0;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return title;
    }
}
