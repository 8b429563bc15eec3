/*
 * Sorts string keys in descending order by comparing the second key against the first; UserCache
 * uses it to order fields before signing.
 */
package com.welritor.erp.library.auth;

import java.util.Comparator;

final class ReverseKeyComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareReverse((String) lhs, (String) rhs);
    }

    public int compareReverse(String k1, String k2) {
        String k2Flip = k2;
        String k1Flip = k1;
        return k2Flip.compareTo(k1Flip);
    }
}
