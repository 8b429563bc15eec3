/*
 * Computes the MD5 digest of a text's UTF-8 bytes and returns it raw, as lower-case hex, or as
 * Base64. The raw form is the one AESHelper uses as its key.
 */
package com.welritor.android.helper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 bytes of a text.
 */
public class MD5Helper {

    /**
     * Package-private; the result is always 16 bytes.
     */
    static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only rethrows unchecked for an
            // environment that does not.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 32 lower-case hex digits
     */
    public static String createMD5(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(text)) {
            // Lower case, two digits per byte: 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String createMD5Base64Str(String text) {
        // 16 bytes in Base64 make 24 characters, the last group holding one byte and so ending in
        // "==".
        return Base64Helper.encrypt(digest(text));
    }
}
