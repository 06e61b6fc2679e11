package com.lorrenia.framework.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 of text as upper-case hex, as request signatures use it.
 */
public class HashHelper {

    /** MD5 of the text encoded with the named charset. */
    public String hash(String text, String charsetName) {
        return hex(md5(text.getBytes(Charset.forName(charsetName))));
    }

    /** MD5 of the text encoded as UTF-8. */
    public String hashString(String text) {
        return hex(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return builder.toString();
    }
}
