/*
 * Checks whether a path ends in .data, ignoring case; a null or empty path gives false.
 */
package com.lorrenia.quasato.general.recorder.audio;

import android.text.TextUtils;

public class AudioFileUtils {

    /**
     *  根据地址后缀是否为.data 来判断是否是加密后文件
     */
    public static boolean isDataFile(String path) {
        return !(path == null || TextUtils.isEmpty(path)) && path.toLowerCase().endsWith(".data");
    }
}
