/*
 * Registers a model loader so that a List model can load as an InputStream through
 * StringListLoaderFactory, and from there through AvatarFetcher.
 */
package com.lorrenia.glidesdk.load.avatar;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.util.List;

public class AvatarGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The raw cast is needed because the factory is typed for List<String> while the key is
        // the raw List class, so element types are not checked.
        registry.append(List.class, InputStream.class, (ModelLoaderFactory) new StringListLoaderFactory(context));
    }
}
