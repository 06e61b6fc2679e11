package com.lorrenia.framework.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes saved media files show up in the gallery.
 */
public class MediaStoreUtils {

    /** Has the media scanner add the file to MediaStore (in the background). */
    public static void insertToMediaStore(Context context, String path) {
        if (context == null || path == null || path.isEmpty()) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
