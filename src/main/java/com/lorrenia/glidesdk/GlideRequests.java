/*
 * Extends Glide's RequestManager so that every way of starting a request returns a GlideRequest
 * builder instead of a plain RequestBuilder. Each load and as override forwards to a named method
 * here, such as loadBitmap, loadString or asResource. Those named methods call the superclass
 * implementation and cast its result. The casts hold only while the superclass builds its builders
 * through as(), which is overridden to return GlideRequest. Any request options set on this
 * manager are first turned into a TracedRequestOptions.
 */
package com.lorrenia.glidesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {


    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // 设置的请求选项如果不是 TracedRequestOptions，先包装成 TracedRequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // An options object that is already a TracedRequestOptions is passed on as it is, so it is
        // never wrapped a second time.
        if (requestOptions instanceof TracedRequestOptions)
            super.setRequestOptions(requestOptions);
        else
            super.setRequestOptions(new TracedRequestOptions().applyOptions(requestOptions));
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> asResource(@NonNull Class<ResourceType> resourceClass) {
        // The as override delegates here, so every generic resource request made through this
        // manager is built on this path.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }


    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // The cast relies on the superclass building this builder through the overridden as(); it
        // only narrows the type and creates nothing new.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    public GlideRequest<File> asDownloadOnly() {
        // Maps onto the superclass downloadOnly, which gives a File request; only the method name
        // differs.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        // Calls super.load rather than load, because the load(Bitmap) override below forwards
        // here; calling it without super would recurse without end.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadObject(@Nullable Object bitmap) {
        // Takes any model, and the superclass picks a loader by the model's runtime type, so the
        // parameter name does not limit it to bitmaps; a List of path strings passed here reaches
        // the StringListLoader registered by AvatarGlideModule.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }


    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /** Same as loadString: callers across the app write loadUrl. */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUrl(@Nullable String url) {
        return loadString(url);
    }

    /** Same as loadResourceId: callers across the app write loadResource. */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    // 以下重写把 RequestManager 的方法转到返回 GlideRequest 的版本
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return asResource(resourceClass);
    }

    /**
     * Each load override below only forwards to its named counterpart, so changes in behaviour
     * belong in the named methods, not in these overrides.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return loadFile(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return loadObject(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return loadString(string);
    }


}
