/*
 * Sort key for card preferences that orders by title, then by order, then by priority.
 */
package com.welritor.erp.library.ui.card;

class CardPreferenceSortKey implements Comparable {
    int order;
    int priority;
    String title;

    CardPreferenceSortKey() {
    }

    public int compareWith(CardPreferenceSortKey that) {
        // Title decides first; a null title on either key makes compareTo throw.
        int c = this.title.compareTo(that.title);
        if (c != 0) {
            return c;
        }
        if (this.order != that.order) {
            return this.order - that.order;
        }
        if (this.priority == that.priority) {
            return 0;
        }
        return this.priority - that.priority;
    }

    /**
     * Throws ClassCastException when the argument is not a CardPreferenceSortKey.
     */
    public int compareTo(Object o) {
        return compareWith((CardPreferenceSortKey) o);
    }
}
