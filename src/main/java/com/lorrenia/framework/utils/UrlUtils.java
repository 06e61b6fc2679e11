package com.lorrenia.framework.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {
    /**
     * Any failure, such as malformed percent escapes, returns the argument unchanged instead of
     * throwing.
     */
    public static String decode(String encoded) {
        AppMethodBeat.i(64687);
        try {
            encoded = URLDecoder.decode(encoded, "UTF-8");
            AppMethodBeat.o(64687);
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(64687);
            return encoded;
        }
    }

    /**
     * Same contract as decode: on failure the input comes back as given.
     */
    public static String encode(String encoded) {
        AppMethodBeat.i(64680);
        try {
            encoded = URLEncoder.encode(encoded, "UTF-8");
            AppMethodBeat.o(64680);
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(64680);
            return encoded;
        }
    }

    /**
     * The "" prefix turns a null last segment into the text "null", so callers always get a
     * string. Query and fragment are never part of the segment.
     */
    private static String lastPathSegment(String url) {
        AppMethodBeat.i(64715);
        String segment = "" + Uri.parse(url).getLastPathSegment();
        AppMethodBeat.o(64715);
        return segment;
    }

    /**
     * Returns the lower-cased text after the last '.' (char 46) of the last segment. For example,
     * ".../Photo.JPG?x=1" gives "jpg", and a segment with no dot gives "".
     */
    public static String getExtension(String url) {
        AppMethodBeat.i(64710);
        String segment = lastPathSegment(url).toLowerCase();
        int pos = segment.lastIndexOf(46);
        // the upper bound is taken from the full url, not the segment
        if (pos <= -1 || pos >= url.length() + -1) {
            AppMethodBeat.o(64710);
            return "";
        }
        String extension = segment.substring(pos + 1);
        AppMethodBeat.o(64710);
        return extension;
    }

    /**
     * Case-insensitive and blind to the query, e.g. ".../anim.GIF?v=2" counts as a gif.
     */
    public static boolean isGif(String url) {
        AppMethodBeat.i(64704);
        boolean endsWith = lastPathSegment(url).toLowerCase().endsWith(".gif");
        AppMethodBeat.o(64704);
        return endsWith;
    }

    public static boolean isImage(String url) {
        AppMethodBeat.i(64696);
        if (isStaticImage(url) || isGif(url)) {
            AppMethodBeat.o(64696);
            return true;
        }
        AppMethodBeat.o(64696);
        return false;
    }

    public static boolean isStaticImage(String url) {
        AppMethodBeat.i(64700);
        url = lastPathSegment(url).toLowerCase();
        boolean isImage = url.endsWith(".webp") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg");
        AppMethodBeat.o(64700);
        return isImage;
    }

    public static boolean isHttpUrl(String url) {
        AppMethodBeat.i(64693);
        boolean result = false;
        if (url == null) {
            AppMethodBeat.o(64693);
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            result = true;
        }
        AppMethodBeat.o(64693);
        return result;
    }

    public static boolean isVideo(String url) {
        AppMethodBeat.i(64706);
        url = lastPathSegment(url).toLowerCase();
        boolean isVideoFile = url.endsWith(".mp4") || url.endsWith(".flv") || url.endsWith(".mov") || url.endsWith(".avi");
        AppMethodBeat.o(64706);
        return isVideoFile;
    }

    /**
     * Every "key=" run that starts the source or follows '?' or '&', up to the next '&', becomes
     * "key=value", e.g. "a=1&b=2" with key "b" and
     * value "9" gives "a=1&b=9". Key is used as a regex and value as its replacement string. An
     * empty source or key returns source.
     */
    public static String replaceQueryParam(String source, String key, String value) {
        AppMethodBeat.i(64720);
        if (TextUtils.isEmpty(source)) {
            AppMethodBeat.o(64720);
            return source;
        } else if (TextUtils.isEmpty(key)) {
            AppMethodBeat.o(64720);
            return source;
        } else {
            String newSource = source.replaceAll("(?<![^?&])(" + key + "=[^&]*)", key + "=" + value);
            AppMethodBeat.o(64720);
            return newSource;
        }
    }
}
