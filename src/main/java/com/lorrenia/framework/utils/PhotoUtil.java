package com.lorrenia.framework.utils;

import android.app.Activity;

/**
 * Taking and picking photos; the work is done by MediaFileUtils.
 */
public class PhotoUtil {

    /** Opens the camera (after the permission) and returns the path the photo will be saved to. */
    public static String chooseCameraSafe(Activity activity) {
        return MediaFileUtils.captureImageToFile(activity);
    }

    public static void pickImageFromGallery(Activity activity) {
        MediaFileUtils.pickImageFromGallery(activity);
    }
}
