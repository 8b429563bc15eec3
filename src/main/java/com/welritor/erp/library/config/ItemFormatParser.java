package com.welritor.erp.library.config;

import android.text.TextUtils;

import com.welritor.erp.library.ui.StringListPair;
import com.welritor.erp.library.ui.span.CellFormatter;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the item format the server uses in configs: each item is written in square brackets, and
 * text outside the brackets is not part of any item. "[A,B][C]" holds the items "A,B" and "C";
 * "HEAD[1,3]" holds "1,3".
 */
public class ItemFormatParser {

    /**
     * The bracketed items in order; an empty pair "[]" gives an empty item. Null or empty text
     * gives an empty list.
     */
    public static ArrayList<String> parse(String text) {
        ArrayList<String> items = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return items;
        }
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start + 1);
            if (end < 0) {
                break;
            }
            items.add(text.substring(start + 1, end));
            start = text.indexOf('[', end + 1);
        }
        return items;
    }

    public static String[] parseItems(String text) {
        List<String> items = parse(text);
        return items.toArray(new String[items.size()]);
    }

    public static List<String> parseToList(String text) {
        return parse(text);
    }

    /**
     * The column names a template refers to as "[COLUMN]", e.g. "价格:[PRICE]" gives PRICE.
     */
    public static List<String> parseColumnNames(String text) {
        return parse(text);
    }

    /**
     * Each item split on ",": "[T1,T2][NAME]" gives {T1,T2} and {NAME}.
     */
    public static List<String[]> parseRows(String text) {
        List<String[]> rows = new ArrayList<String[]>();
        for (String item : parse(text)) {
            rows.add(item.split(","));
        }
        return rows;
    }

    /**
     * Each item is split at its first separator into key and value: "[0,否][1,是]" gives 0=否 and
     * 1=是. Items without the separator are skipped.
     */
    public static HashMap<String, String> parseMap(String text, String separator) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String item : parse(text)) {
            int index = item.indexOf(separator);
            if (index >= 0) {
                map.put(item.substring(0, index), item.substring(index + separator.length()));
            }
        }
        return map;
    }

    public static HashMap<String, String> parseToMap(String text, String separator) {
        return parseMap(text, separator);
    }

    /**
     * Title columns (first) and subtitle columns (second) of a data-select row: the first two
     * items of the table's ITEMFORMAT, or without one the first two columns not marked HIDDEN.
     */
    public static StringListPair parse(RCPDataTable table) {
        List<String[]> formats = CellFormatter.getItemFormats(table);
        if (formats.isEmpty()) {
            formats = CellFormatter.getVisibleColumnNames(table);
        }
        List<String> first = formats.size() > 0 ? Arrays.asList(formats.get(0)) : null;
        List<String> second = formats.size() > 1 ? Arrays.asList(formats.get(1)) : null;
        return new StringListPair(first, second);
    }
}
