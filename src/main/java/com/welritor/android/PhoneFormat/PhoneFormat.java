package com.welritor.android.PhoneFormat;

/**
 * Formats phone numbers for display under a default country calling code. Mainland China (86)
 * mobile numbers are grouped 3-4-4; numbers it has no rule for are returned as given.
 */
public class PhoneFormat {

    private static volatile PhoneFormat instance;

    private String defaultCallingCode;

    public static PhoneFormat getInstance() {
        PhoneFormat localInstance = instance;
        if (localInstance == null) {
            synchronized (PhoneFormat.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PhoneFormat();
                }
            }
        }
        return localInstance;
    }

    /**
     * The digits of the string, in order; null gives "".
     */
    public static String stripExceptNumbers(String str) {
        StringBuilder res = new StringBuilder();
        if (str == null) {
            return res.toString();
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                res.append(c);
            }
        }
        return res.toString();
    }

    /**
     * Sets the calling code that numbers without one are read under, for example "86".
     */
    public void init(String callingCode) {
        defaultCallingCode = callingCode;
    }

    public String format(String orig) {
        if (orig == null) {
            return null;
        }
        String digits = stripExceptNumbers(orig);
        String callingCode = defaultCallingCode;
        boolean international = orig.trim().startsWith("+");
        if (international || (callingCode != null && digits.length() > 11 && digits.startsWith(callingCode))) {
            if (callingCode == null || !digits.startsWith(callingCode)) {
                return orig;
            }
            String national = formatNational(callingCode, digits.substring(callingCode.length()));
            return national == null ? orig : "+" + callingCode + " " + national;
        }
        String national = formatNational(callingCode, digits);
        return national == null ? orig : national;
    }

    private static String formatNational(String callingCode, String digits) {
        if ("86".equals(callingCode) && digits.length() == 11 && digits.charAt(0) == '1') {
            return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
        }
        return null;
    }
}
