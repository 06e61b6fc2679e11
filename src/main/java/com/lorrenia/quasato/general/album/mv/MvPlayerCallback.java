package com.lorrenia.quasato.general.album.mv;

import android.graphics.drawable.Drawable;

/**
 * What a slideshow player asks of its host: the picture of an album photo, by its path.
 */
public interface MvPlayerCallback {
    Drawable loadDrawable(String imagePath);
}
