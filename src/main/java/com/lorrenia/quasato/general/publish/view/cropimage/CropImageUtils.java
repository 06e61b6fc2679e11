package com.lorrenia.quasato.general.publish.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes cropped images out.
 */
public final class CropImageUtils {

    private CropImageUtils() {
    }

    /**
     * Compresses bitmap into the file or content uri in the given format and quality; a failure to
     * open or write the destination is thrown.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality)
            throws IOException {
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("cannot write " + uri);
            }
        } finally {
            out.close();
        }
    }
}
