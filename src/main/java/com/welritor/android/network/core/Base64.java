package com.welritor.android.network.core;

import java.io.IOException;

/**
 * Standard Base64 on one line, as used in RCP headers and stored session data.
 */
public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * @throws IOException when the text is not Base64
     */
    public static byte[] decodeBase64(String text) throws IOException {
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
