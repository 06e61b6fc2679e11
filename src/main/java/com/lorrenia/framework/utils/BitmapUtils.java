/*
 * Static, stateless bitmap and drawable helpers. Each method builds its result from its arguments
 * alone. Blurring draws a downscaled copy and hands it to StackBlur or BlurUtils. Watermarking
 * computes a bottom-right offset that overlay draws onto a new ARGB_8888 bitmap. Image size
 * lookups prefer EXIF data and fall back to a header-only decode.
 */
package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.view.Display;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 缩小并模糊图片
     */
    public static Bitmap blur(final Context context, Bitmap bitmap, final int radius, final int sampling) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division sets the output size: 1080x1920 with sampling 4 gives 270x480. Sampling
        // 0 throws ArithmeticException, and a sampling larger than either side gives a zero
        // dimension, which createBitmap rejects.
        Bitmap scaledBitmap = Bitmap.createBitmap(width / sampling, height / sampling, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(scaledBitmap);

        // Scaling the canvas by 1/sampling fits the full source into the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        float scale = 1 / (float) sampling;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        //半径大于 25 或系统低于 M 时使用 StackBlur，否则使用 RenderScript
        if (radius > 25) {
            try {
                // If StackBlur throws here, the exception is only printed and the unblurred
                // downscaled bitmap is returned.
                scaledBitmap = StackBlur.blur(scaledBitmap, radius, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Any return value is ignored; on this path scaledBitmap itself is what gets
                    // returned.
                    BlurUtils.blurBitmap(context, scaledBitmap, radius);
                } catch (RSRuntimeException e) {
                    scaledBitmap = StackBlur.blur(scaledBitmap, radius, true);
                }
            } else {
                scaledBitmap = StackBlur.blur(scaledBitmap, radius, true);
            }
        }
        return scaledBitmap;
    }

    /**
     * 创建渐变 Drawable
     *
     * @param startColor   渐变起始色
     * @param endColor     渐变结束色
     * @param cornerRadius 圆角
     * @return 渐变 Drawable
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The two colors run from startColor at the top edge to endColor at the bottom edge.
        gradientDrawable.setColors(new int[]
                {
                        startColor, endColor
                });
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    /**
     * 图片水印
     *
     * @param base  主图
     * @param top   水印图
     * @param x     left 位置
     * @param y     top 位置
     */
    private static Bitmap overlay(Bitmap base, Bitmap top, int x, int y) {
        if (base == null) {
            return null;
        }
        // The output always matches the base size, so any part of top outside it is clipped.
        Bitmap bmOverlay = Bitmap.createBitmap(base.getWidth(),
                base.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(top, x, y, null);
        canvas.save();
        canvas.restore();
        return bmOverlay;
    }

    /**
     * 右下角添加水印
     */
    public static Bitmap watermark(Bitmap bitmap, Bitmap watermarkBitmap, int right, int bottom) {
        // Offsets count inward from the right and bottom edges. A 1000x800 base, a 200x100 mark
        // and right = bottom = 20 give x = 780 and y = 680.
        return overlay(bitmap, watermarkBitmap,
                bitmap.getWidth() - watermarkBitmap.getWidth() - right,
                bitmap.getHeight() - watermarkBitmap.getHeight() - bottom);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // so 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static String getImageMimeType(String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Reading only the header allocates no pixels. outMimeType is null if the file can't be
        // decoded.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        return option.outMimeType;
    }

    /**
     * Returns a Rect at the origin whose right and bottom are the displayed width and height, with
     * sides swapped for 90 and 270 degree EXIF rotation.
     */
    public static Rect getImageRect(String filePath) {
        ExifInterface exif = null;
        try {
            // If EXIF can't be read, sizes stay zero and the header decode below supplies them.
            exif = new ExifInterface(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int imageLength;
        int imageWidth;
        int orientation;
        if (exif != null) {
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
            // A missing tag leaves -1, which later acts like 0 because only 90 and 270 swap the
            // sides.
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;

                    default:
                        orientation = 0;
                        break;
                }
            }

            imageLength = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

            imageWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
        } else {
            orientation = 0;
            imageLength = 0;
            imageWidth = 0;
        }

        // When both EXIF sizes are 0, the decoder's header bounds are used instead. These are -1
        // if decoding fails.
        if (imageLength == 0 && imageWidth == 0) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, option);
            imageLength = option.outHeight;
            imageWidth = option.outWidth;
        }

        Rect imageRect = new Rect();
        // Example: a 4000x3000 image tagged ROTATE_90 gives right = 3000 and bottom = 4000.
        if (orientation == 90 || orientation == 270) {
            imageRect.bottom = imageWidth;
            imageRect.right = imageLength;
        } else {
            imageRect.bottom = imageLength;
            imageRect.right = imageWidth;
        }

        return imageRect;
    }


    public static boolean saveBitmap(Bitmap bitmap, String savePath) {

        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        boolean saveSuccess = false;
        FileOutputStream os = null;
        try {
            File file = new File(savePath);
            // An existing file is deleted before writing, and a new path gets its parent
            // directories created first.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }

            // 写入文件
            os = new FileOutputStream(savePath);
            // Always writes JPEG at quality 100, whatever the file extension; JPEG keeps no alpha
            // channel.
            saveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress throws. A close failure
            // doesn't change the returned result.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveSuccess;
    }

    /**
     * Takes a screenshot of the current Activity and returns a Bitmap
     * representation.
     *
     * @param activity - current activity to get root view
     * @return A {@link Bitmap} of whats on the screen or <code>null</code> if
     * 得到 View 的绘制缓存失败
     */

    @Nullable
    public static Bitmap screenshot(Activity activity) {
        //获取Activity界面上的根View
        View mView = activity.getWindow().getDecorView();
        mView.buildDrawingCache();
        //状态栏的高度
        int statusBarHeight = 0;
        // Only below KitKat is the status bar height measured and cropped off. On later versions
        // the crop starts at y = 0.
        if (Build.VERSION.SDK_INT <
                Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            mView.getWindowVisibleDisplayFrame(frame);

            statusBarHeight = frame.top;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        //屏幕的宽高
        int width = display.getWidth();
        int height = display.getHeight();

        mView.setDrawingCacheEnabled(true);
        // 从View中取得绘制缓存作为快照。

        Bitmap bitmap = mView.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        //去掉状态栏的屏幕截图
        Bitmap output = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height > bitmap.getHeight() ? bitmap.getHeight() - statusBarHeight : height - statusBarHeight);

        mView.destroyDrawingCache();
        return output;
    }

}
