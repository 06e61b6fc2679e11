/*
 * Stream helpers that absorb failures and report them through return values: a boolean for closing
 * and -1 for a failed copy.
 */
package com.lorrenia.framework.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO 工具类
 */

public class IoUtils {
    /**
     * 关闭流
     *
     * @param closeable 需要关闭的对象
     * @return 关闭结果
     */
    public static boolean closeQuietly(@Nullable Closeable closeable) {
        // A null input and a failing close both return false, so false alone doesn't tell whether
        // anything was open.
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * stream copy
     *
     * @param from 输入流
     * @param to   输出流
     * @return 从输入复制到输出流的字节数
     */
    public static long copy(@NonNull InputStream from, @NonNull OutputStream to) {
        long count = 0;
        int n;
        byte[] buffer = new byte[8192];
        try {
            // Copying stops at any read count of zero or less. Neither stream is flushed or closed
            // here, which stays the caller's job.
            while ((n = from.read(buffer)) > 0) {
                to.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            return -1;
        }
    }
}
