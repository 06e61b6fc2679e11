/*
 * Hashes a varargs list with Objects.hash from KitKat on and Arrays.hashCode before it. Both give
 * the same value for the same array.
 */
package com.lorrenia.framework.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Java 哈希函数相关工具类
 */

public class HashUtils {
    /**
     * Objects.hash hashCode 函数。
     *
     * @param hashArray 哈希参数列表
     */
    public static int hash(Object... hashArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(hashArray);
        } else {
            return Arrays.hashCode(hashArray);
        }
    }
}
