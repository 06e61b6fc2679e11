package com.lorrenia.glidesdk.load.avatar;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.util.List;

public class AvatarGlideModule extends com.bumptech.glide.m.c {
    @Override
    public void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // This is registered for raw List, so every List model reaches StringListLoader. Elements
        // that are not strings fail with ClassCastException in the fetcher's loop.
        registry.d(List.class, InputStream.class, new StringListLoaderFactory(context));
    }
}
