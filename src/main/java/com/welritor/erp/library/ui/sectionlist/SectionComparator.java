/*
 * Orders Sections by ascending startPosition so setSections can assign list positions in order.
 * Any other element type fails the cast in compare.
 */
package com.welritor.erp.library.ui.sectionlist;

import java.util.Comparator;

class SectionComparator implements Comparator {
    final SectionedListAdapter owner;

    SectionComparator(SectionedListAdapter owner) {
        this.owner = owner;
    }

    public int compareSections(Section o1, Section o2) {
        return (o1.startPosition == o2.startPosition) ? 0 : ((o1.startPosition < o2.startPosition) ? -1 : 1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSections((Section) lhs, (Section) rhs);
    }

}
