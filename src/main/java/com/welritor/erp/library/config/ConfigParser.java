package com.welritor.erp.library.config;

public class ConfigParser {

    /**
     * The text form of the value as an int; null, empty or non-numeric text gives 0. "2.0" gives 2.
     */
    public static int parseInt(Object value) {
        String text = ValueFormatter.toText(value).trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException ignore) {
                return 0;
            }
        }
    }
}
