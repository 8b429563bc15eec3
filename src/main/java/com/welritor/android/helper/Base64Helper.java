package com.welritor.android.helper;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Standard Base64 on one line.
 */
public class Base64Helper {

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decrypt(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * Base64 of the UTF-8 bytes of the text.
     */
    public static String createBase64Str(String text) {
        return encrypt(text.getBytes(Charset.forName("UTF-8")));
    }
}
