package com.lorrenia.framework.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of byte data, such as the check value written after each media record.
 */
public class Digester {

    private final MessageDigest messageDigest;

    public Digester() {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }

    public byte[] digest(byte[] data) {
        return messageDigest.digest(data);
    }
}
