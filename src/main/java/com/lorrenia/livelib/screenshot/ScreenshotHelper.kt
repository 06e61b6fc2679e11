/*
 * Captures the screen through the MediaProjection consent flow, watermarks the frame and saves it
 * as a JPEG, reporting the result to one shared callback. A caller sets callback, calls
 * requestCapture and forwards its onActivityResult here. On consent, ScreenCaptureService is
 * started with the result, and captureScreen later takes an ImageReader from its caller.
 * captureScreen runs one Rx chain: read and crop the frame, draw the logo and user id, and write
 * the file. It then reports onCaptured or onCancelled and sends the service its stop intent;
 * callback is cleared after it is notified.
 */
package com.lorrenia.livelib.screenshot

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.ImageReader
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment

import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.livelib.R
import com.lorrenia.livelib.service.ScreenCaptureService
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.Observable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object ScreenshotHelper {

    /**
     * onActivityResult matches on this code to pick out the consent result, so the host's own
     * request codes must not use 10.
     */
    private const val REQUEST_CODE_CAPTURE = 10

    /**
     * One-shot listener set before requestCapture; it is cleared after it gets onCaptured or
     * onCancelled, so each new capture needs it set again.
     */
    var callback: ScreenshotCallback? = null

    fun requestCapture(activity: Activity) {
        AppMethodBeat.i(132580)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val mediaProjectionManager =
                activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            activity.startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_CODE_CAPTURE
            )
        } else {
            // With no consent screen to show, the request ends at once with onCancelled.
            clearCallback()
        }
        AppMethodBeat.o(132580)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(132587)
        // The host can forward every result here; results with any other request code are ignored.
        if (requestCode == REQUEST_CODE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                activity.startService(
                    ScreenCaptureService.createStartIntent(
                        activity,
                        resultCode,
                        data
                    )
                )
            } else {
                // A denied consent or missing data ends the request with onCancelled, and no
                // service is started.
                clearCallback()
            }
        }
        AppMethodBeat.o(132587)
    }

    @SuppressLint("CheckResult")
    fun captureScreen(imageReader: ImageReader, width: Int, height: Int) {
        AppMethodBeat.i(132591)
        // The steps run in order on one value; an exception thrown in any step, such as the
        // IOException when no frame is ready, skips to the error handler.
        Observable.just(0)
            .map { readImage(imageReader, width, height) }
            .map {
                // addWatermark returns null only for a null source, and this throw turns that case
                // into the error path.
                addWatermark(it) ?: throw IOException("water mark fail")
            }
            .map { saveBitmap(it) }
            .delay(200, TimeUnit.MILLISECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe({
                // The file arrives here 200 ms after it is written; RxJava's delay does not hold
                // back errors, so failures reach the second handler at once.
                callback?.onCaptured(it.absolutePath)
                callback = null
                // Both outcomes send the stop intent to ScreenCaptureService after callback has
                // been notified.
                App.INSTANCE.startService(ScreenCaptureService.createStopIntent(App.INSTANCE))
            }, {
                it.printStackTrace()
                // Reports onCancelled and clears callback.
                cancelCapture()
                App.INSTANCE.startService(ScreenCaptureService.createStopIntent(App.INSTANCE))
            })
        AppMethodBeat.o(132591)
    }

    private fun getCaptureFile(context: Context): File {
        AppMethodBeat.i(132614)
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The name is fixed, so each capture overwrites the previous file at the same path.
        val file = File(dir, ".screen_capture.tmp")
        AppMethodBeat.o(132614)
        return file
    }

    private fun clearCallback() {
        AppMethodBeat.i(132583)
        if (callback != null) {
            callback?.onCancelled()
        }
        callback = null
        AppMethodBeat.o(132583)
    }

    /**
     * Picks the crop height from the navigation bar state of the top activity: with no bar it uses
     * getScreenHeight, with a bar background it uses the real height minus the bar, otherwise the
     * full real height.
     */
    private fun getScreenHeight(): Int {
        AppMethodBeat.i(132599)
        val stateManager = StateManager.getInstance()
        val top = stateManager.topActivity
        val height = if (!DeviceInfoUtils.hasNavigationBar(top)) {
            DisplayUtils.getScreenHeight()
        } else {
            if (DeviceInfoUtils.hasNavigationBarBackground(top)) {
                DisplayUtils.getRealScreenHeight() - DeviceInfoUtils.getNavigationBarHeight(top)
            } else {
                DisplayUtils.getRealScreenHeight()
            }
        }
        AppMethodBeat.o(132599)
        return height
    }

    @WorkerThread
    private fun saveToFile(bitmap: Bitmap): File {
        AppMethodBeat.i(132611)
        val file = getCaptureFile(App.INSTANCE)
        // deleteOnExit registers removal when the VM exits; createNewFile returns false if the
        // file already exists, and FileOutputStream then truncates it.
        file.deleteOnExit()
        file.createNewFile()
        val fos = FileOutputStream(file)
        // JPEG at quality 90; the bitmap is recycled right after, so callers must not touch it
        // once this returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        fos.close()
        BitmapUtils2.recycleBitmap(bitmap)
        AppMethodBeat.o(132611)
        return file
    }

    @WorkerThread
    private fun imageToBitmap(reader: ImageReader, width: Int, height: Int): Bitmap {
        AppMethodBeat.i(132596)
        val image = reader.acquireLatestImage()
        if (image != null) {
            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            // Rows in the buffer can be wider than width pixels. For example, width 1080,
            // pixelStride 4 and rowStride 4352 give rowPadding 32, so the bitmap is 1088 pixels
            // wide and copyPixelsFromBuffer fills it row for row.
            val rowPadding = rowStride - pixelStride * width
            // create bitmap
            val bmp = Bitmap.createBitmap(
                width + rowPadding / pixelStride,
                height,
                Bitmap.Config.ARGB_8888
            )
            bmp.copyPixelsFromBuffer(buffer)
            // Crops off the padding columns, and takes its row count from getScreenHeight rather
            // than the height parameter.
            val newBmp = Bitmap.createBitmap(bmp, 0, 0, width, getScreenHeight())
            image.close()
            // Closing the reader after one frame means each ImageReader yields a single capture.
            reader.close()
            AppMethodBeat.o(132596)
            return newBmp
        } else {
            // acquireLatestImage returns null when no frame is ready; this exception sends
            // captureScreen to its error path.
            val error = IOException("acquireLatestImage fail")
            AppMethodBeat.o(132596)
            throw error
        }
    }

    private fun cancelCapture() {
        AppMethodBeat.i(132631)
        clearCallback()
        AppMethodBeat.o(132631)
    }

    private fun saveBitmap(bitmap: Bitmap): File {
        AppMethodBeat.i(132630)
        val file = saveToFile(bitmap)
        AppMethodBeat.o(132630)
        return file
    }

    private fun readImage(reader: ImageReader, width: Int, height: Int): Bitmap {
        AppMethodBeat.i(132625)
        val bmp = imageToBitmap(reader, width, height)
        AppMethodBeat.o(132625)
        return bmp
    }

    private fun addWatermark(bmp: Bitmap): Bitmap? {
        AppMethodBeat.i(132627)
        val bitmap = addUserWatermark(bmp)
        AppMethodBeat.o(132627)
        return bitmap
    }

    @WorkerThread
    private fun addUserWatermark(source: Bitmap): Bitmap? {
        AppMethodBeat.i(132602)
        // With no current user the template still produces a string, so drawWatermark always gets
        // non-null text here.
        val userId = "id: ${UserManager2.getCurrentUser()?.sid}"
        return drawWatermark(source, userId).apply {
            AppMethodBeat.o(132602)
        }
    }

    private fun drawWatermark(src: Bitmap?, user: String?): Bitmap? {
        AppMethodBeat.i(132608)
        if (src == null) {
            AppMethodBeat.o(132608)
            return null
        }
        // Draws the source into a fresh ARGB_8888 bitmap of the same size; the source itself is
        // left unchanged.
        val resultBitmap = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(src, 0f, 0f, null)
        // logo
        val logo = GlideApp.with(App.INSTANCE)
            .asBitmap()
            .load(R.drawable.watermark)
            .submit()
            .get()
        val marginRight = DensityUtils.dpToPx(10f)
        val marginTop = DensityUtils.dpToPx(200f)
        val logoWidth = DensityUtils.dpToPx(100f)
        val logoHeight = DensityUtils.dpToPx(30f)
        // The logo comes from Glide's get, which blocks the calling thread until it loads. The
        // rect is anchored to the top right: at 3 px per dp on a 1080-wide bitmap it spans 750 to
        // 1050 across and 600 to 690 down.
        val logoRect = Rect(
            resultBitmap.width - marginRight - logoWidth,
            marginTop,
            resultBitmap.width - marginRight,
            marginTop + logoHeight
        )
        // Scales the whole logo to fill logoRect.
        canvas.drawBitmap(logo, null, logoRect, null)
        canvas.save()
        canvas.restore()
        if (user != null) {
            val userIdTextSize = DensityUtils.spToPx(14f).toFloat()
            val userIdTextColor = ResourceUtils.getColor(R.color.watermark_text)
            // The text is right-aligned by subtracting its measured width: at 3 px per dp its
            // right edge sits at 1080 - 30 - 15 = 1035, with the baseline at 690 + 30 = 720.
            val userIdTextX = resultBitmap.width - marginRight - DensityUtils.dpToPx(5f)
            val userIdTextY = logoRect.bottom + DensityUtils.dpToPx(10f)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = userIdTextColor
            paint.textSize = userIdTextSize
            // A 1-pixel shadow, offset 1 pixel right and down, in the watermark shadow color.
            paint.setShadowLayer(1f, 1f, 1f, ResourceUtils.getColor(R.color.watermark_shadow))
            val rect = android.graphics.Rect()
            paint.getTextBounds(user, 0, user.length, rect)
            canvas.drawText(
                user,
                (userIdTextX - rect.width()).toFloat(),
                userIdTextY.toFloat(),
                paint
            )
            canvas.save()
            canvas.restore()
        }
        AppMethodBeat.o(132608)
        return resultBitmap
    }
}
