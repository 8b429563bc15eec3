/*
 * Compares two character sequences alphabetically, ignoring case.
 */
package com.welritor.erp.library.config;

public class CharSequenceComparator {

    public static int compareIgnoreCase(CharSequence s1, CharSequence s2) {
        int n1 = s1.length();
        int n2 = s2.length();
        int min = (n1 < n2) ? n1 : n2;
        for (int i = 0, j = 0; i < min; i++, j++) {
            char c1 = Character.toLowerCase(s1.charAt(i));
            char c2 = Character.toLowerCase(s2.charAt(j));
            if (c1 != c2) {
                // At the first differing lower-cased char, the char difference is returned; "Ab"
                // against "aC" gives 'b' - 'c' = -1.
                return c1 - c2;
            }
        }
        // When one sequence is a prefix of the other, the shorter sorts first; "ab" against "abc"
        // gives 2 - 3 = -1.
        return n1 - n2;
    }
}
