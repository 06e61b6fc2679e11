/*
 * Starts Glide image loads into ImageViews through GlideHelper, always passing App.INSTANCE as the
 * context. Every method prints and swallows exceptions instead of throwing, and most also catch
 * OutOfMemoryError and request a garbage collection.
 */
package com.lorrenia.live.giftanim;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片加载
 */
@Deprecated
public class ImageLoader {

    /**
     * Loads logo as a bitmap into a SimpleTarget and sets it on the view only when it is ready.
     * There is no placeholder, so the view keeps its old image until then.
     */
    public static void loadBitmap(final ImageView imageView, String logo) {
        try {
            GlideHelper.withContext(App.INSTANCE).asBitmap().load(logo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // After an OutOfMemoryError the stack trace is printed and a collection is requested;
            // nothing is shown.
            System.gc();
        }
    }

    /**
     * 加载普通图片
     */
    public static void loadImage(ImageView imageView, String url) {
        try {
            // Glide binds the load to the view, so the view shows whatever this request returns.
            GlideHelper.withContext(App.INSTANCE).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * 加载占位图图片
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholder) {
        try {
            // The same resource is used while loading and on failure, and dontAnimate turns off
            // the fade-in.
            GlideHelper.withContext(App.INSTANCE).load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * 模糊图片
     */
    public static void loadBlurredImage(String url, ImageView target, @DrawableRes int placeholder) {
        try {
            // An empty URL loads the placeholder resource itself, so the view still shows a
            // blurred image.
            if (TextUtils.isEmpty(url)) {
                GlideHelper.withContext(App.INSTANCE)
                        .load(placeholder)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new BlurTransformation(30, 2))
                        .into(target);
            } else {
                GlideHelper.withContext(App.INSTANCE)
                        .load(url)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new BlurTransformation(30, 2))
                        .into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
