/*
 * Pairs a media type with raw bytes to send as a request body.
 */
package com.lorrenia.framework.network2;

import okhttp3.MediaType;

/**
 * 将字节写入
 */

public class TypedBytes {
    public MediaType mediaType;
    public byte[] bytes;
}
