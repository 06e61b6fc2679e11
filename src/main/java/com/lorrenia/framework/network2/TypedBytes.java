package com.lorrenia.framework.network2;

import l.v;

/**
 * 将字节写入
 */

public class TypedBytes {
    /**
     * The media type and bytes go into the request body exactly as set; nothing here checks them.
     */
    public v mediaType;
    public byte[] bytes;
}
