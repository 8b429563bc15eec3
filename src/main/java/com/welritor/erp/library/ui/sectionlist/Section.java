/*
 * One header: startPosition indexes the wrapped data, and setSections sets listPosition in the
 * combined list.
 */
package com.welritor.erp.library.ui.sectionlist;

public class Section {
    public int listPosition;
    public int startPosition;
    public CharSequence title;

    public Section(int offset, CharSequence text) {
        startPosition = offset;
        title = text;
    }
}
