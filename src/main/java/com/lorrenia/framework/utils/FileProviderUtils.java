package com.lorrenia.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// addresses for the app's files, served by the androidx FileProvider that the
 * manifest declares with the authority "<package>.fileprovider".
 */
public class FileProviderUtils {

    /** The FileProvider authority, as image pickers and cameras need it. */
    public static String getFileProviderPath(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static String getCacheUri(Context context) {
        return getFileProviderPath(context);
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getFileProviderPath(context), file);
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    /** An android.resource:// address of a resource of this app. */
    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }

    public static Uri getDrawableUri(Context context, int drawableId) {
        return getResourceUri(context, drawableId);
    }
}
