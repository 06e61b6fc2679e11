/*
 * Glide model loader that accepts a non-empty list of path strings and hands each load to an
 * AvatarFetcher at the requested size.
 */
package com.lorrenia.glidesdk.load.avatar;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.List;

public class StringListLoader implements ModelLoader<List<String>, InputStream> {
    private final Context context;

    public StringListLoader(Context context) {
        this.context = context;
    }


    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull List<String> strings, int width, int height, @NonNull Options options) {
        // The cache key is the list itself, so lists with the same paths in the same order share
        // cached results, and any change in order gives a new key.
        return new LoadData<>(new ObjectKey(strings), new AvatarFetcher(context, strings, width, height));
    }

    @Override
    public boolean handles(@NonNull List<String> strings) {
        // An empty list is declined here and so never reaches AvatarFetcher.
        return hasItems(strings);
    }

    public boolean hasItems(@NonNull List<String> strings) {
        return !strings.isEmpty();
    }
}
