package com.welritor.erp.library.message;

import com.welritor.erp.library.config.ItemFormatParser;

import java.util.List;

public class MessageUtils {

    /**
     * The config of a bill message in the item format, "[title][templateGuid][dataGuid]". Returns
     * the items, or null when there are fewer than three.
     */
    public static String[] parseConfig(String config) {
        List<String> items = ItemFormatParser.parse(config);
        return items.size() < 3 ? null : items.toArray(new String[items.size()]);
    }
}
