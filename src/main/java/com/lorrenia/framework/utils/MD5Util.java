package com.lorrenia.framework.utils;

/**
 * MD5 of text (UTF-8) as upper-case hex; see HashHelper.
 */
public class MD5Util {

    public String getMD5ofStr(String text) {
        return new HashHelper().hashString(text == null ? "" : text);
    }
}
