/*
 * Plugs OkHttp into Glide as the ModelLoader for GlideUrl models. The factory passes one shared
 * Call.Factory to every loader it builds. For each request, createLoadData first rewrites the URL
 * through ImageUrlResizer using the view width and options, then pairs that rewritten URL with an
 * OkHttpStreamFetcher that downloads it. handles accepts every URL unless a subclass overrides
 * isUrlSupported.
 */
package com.lorrenia.glidesdk.okhttp;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory callFactory;

    /**
     * The default factory for {@link OkHttpGlideUrlLoader}s.
     */
    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final Call.Factory callFactory;

        public OkHttpLoaderFactory(@NonNull Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader, but every loader uses the factory's same
            // Call.Factory, so they share its connection setup.
            return new OkHttpGlideUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public OkHttpGlideUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl glideUrl, int width, int height,
                                               @NonNull Options options) {
        // height is passed along but not used by the rewrite, which works on width only.
        return createLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(@NonNull GlideUrl glideUrl) {
        return isUrlSupported(glideUrl);
    }

    public LoadData<InputStream> createLoadData(@NonNull GlideUrl glideUrl, int width, int height,
                                                @NonNull Options options) {
        // Reassigning before building LoadData makes the rewritten URL both the cache key and the
        // fetched address, so different target widths are cached separately.
        glideUrl = ImageUrlResizer.buildGlideUrl(glideUrl, width, options);
        return new LoadData<>(glideUrl, new OkHttpStreamFetcher(callFactory, glideUrl));
    }

    /**
     * This method can be overridden to allow subclasses to add additional checks. By default, always returns true.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public boolean isUrlSupported(@NonNull GlideUrl url) {
        return true;
    }
}
