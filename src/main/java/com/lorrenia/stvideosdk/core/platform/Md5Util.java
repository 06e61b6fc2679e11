/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or null if the
 * digest or charset is unavailable.
 */
package com.lorrenia.stvideosdk.core.platform;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String s) {
        byte[] res = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // A null input throws here instead of returning null.
            byte[] inputBytes = s.getBytes("utf-8");
            res = messageDigest.digest(inputBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // igonore sign value
        BigInteger bigInteger = new BigInteger(1, res);
        // Signum 1 above keeps the value positive, and %032x pads leading zeros, so a digest whose
        // first byte is 0x0f still prints "0f..." as 32 digits.
        return String.format("%032x", bigInteger);
    }
}
