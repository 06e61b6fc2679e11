/*
 * Holds a mutable static default media type, initially "video".
 */
package com.lorrenia.quasato;

import com.lorrenia.framework.utils.PlaceholderUtils;

public class MediaTypeConfig extends PlaceholderUtils {

    public static String defaultType = "video";
}
