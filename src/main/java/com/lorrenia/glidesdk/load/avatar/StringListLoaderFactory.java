/*
 * Glide factory that makes a StringListLoader bound to the context given at registration.
 */
package com.lorrenia.glidesdk.load.avatar;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.List;

public class StringListLoaderFactory implements ModelLoaderFactory<List<String>, InputStream> {
    private final Context context;

    public StringListLoaderFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<List<String>, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        // Creates a fresh loader on each call; the loader holds only the context, so teardown has
        // nothing to release.
        return new StringListLoader(context);
    }

    @Override
    public void teardown() {

    }
}
