/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding, either as raw bytes or
 * as hex text. Every call builds a fresh Cipher in doFinal and derives the key again from
 * MD5Helper.digest, so no state is shared between calls. The hex pair encryptToHex and
 * decrypt(String, String) is the raw pair wrapped in byte-to-hex conversion.
 */
package com.welritor.android.helper;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 of UTF-8 text; the key is the MD5 of the key text (the device id where stored data is
 * bound to the device).
 */
public class AESHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static byte[] doFinal(int mode, String key, byte[] content) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // A new Cipher per call, because Cipher objects are not safe to share between threads.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // An MD5 digest is always 16 bytes, so the key is 128-bit whatever the length of the key
        // text.
        cipher.init(mode, new SecretKeySpec(MD5Helper.digest(key), "AES"));
        return cipher.doFinal(content);
    }

    public static byte[] encrypt(String key, String content) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // PKCS5 padding rounds the output up to the next multiple of 16 bytes: 5 bytes of text
        // give 16, and exactly 16 give 32.
        return doFinal(Cipher.ENCRYPT_MODE, key, content.getBytes(UTF8));
    }

    public static String decrypt(String key, byte[] content) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // A wrong key or damaged input usually ends in BadPaddingException when the padding is
        // stripped.
        return new String(doFinal(Cipher.DECRYPT_MODE, key, content), UTF8);
    }

    /**
     * @return the cipher text as upper-case hex digits
     */
    public static String encryptToHex(String key, String content) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        StringBuilder sb = new StringBuilder();
        for (byte b : encrypt(key, content)) {
            // Masking turns the signed byte into 0..255, so a byte of -1 prints as FF; each byte
            // gives two digits, and 32 bytes of cipher text give 64 characters.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Reverses encryptToHex.
     */
    public static String decrypt(String key, String hexContent) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Two hex digits per byte, so an odd trailing digit is left out by the integer division.
        byte[] content = new byte[hexContent.length() / 2];
        for (int i = 0; i < content.length; i++) {
            // Base 16 parsing accepts either letter case; "FF" gives 255, which the cast stores as
            // -1, and a non-hex pair throws an unchecked NumberFormatException.
            content[i] = (byte) Integer.parseInt(hexContent.substring(i * 2, i * 2 + 2), 16);
        }
        return decrypt(key, content);
    }
}
