/*
 * Writes bitmaps to image files and builds mirrored or transformed copies. saveBitmap picks the
 * format from the path and calls compressToFile up to three times. compressToFile recycles on
 * success and saveBitmap recycles after the last failure, so a non-null bitmap passed to
 * saveBitmap is recycled however it ends, and callers must not draw it afterwards.
 */
package com.lorrenia.stvideosdk.core.platform;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers that write bitmaps to disk; compressToFile recycles the bitmap it is given once written.
 */
public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();

    public static Bitmap transformBitmap(Bitmap source, Matrix matrix) {
        //源图片的宽度
        int width = source.getWidth();
        //源图片的高度
        int height = source.getHeight();

        // Applies the matrix over the full source area with filtering on; the source bitmap is not
        // recycled here.
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    public static Bitmap flipBitmap(Bitmap src) {
        // 创建操作图片用的 matrix 对象
        Matrix matrix = new Matrix();
        // 执行图片的缩放，图片的上下镜像就是X轴保持不变，Y轴取反
        matrix.postScale(1, -1);
        return transformBitmap(src, matrix);
    }

    /**
     * 保存bitmap到本地
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            Log.e(TAG, " saveBitmap with a null param.");
            return false;
        }

        File file = new File(path);
        int maxRetryCount = 3;
        CompressFormat compressFormat = CompressFormat.JPEG;
        // Paths ending in "png" in any case, such as "a.PNG", get PNG; every other path, including
        // ".webp", is written as JPEG.
        if (path.toLowerCase().endsWith("png")) {
            compressFormat = CompressFormat.PNG;
        }

        int quality = 90;

        boolean success = false;
        // Three attempts in all: the counter goes 3, 2, 1 and the loop stops when it reaches 0,
        // with a 100 ms pause after each failed attempt, the last one included.
        do {
            success = compressToFile(bitmap, compressFormat, quality, file);
            if (success) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (--maxRetryCount > 0);

        // compressToFile recycles only after a successful write, so a failure leaves the bitmap
        // alive for the next attempt and this line frees it once all attempts are spent.
        if (!success && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return success;

    }

    /**
     * 这里操作文件后进行了bitamp的回收
     * The bitmap is recycled only once written, so a failed try can be retried.
     * @return 如果操作成功返回true
     */
    public static boolean compressToFile(Bitmap sourceBitmap, CompressFormat compressFormat, int quality, File outFile){
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        boolean written = false;
        try {
            // Reuses an existing file, which the stream truncates on opening, or creates it; if
            // neither works the method returns false without touching the bitmap.
            if (outFile.exists() || outFile.createNewFile()) {
                fileOutputStream = new FileOutputStream(outFile);
                //操作文件完成，这里主动回收bitmap，caller不需要回收
                written = sourceBitmap.compress(compressFormat, quality, fileOutputStream);
                return written;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Runs after the stream is closed and only when compress reported success, so a
                // failed write can be retried with the same bitmap.
                if (written && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Reached only after an IOException, which is logged.
        return false;

    }

}
