package com.welritor.erp.library.config;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups words under their initial letter: a Latin letter stands for itself (upper-cased), a
 * common Chinese character for the initial of its pinyin, read from its GB2312 position. Anything
 * else goes under '#'.
 */
public class WordIndexer {

    /**
     * GB2312 positions (area * 100 + place) where the characters of each initial begin; the last
     * entry ends the Z block.
     */
    private static final int[] INITIAL_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * Each group keeps the order of the given list.
     */
    public static <T extends WordProvider> HashMap<Character, List<T>> groupByInitial(List<T> items) {
        ToStringConverter<WordProvider> converter = new WordExtractor();
        HashMap<Character, List<T>> groups = new HashMap<Character, List<T>>();
        for (T item : items) {
            Character initial = getInitial(converter.extractWord(item));
            List<T> group = groups.get(initial);
            if (group == null) {
                group = new ArrayList<T>();
                groups.put(initial, group);
            }
            group.add(item);
        }
        return groups;
    }

    static char getInitial(String word) {
        if (TextUtils.isEmpty(word)) {
            return '#';
        }
        char c = word.trim().isEmpty() ? '#' : word.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        if (c >= 0x4E00 && c <= 0x9FA5) {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length == 2) {
                int position = ((bytes[0] & 0xFF) - 160) * 100 + ((bytes[1] & 0xFF) - 160);
                for (int i = 0; i < INITIALS.length; i++) {
                    if (position >= INITIAL_STARTS[i] && position < INITIAL_STARTS[i + 1]) {
                        return INITIALS[i];
                    }
                }
            }
        }
        return '#';
    }
}
