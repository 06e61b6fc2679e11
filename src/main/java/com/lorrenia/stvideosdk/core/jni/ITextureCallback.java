package com.lorrenia.stvideosdk.core.jni;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Called by the native filter code when an effect needs an image as a GL texture.
 */
public interface ITextureCallback {
    void actionCallback(int action, int textureId);

    Bitmap getBitmap(Context context, String path);

    int getImageTexture(String path);

    void recycleImageTexture(String path);
}
