package com.lorrenia.quasato.ffmpeg.protocols;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.quasato.protocols.IStreamProtocol;

/**
 * Picks the stream protocol that ffmpeg reads a path through, from the path's prefix: assets:// and
 * content:// need the Context set by setAppContext (FFmpegService), anything else is a file path.
 */
public class STStreamProtocolFactory {

    /** Until setAppContext runs, asset and content protocols get a null Context and fail to open. */
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** Returns null for an empty path. */
    public static IStreamProtocol create(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("assets://")) {
            return new STAssetProtocol(appContext);
        }
        if (path.startsWith("content://")) {
            return new STContentProtocol(appContext);
        }
        return new STFileProtocol();
    }
}
