package com.welritor.erp.library.config;

import android.os.Bundle;

import java.util.HashMap;

public class QuoteColumnParser {

    /**
     * Copies the string entries of the quote-column bundle into a map; a null bundle gives an empty
     * map.
     */
    public static HashMap<String, String> parse(Bundle bundle) {
        HashMap<String, String> columns = new HashMap<String, String>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                columns.put(key, bundle.getString(key));
            }
        }
        return columns;
    }
}
