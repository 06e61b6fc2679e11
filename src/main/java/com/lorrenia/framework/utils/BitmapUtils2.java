/*
 * Static bitmap helpers for an Android app: decoding images from files, raw resources and streams
 * with downsampling, scaling, cropping, blurring, tinting, rounding corners, overlaying, capturing
 * views or an activity window, and encoding to PNG/JPEG bytes, Base64 or a file. Methods that call
 * AppMethodBeat.i pair it with AppMethodBeat.o under the same id on each return path. Many create
 * and decode paths catch OutOfMemoryError, call System.gc() and retry once. The decode methods
 * then fall back to a 1x1 ALPHA_8 bitmap rather than null. decodeFileScaled depends on
 * computeSampleSize, which builds on computeInitialSampleSize, and shrinkToMax and centerCrop
 * recycle their input when they return a new bitmap.
 */
package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.util.Base64;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2 {

    /**
     * Encodes the whole image as PNG into memory; PNG is lossless, so the quality value 100 has no
     * effect on the output.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        AppMethodBeat.i(64041);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        IoUtils.closeQuietly(stream);
        AppMethodBeat.o(64041);
        return bytes;
    }

    /**
     * Scales so that the longer side equals maxSize while keeping the aspect ratio. For example,
     * 4000x3000 with maxSize 1000 gives scale 0.25 and a 1000x750 result. Null input returns null.
     * An image already within maxSize, or a scale that runs out of memory, returns origin itself.
     */
    public static Bitmap shrinkToMax(Bitmap origin, int maxSize) {
        AppMethodBeat.i(64030);
        Bitmap ret = null;
        if (origin == null) {
            AppMethodBeat.o(64030);
            return null;
        } else {
            int width = origin.getWidth();
            int height = origin.getHeight();
            int longSide;
            if (width > height) {
                longSide = width;
            } else {
                longSide = height;
            }

            if (longSide <= maxSize) {
                AppMethodBeat.o(64030);
                return origin;
            } else {
                // The float cast keeps the ratio fractional; integer division would give 0 here,
                // because maxSize < longSide.
                float scale = (float) maxSize / (float) longSide;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                try {
                    ret = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // The original is recycled only when a scaled copy was created.
                if (ret != null) {
                    recycleBitmap(origin);
                    AppMethodBeat.o(64030);
                    return ret;
                } else {
                    AppMethodBeat.o(64030);
                    return origin;
                }
            }
        }
    }

    public static Drawable toDrawable(Bitmap origin) {
        AppMethodBeat.i(64020);
        // Built without a Resources object, so the drawable does not take its density from the
        // app's resources.
        BitmapDrawable ret = new BitmapDrawable(origin);
        AppMethodBeat.o(64020);
        return ret;
    }

    /**
     * Draws the bitmap reduced by the integer factor scale onto a new bitmap, then blurs that copy
     * and returns it at the reduced size. For example, 1080x1920 with scale 4 gives a 270x480
     * result. scale must be at least 1 and no larger than either side. Otherwise the division or
     * createBitmap throws, and that error is not caught. Returns null only when memory runs out
     * before ret is assigned.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius, int scale, Config outputConfig) {
        AppMethodBeat.i(64076);
        Bitmap ret = null;

        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Integer division drops the remainder: a 1001-wide source at scale 4 gives 250
            // columns, so up to scale-1 edge pixels are cut off.
            ret = Bitmap.createBitmap(w / scale, h / scale, outputConfig);
            Canvas canvas = new Canvas(ret);
            float scaleFactor = 1.0F / (float) scale;
            canvas.scale(scaleFactor, scaleFactor);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale instead of sampling nearest pixels, which
            // reduces aliasing before the blur.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            // The 25 threshold matches the largest radius RenderScript's intrinsic blur accepts,
            // so larger radii go straight to StackBlur.
            if (radius > 25) {
                try {
                    // If StackBlur throws, the catch leaves ret as the downscaled but unblurred
                    // bitmap.
                    ret = StackBlur.blur(ret, radius, true);
                } catch (Exception e) {
                    ;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // RenderScript blurs the bitmap in place; fall back to the stack blur on failure.
                try {
                    BlurUtils.blurBitmap(context, ret, radius);
                } catch (RSRuntimeException e) {
                    ret = StackBlur.blur(ret, radius, true);
                }
            } else {
                try {
                    ret = StackBlur.blur(ret, radius, true);
                } catch (Exception e) {
                    ;
                }
            }
        } catch (OutOfMemoryError e) {
            // ret may still hold the unblurred downscaled bitmap if memory ran out after it was
            // created.
            System.gc();
            e.printStackTrace();
        }
        AppMethodBeat.o(64076);
        return ret;
    }

    /**
     * Finds a decode sample size. lowerBound is the smallest factor that keeps the pixel count
     * within maxNumOfPixels, and upperBound is the largest factor that keeps both sides at least
     * minSideLength. Passing -1 turns off either limit.
     */
    private static int computeInitialSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        AppMethodBeat.i(64110);
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // Example: 4000x3000 with maxNumOfPixels 1,000,000 gives ceil(sqrt(12)) = ceil(3.46) = 4.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        // When the two limits conflict, the pixel budget wins over the minimum side length.
        if (upperBound < lowerBound) {
            AppMethodBeat.o(64110);
            return lowerBound;
        } else {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                AppMethodBeat.o(64110);
                return 1;
            } else if (minSideLength == -1) {
                AppMethodBeat.o(64110);
                return lowerBound;
            } else {
                AppMethodBeat.o(64110);
                return upperBound;
            }
        }
    }

    /**
     * Rounds the initial size up to a power of two when it is at most 8, because BitmapFactory
     * rounds inSampleSize down to a power of two. Above 8 it rounds up to a multiple of 8. For
     * example, 3 becomes 4, 5 becomes 8, 9 becomes 16 and 20 becomes 24.
     */
    private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        AppMethodBeat.i(64112);
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        AppMethodBeat.o(64112);
        return roundedSize;
    }

    /**
     * Null or recycled sources, out-of-memory on both attempts, and any other exception (such as a
     * region outside src) all end with the 1x1 placeholder, so the result is never null.
     */
    public static Bitmap createSafeBitmap(Bitmap src, int x, int y, int width, int height, Matrix m, boolean filter) {
        AppMethodBeat.i(64120);
        Bitmap ret = null;
        if (src != null && !src.isRecycled()) {
            try {
                ret = Bitmap.createBitmap(src, x, y, width, height, m, filter);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    ret = Bitmap.createBitmap(src, x, y, width, height, m, filter);
                } catch (OutOfMemoryError e1) {
                    ;
                }
            } catch (Exception e) {
                ;
            }
        }
        if (ret == null) {
            ret = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }
        AppMethodBeat.o(64120);
        return ret;
    }

    /**
     * Uses the view's current laid-out size without translating for scroll. A view that has not
     * been laid out (zero size) makes createBitmap throw.
     */
    public static Bitmap viewToBitmap(View v) {
        AppMethodBeat.i(64203);
        Bitmap ret = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
        Canvas c = new Canvas(ret);
        v.draw(c);
        AppMethodBeat.o(64203);
        return ret;
    }

    /**
     * Cuts out the largest centered region with aspect targetW:targetH, with no scaling. For
     * example, 1000x800 with target 100x200 gives cropW 400 at x 300. A crop that does not fit the
     * source (for example 100x1000 with target 100x200 needs cropW 500) makes createBitmap throw,
     * and src is returned uncropped.
     */
    public static Bitmap centerCrop(Bitmap src, int targetW, int targetH) {
        AppMethodBeat.i(64196);
        Bitmap ret;
        Bitmap result;
        try {
            int width = src.getWidth();
            int height = src.getHeight();

            int x, y, cropH, cropW;
            if (targetW < targetH) {
                cropW = (int) ((float) height * ((float) targetW / (float) targetH));
                cropH = height;
                x = (width - cropW) / 2;
                y = 0;
            } else {
                cropH = (int) ((float) width * ((float) targetH / (float) targetW));
                cropW = width;
                y = (height - cropH) / 2;
                x = 0;
            }

            ret = Bitmap.createBitmap(src, x, y, cropW, cropH);
            if (ret == null) {
                result = src;
            } else {
                // createBitmap can hand back src itself when the region covers the whole bitmap,
                // so src is recycled only when it differs; this keeps the returned bitmap usable.
                if (ret != src) {
                    src.recycle();
                }
                result = ret;
            }
        } catch (Exception e) {
            result = src;
        }
        AppMethodBeat.o(64196);
        return result;
    }

    /**
     * A missing file, or a failure to open or close the stream, ends with the 1x1 placeholder.
     * Pixels decode as RGB_565 through decodeStreamSafe.
     */
    public static Bitmap loadBitmapFromPath(String path) {
        AppMethodBeat.i(64127);
        Bitmap ret = null;
        if (!FileUtils.fileExists(path)) {
            ;
        } else {
            InputStream stream = null;

            try {
                try {
                    stream = FileUtils.openFileInputStream(path);
                    ret = decodeStreamSafe(stream);
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ret == null) {
            ret = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }
        AppMethodBeat.o(64127);
        return ret;
    }

    /**
     * Decodes with the caller's sampleSize as given. For example, 2 turns 4000x3000 into
     * 2000x1500.
     */
    public static Bitmap decodeFileSampled(String pathName, int sampleSize) {
        AppMethodBeat.i(64131);
        Bitmap ret = null;
        if (!FileUtils.fileExists(pathName)) {
            ;
        } else {
            Options opts = new Options();
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;

            try {
                ret = BitmapFactory.decodeFile(pathName, opts);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    ret = BitmapFactory.decodeFile(pathName, opts);
                } catch (OutOfMemoryError outOfMemoryError) {
                    ;
                }
            } catch (Exception e) {
                ;
            }
        }

        if (ret == null) {
            ret = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }
        AppMethodBeat.o(64131);
        return ret;
    }

    /**
     * Works in two passes. A bounds-only decode fills outWidth and outHeight without allocating
     * pixels, then the real decode runs with a sample size chosen so the result is near
     * targetWidth*targetHeight pixels. For example, 4000x3000 with target 1000x1000 gives sample
     * size 4 and a 1000x750 bitmap.
     */
    public static Bitmap decodeFileScaled(String pathName, int targetWidth, int targetHeight) {
        AppMethodBeat.i(64135);
        Bitmap target = null;
        if (!FileUtils.fileExists(pathName)) {
            ;
        } else {
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, opts);
            int sampleSize = computeSampleSize(opts, -1, targetWidth * targetHeight);
            opts.inSampleSize = sampleSize;
            // The flag must be cleared, or the second decode would again return only bounds and no
            // bitmap.
            opts.inJustDecodeBounds = false;

            try {
                target = BitmapFactory.decodeFile(pathName, opts);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    target = BitmapFactory.decodeFile(pathName, opts);
                } catch (OutOfMemoryError outOfMemoryError) {
                    ;
                }
            } catch (Exception e) {
                ;
            }
        }

        if (target == null) {
            target = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }
        AppMethodBeat.o(64135);
        return target;
    }

    /**
     * Opens the raw resource stream and decodes it as RGB_565. An exception on opening, decoding
     * or closing falls through to the 1x1 placeholder.
     */
    public static Bitmap decodeRawResource(Resources res, @RawRes int id) {
        AppMethodBeat.i(64146);
        Bitmap target = null;
        InputStream stream = null;

        try {
            try {
                stream = res.openRawResource(id);
                target = decodeStreamSafe(stream);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (target == null) {
            target = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }
        AppMethodBeat.o(64146);
        return target;
    }

    /**
     * RGB_565 uses half the memory of ARGB_8888 but drops alpha. The retry after out-of-memory
     * rewinds with reset(). A stream that cannot rewind throws there, which is swallowed, and the
     * placeholder is returned. A null stream also yields the placeholder.
     */
    public static Bitmap decodeStreamSafe(InputStream in) {
        AppMethodBeat.i(64175);
        Bitmap bitmap = null;
        if (in != null) {
            Options opts = new Options();
            opts.inPreferredConfig = Config.RGB_565;

            try {
                bitmap = BitmapFactory.decodeStream(in, (Rect) null, opts);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    in.reset();
                    bitmap = BitmapFactory.decodeStream(in, (Rect) null, opts);
                } catch (OutOfMemoryError outOfMemoryError) {
                    ;
                } catch (Exception e1) {
                    ;
                }
            } catch (Exception e) {
                ;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
        }
        AppMethodBeat.o(64175);
        return bitmap;
    }

    /**
     * Returns {width, height} from a bounds-only decode without allocating pixels. An unreadable
     * path does not throw; the array holds whatever the decoder left in outWidth and outHeight.
     */
    public static int[] getImageSize4Path(String path) {
        AppMethodBeat.i(64162);
        Options options = new Options();

        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.debugTagged("", "" + e);
        }

        int[] bound = new int[]{options.outWidth, options.outHeight};
        AppMethodBeat.o(64162);
        return bound;
    }

    /**
     * Renders at the measured size. The canvas is translated by the negative scroll offsets so the
     * currently scrolled-to content lands at the bitmap origin. RGB_565 means transparent areas do
     * not keep their transparency.
     */
    public static Bitmap captureView(View view) {
        AppMethodBeat.i(64068);
        if (view == null) {
            AppMethodBeat.o(64068);
            return null;
        }
        view.clearFocus();
        Bitmap output = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Config.RGB_565);
        Canvas canvas = new Canvas(output);
        canvas.translate((float) (-view.getScrollX()), (float) (-view.getScrollY()));
        view.draw(canvas);
        AppMethodBeat.o(64068);
        return output;
    }

    /**
     * Copies bg and stretches the overlay into a margin1-sized square. margin2 is its inset from
     * the left or right edge, and the square is centered vertically. For example, a 200x100 bg
     * with margin1 40, margin2 10 and right alignment gives ox 150 and oy 30. If margin1 is not
     * less than bg's height, the top falls back to margin2.
     */
    public static Bitmap overlayWithMargin(Bitmap overlay, Bitmap bg, int margin1, int margin2, boolean alignRight) {
        AppMethodBeat.i(64092);
        Bitmap retBmp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(retBmp);
        canvas.drawBitmap(bg, 0.0F, 0.0F, (Paint) null);
        int ox;
        if (alignRight) {
            ox = bg.getWidth() - margin1 - margin2;
        } else {
            ox = margin2;
        }

        int oy = bg.getHeight() - margin1;
        if (oy > 0) {
            oy /= 2;
        } else {
            oy = margin2;
        }

        Rect oRect = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
        Rect dRect = new Rect(ox, oy, ox + margin1, oy + margin1);
        canvas.drawBitmap(overlay, oRect, dRect, (Paint) null);
        AppMethodBeat.o(64092);
        return retBmp;
    }

    /**
     * Draws the unscaled overlay margin pixels from the top, and margin pixels from the left or
     * right edge, on an ARGB_8888 copy of bg.
     */
    public static Bitmap overlayAtEdge(Bitmap overlay, Bitmap bg, int margin, boolean alignRight) {
        AppMethodBeat.i(64086);
        Bitmap retBmp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(retBmp);
        canvas.drawBitmap(bg, 0.0F, 0.0F, (Paint) null);
        int ox;
        if (alignRight) {
            ox = bg.getWidth() - overlay.getWidth() - margin;
        } else {
            ox = margin;
        }

        canvas.drawBitmap(overlay, (float) ox, (float) margin, (Paint) null);
        AppMethodBeat.o(64086);
        return retBmp;
    }

    /**
     * Returns a mutable ARGB_8888 copy of src with the overlay stretched over its full area. Null
     * results come when both inputs are recycled, or when drawing fails. For example, when only
     * one is recycled, copy or drawBitmap throws, and the catch returns null.
     */
    public static Bitmap mergeBitmaps(@NonNull Bitmap src, @NonNull Bitmap overlay) {
        AppMethodBeat.i(64200);
        Bitmap ret = null;

        try {
            if (src.isRecycled() && overlay.isRecycled()) {
                ;
            } else {
                ret = src.copy(Config.ARGB_8888, true);
                Canvas canvas = new Canvas(ret);
                Rect dst = new Rect(0, 0, src.getWidth(), src.getHeight());
                Rect src1 = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
                canvas.drawBitmap(overlay, src1, dst, (Paint) null);
            }
        } catch (Exception e) {
            ret = null;
            Logger.criticalTagged("Failed to merge image, return null", e.toString());
        }
        AppMethodBeat.o(64200);
        return ret;
    }

    /**
     * Output is side wide and pixels tall. The shader matrix stretches the whole source to that
     * size, and corner is the radius of each rounded corner. A null bitmap throws
     * NullPointerException after closing the trace pair.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int side, int pixels, int corner) {
        AppMethodBeat.i(64213);
        if (bitmap == null) {
            NullPointerException e = new NullPointerException("Bitmap can\'t be null");
            AppMethodBeat.o(64213);
            throw e;
        } else {
            float scaleW = 1.0F * (float) side / (float) bitmap.getWidth();
            float scaleH = 1.0F * (float) pixels / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleW, scaleH);
            BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);
            Bitmap roundBitmap = Bitmap.createBitmap(side, pixels, Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            RectF rect = new RectF(0.0F, 0.0F, (float) side, (float) pixels);
            canvas.drawRoundRect(rect, (float) corner, (float) corner, paint);
            AppMethodBeat.o(64213);
            return roundBitmap;
        }
    }

    /**
     * Tolerates null and already-recycled bitmaps, so it can be called more than once on the same
     * bitmap.
     */
    public static void recycleBitmap(Bitmap src) {
        AppMethodBeat.i(64016);
        if (src != null && !src.isRecycled()) {
            src.recycle();
        }
        AppMethodBeat.o(64016);
    }

    /**
     * The method returns false for a null bitmap, an uncreatable file, a failed compress or an
     * IOException. The finally block closes the stream and ends the trace on every path,
     * including the early return.
     */
    public static boolean saveToFile(Bitmap bitmap, CompressFormat format, int q, File to) {
        AppMethodBeat.i(64036);
        if (bitmap == null) {
            AppMethodBeat.o(64036);
            return false;
        } else {
            FileOutputStream os = null;

            boolean result;
            try {
                // createNewFile does not create parent directories; a missing parent throws
                // IOException, which returns false.
                if (!to.exists() && !to.createNewFile()) {
                    result = false;
                    return result;
                }
                os = new FileOutputStream(to);
                // q is the 0-100 compression quality, which PNG ignores.
                result = bitmap.compress(format, q, os);
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
                return result;
            } finally {
                IoUtils.closeQuietly(os);
                AppMethodBeat.o(64036);
            }

            return result;
        }
    }

    /**
     * Draws the drawable at its intrinsic size scaled by wSc/hSc (at least 1x1). Null gives null.
     */
    public static Bitmap toScaledBitmap(Drawable drawable, float wSc, float hSc) {
        if (drawable == null) {
            return null;
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a natural size.
        // max(1, ...) turns such results (for example -1 * 2 rounded to -2) into 1, so
        // createBitmap gets a valid size.
        int w = Math.max(1, Math.round(drawable.getIntrinsicWidth() * wSc));
        int h = Math.max(1, Math.round(drawable.getIntrinsicHeight() * hSc));
        Bitmap dst = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return dst;
    }

    /**
     * Scales with filtering through a matrix and leaves src untouched; null returns null. With a
     * scale of 1 on both axes, createBitmap may return src itself.
     */
    public static Bitmap scaleBitmap(Bitmap src, float wSc, float hSc) {
        AppMethodBeat.i(64065);
        if (src == null) {
            AppMethodBeat.o(64065);
            return null;
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(wSc, hSc);
            Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            AppMethodBeat.o(64065);
            return dst;
        }
    }

    /**
     * Converts a target size into per-axis ratios, so the aspect ratio is not kept. For example,
     * 400x300 to 200x200 uses 0.5 and 0.667. src must be non-null, because its size is read before
     * scaleBitmap's null check.
     */
    public static Bitmap resizeBitmap(Bitmap src, int w, int h) {
        AppMethodBeat.i(64061);
        float wRatio = (float) w / (float) src.getWidth();
        float hRatio = (float) h / (float) src.getHeight();
        Bitmap ret = scaleBitmap(src, wRatio, hRatio);
        AppMethodBeat.o(64061);
        return ret;
    }

    /**
     * Returns null for a null activity, low device memory, a drawing-cache failure, a cache
     * smaller than the display, or out-of-memory. Otherwise it returns the window area below
     * frame.top.
     */
    public static Bitmap captureActivity(Activity activity) {
        AppMethodBeat.i(64072);
        if (activity == null) {
            AppMethodBeat.o(64072);
            return null;
        } else if (DeviceInfoUtils.isLowMemory(activity)) {
            System.gc();
            AppMethodBeat.o(64072);
            return null;
        } else {
            Bitmap bitmap = null;

            try {
                View decorView = activity.getWindow().getDecorView();

                try {
                    decorView.buildDrawingCache();
                } catch (RuntimeException e) {
                    AppMethodBeat.o(64072);
                    return null;
                }

                Rect frame = new Rect();
                decorView.getWindowVisibleDisplayFrame(frame);
                int top = frame.top;
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                int screenW = defaultDisplay.getWidth();
                int screenH = defaultDisplay.getHeight();
                decorView.setDrawingCacheEnabled(true);
                Bitmap drawingCache = decorView.getDrawingCache();
                // The crop below uses the display size, so a smaller cache would put the region
                // outside the bitmap and make createBitmap throw.
                if (drawingCache == null || drawingCache.getWidth() < screenW || drawingCache.getHeight() < screenH) {
                    AppMethodBeat.o(64072);
                    return null;
                }

                // Cut off the area above the visible window frame (the status bar).
                bitmap = Bitmap.createBitmap(drawingCache, 0, top, screenW, screenH - top);
                decorView.destroyDrawingCache();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
            AppMethodBeat.o(64072);
            return bitmap;
        }
    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color with tintColor, so the result
     * is a single-color silhouette of src's shape.
     */
    public static Bitmap tintBitmap(Bitmap src, int tintColor) {
        AppMethodBeat.i(64208);
        if (src == null) {
            AppMethodBeat.o(64208);
            return null;
        } else {
            Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
            Canvas canvas = new Canvas(dst);
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, Mode.SRC_IN));
            canvas.drawBitmap(src, 0.0F, 0.0F, paint);
            AppMethodBeat.o(64208);
            return dst;
        }
    }

    /**
     * Encodes via JPEG at quality 100, which drops alpha. Base64.DEFAULT wraps the output with
     * line breaks.
     */
    public static String toBase64(Bitmap bitmap) {
        AppMethodBeat.i(64044);
        byte[] jpegBytes = toJpegBytes(bitmap);
        String base64 = Base64.encodeToString(jpegBytes, Base64.DEFAULT);
        AppMethodBeat.o(64044);
        return base64;
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        AppMethodBeat.i(64038);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        IoUtils.closeQuietly(baos);
        AppMethodBeat.o(64038);
        return bytes;
    }
}
