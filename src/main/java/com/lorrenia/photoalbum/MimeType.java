package com.lorrenia.photoalbum;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The media types the album can show and pick, each with its mime type name and file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),

    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    THREEGPP2("video/3gpp2", "3g2", "3gpp2"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    TS("video/mp2ts", "ts"),
    AVI("video/avi", "avi"),
    WMV("video/x-ms-wmv", "wmv"),
    FLV("video/x-flv", "flv");

    private final String mMimeTypeName;
    private final Set<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(extensions)));
    }

    public String getMimeTypeName() {
        return mMimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI, WMV, FLV);
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return GIF.mMimeTypeName.equals(mimeType);
    }

    /**
     * True when the item's mime type is this one, or, failing that, when the extension of its path
     * or uri is one of this type's extensions.
     */
    public boolean checkType(ContentResolver resolver, Uri uri, String mimeType, String path) {
        if (mMimeTypeName.equals(mimeType)) {
            return true;
        }
        if (uri != null && resolver != null && TextUtils.isEmpty(mimeType)) {
            try {
                String type = resolver.getType(uri);
                if (type != null) {
                    return mMimeTypeName.equals(type);
                }
            } catch (Exception ignore) {
            }
        }
        String name = path;
        if (TextUtils.isEmpty(name) && uri != null) {
            name = uri.toString();
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        if (TextUtils.isEmpty(extension)) {
            int dot = name.lastIndexOf('.');
            extension = dot >= 0 ? name.substring(dot + 1) : null;
        }
        return extension != null && mExtensions.contains(extension.toLowerCase(Locale.US));
    }
}
