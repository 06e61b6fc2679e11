/*
 * Produces watermarked media, blocking the calling thread because every Glide load here waits on
 * get(). For video, addWatermarkVideo reads the frame size with FFmpegUtils and draws a
 * transparent overlay of avatar, name and ID through createWatermarkBitmap. It saves that overlay
 * as a temp PNG, copies a bundled clip out of raw resources, and hands all three to FFmpegUtils.
 * overlayLogoVideo instead builds an ffmpeg command that lays a resized logo over the video and
 * reports through FfmpegCallback. For images, downloadImage keeps GIFs unchanged, passes other
 * formats through drawWatermark, and inserts the result into the MediaStore.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaStoreUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.common.SMAppUtils
import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import com.lorrenia.quasato.ffmpeg.VideoAssemblyParam
import com.lorrenia.quasato.share.ShareFileHelper
import com.lorrenia.quasato.uploader.v1.util.md5String
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException

object WatermarkGenerator {

    /**
     *
     * @param title 文字
     * @param idText 文字
     * @param avatarUrl 头像的URL
     * @param width 图片宽度
     * @param height 图片高度
     * @param scale 缩放比例
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun createWatermarkBitmap(title: String?, idText: String?, avatarUrl: String?, width: Int, height: Int, scale: Int): Bitmap? {
        // A width or height under 100 px produces no overlay, and the caller gets null.
        if (width < 100 || height < 100) {
            return null
        }

        // The integer scale divides the frame width; then a float scale of the same name takes
        // over, mapping a 400-unit design width onto markWidth. Example: 1080 wide with divisor 1
        // gives markWidth 1080 and scale 2.7, while 1920 wide with divisor 2 gives 960 and 2.4.
        val markWidth = width / scale
        val ORIGINAL_DIP_SIZE = 400F
        val scale = markWidth.toFloat() / ORIGINAL_DIP_SIZE

        // A new ARGB_8888 bitmap starts fully transparent, so only the avatar and the text are
        // visible in the saved PNG.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (avatarUrl != null) {
            // The avatar is a quarter of markWidth (270 px at markWidth 1080) and is
            // circle-cropped by Glide. This call blocks and throws if the load fails.
            val SIZE = markWidth / 4
            val headerBitmap: Bitmap =
                GlideApp.with(SMAppUtils.getAppContext())
                    .asBitmap()
                    .load(avatarUrl)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.CircleCrop()
                    )
                    .submit(SIZE, SIZE)
                    .get()
            // The avatar is centred horizontally, with its top at 20% of the frame height.
            val offsetLeftHeader = 0.5F * (width - headerBitmap.width)
            val offsetTopHeader = height * 0.2F

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            paint.color = Color.parseColor("#FFFFFFFF")
            paint.strokeWidth = 3F

            paint.style = Paint.Style.STROKE
            canvas.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            ) //抗锯齿
            // The white 3 px ring is drawn first, centred on the avatar's edge. With DST_OVER set
            // below, the avatar is then painted underneath the existing pixels, so the ring stays
            // on top of it.
            canvas.drawCircle(
                offsetLeftHeader + headerBitmap.width / 2,
                offsetTopHeader + headerBitmap.width / 2,
                headerBitmap.width / 2f,
                paint
            )
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER) //设置Xfermode
            canvas.drawBitmap(
                headerBitmap,
                offsetLeftHeader,
                offsetTopHeader,
                paint
            )
            canvas.save()
            canvas.restore()
        }
        if (title != null) {
            val TITLE_COLOR = "#FFFFFFFF"
            val TITLE_SIZE = 15F
            val TITLE_OFFSET_TOP = 25F
            val color = Color.parseColor(TITLE_COLOR)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            paint.color = color
            paint.textSize = TITLE_SIZE * scale

            val bounds = Rect()
            paint.getTextBounds(title, 0, title.length, bounds)
            val offsetLeftTitle = width * 0.5F - bounds.width() * 0.5F
            // The baseline sits below the avatar slot: 20% of the height, plus the avatar size
            // (markWidth * 0.25), plus 25 scaled units. This space is reserved even when there is
            // no avatar. Example: 1920 high, markWidth 1080 and scale 2.7 give 384 + 270 + 67.5 =
            // 721.5.
            val offsetTopTitle = height * 0.2F + markWidth * 0.25F + (TITLE_OFFSET_TOP * scale)

            canvas.drawText(title, offsetLeftTitle, offsetTopTitle, paint)
            canvas.save()
            canvas.restore()
        }
        if (idText != null) {
            // The 4D alpha byte makes the ID text and its shadow about 30% opaque.
            val ID_COLOR = "#4DFFFFFF"
            val ID_OFFSET_TOP = 18F
            val ID_SHADOW = "#4D000000"
            val ID_SIZE = 11F
            val color = Color.parseColor(ID_COLOR)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            paint.color = color
            paint.textSize = ID_SIZE * scale

            paint.setShadowLayer(1F, 1F, 1F, Color.parseColor(ID_SHADOW))
            val bounds = Rect()
            paint.getTextBounds(idText, 0, idText.length, bounds)
            val offsetLeftTitle = width * 0.5F - bounds.width() * 0.5F
            // The literal 25 repeats TITLE_OFFSET_TOP, so the ID baseline stays 18 scaled units
            // under the title baseline only while the two match. In the example above it lands at
            // 721.5 + 48.6 = 770.1.
            val offsetTopTitle =
                height * 0.2F + markWidth * 0.25F + (25F * scale) + (ID_OFFSET_TOP * scale) //25为TITLE的偏移

            canvas.drawText(idText, offsetLeftTitle, offsetTopTitle, paint)
            canvas.save()
            canvas.restore()
        }
        return bitmap
    }


    fun addWatermarkVideo(
        sourcePath: String,
        userName: String?,
        userId: Long,
        profileImageUrl: String?,
        dstPath: String,
        audioStatus: Boolean = false
    ): Boolean {
        // Unless AppConfig.isProduct() is true, this returns false without writing anything.
        // Otherwise it returns true once generateWatermarkVideo returns, without looking at that
        // call's outcome.
        if (!AppConfig.isProduct()) return false
        val mediaInfo = FFmpegUtils.get().getVideoInfo(sourcePath)
        Logger.verbose("mediaInfo = $mediaInfo")
        // Landscape frames use divisor 2, which halves the overlay's design width and also the
        // size of the bundled clip below.
        val scale = if (mediaInfo.width > mediaInfo.height) 2 else 1
        // The ID line is drawn only for positive user ids. A frame under 100 px gives a null
        // bitmap here, and a failed avatar load throws out of this method.
        val watermarkBitmap = createWatermarkBitmap(
            userName,
            if (userId > 0L) "ID: $userId" else null,
            profileImageUrl,
            mediaInfo.width,
            mediaInfo.height,
            scale
        )
        val file = FileUtils.getTempDir(App.INSTANCE)
        val tmpImagePath =
            file.absolutePath + File.separator + "image_creator_${System.currentTimeMillis()}.png"

        BitmapUtils2.saveToFile(
            watermarkBitmap, Bitmap.CompressFormat.PNG, 100,
            File(tmpImagePath)
        )

        BitmapUtils2.recycleBitmap(watermarkBitmap)
        val videoAssemblyParam =
            VideoAssemblyParam().configPath(sourcePath).configSize(1080, 1920)
        val imageAssemblyParam =
            VideoAssemblyParam()
                .configPath(tmpImagePath)
                .configSize(mediaInfo.width, mediaInfo.height)
        val waterMarkPath = "${com.lorrenia.quasato.utils.MediaFileUtils.getFilesDirPath(App.INSTANCE)}${File.separator}video_water_mark.mp4"
        // The bundled clip is copied to the same file name in the files directory on every call.
        FileUtils.copyRawResource(
            R.raw.video_water_mark,
            waterMarkPath
        )
        val waterMarkParam =
            VideoAssemblyParam()
                .configPath(waterMarkPath)
                .configPosition(
                    (mediaInfo.width - (340 / scale)) / 2,
                    (mediaInfo.height * 0.85F).toInt()
                )
                .configSize(340 / scale, 80 / scale)
        FFmpegUtils.get().generateWatermarkVideo(
            videoAssemblyParam,
            imageAssemblyParam,
            waterMarkParam,
            dstPath,
            audioStatus
        )
        return true
    }

    /**
     * This blocks on several Glide loads, so it has to run off the main thread. It returns
     * whatever string insertToMediaStore yields for the saved file.
     */
    @WorkerThread
    fun downloadImage(
        url: String?,
        watermarkText: String?,
        fromCategory: String?,
        trackId: Int?
    ): String {
        if (url == null || TextUtils.isEmpty(url)) {
            throw  IllegalArgumentException("download url is empty")
        }

        // The extension comes from the last path segment with the query removed, falling back to
        // jpg when there is no dot. For example, a/b.png?w=1 gives png and a/photo gives jpg.
        var extension = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "jpg")
        // With a category and track id the name is stable, so a leftover file below is replaced.
        // Otherwise the name carries the current second and is new each time.
        val cacheFileName = if (!fromCategory.isNullOrEmpty() && trackId != null) {
            "IMG_${fromCategory}_${trackId}.${extension}"
        } else {
            md5String(url) + "_" + System.currentTimeMillis() / 1000 + "." + extension
        }

        val cacheFilePath = ShareFileHelper.getCacheFilePath(cacheFileName)

        val cacheFile = File(cacheFilePath)
        // 先清理本地残留的缓存文件
        if (cacheFile.exists()) {
            cacheFile.delete()
        }


        // The download event is logged before any loading, so it is recorded even if a later load
        // throws.
        AppEventLogger.getInstance().trackDownload(
            StateManager.getInstance().topPageName,
            "picture",
            StateManager.getInstance().currentSourceName,
            null
        )

        // This first load only detects animation. A GIF is then fetched again as a file and copied
        // byte for byte, so it gets no watermark.
        val model = GlideApp.with(App.INSTANCE)
            .asDrawable()
            .load(url)
            .submit()
            .get()
        if (model is GifDrawable) {
            FileUtils.copyFile(
                GlideApp.with(App.INSTANCE)
                    .asFile()
                    .load(url)
                    .submit()
                    .get(),
                File(cacheFilePath)
            )
        } else {
            // Static images load at their original pixel size, so the watermark scale follows the
            // real width.
            val srcBitmap = GlideApp.with(SMAppUtils.getAppContext())
                .asBitmap()
                .load(url)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
            val dstBitmap = drawWatermark(srcBitmap, watermarkText)
            BitmapUtils.saveBitmap(dstBitmap, cacheFilePath)
            BitmapUtils2.recycleBitmap(dstBitmap)
        }

        // The cache copy exists only to feed the MediaStore insert and is deleted right after it.
        val mediaUri = MediaStoreUtils.insertToMediaStore(App.INSTANCE, cacheFilePath)

        FileUtils.deleteRecursively(cacheFilePath)
        return mediaUri
    }

    /**
     * Draws onto a new ARGB_8888 copy and leaves srcBitmap untouched, with all sizes expressed in
     * a 400-unit design width.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun drawWatermark(srcBitmap: Bitmap?, watermarkText: String?): Bitmap? {
        if (srcBitmap == null) return null
        val destBitmap =
            Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(destBitmap)
        canvas.drawBitmap(srcBitmap, 0F, 0F, null)

        val ORIGINAL_DIP_SIZE = 400F
        val scale = destBitmap!!.width / ORIGINAL_DIP_SIZE

        // Example: a 1200 px wide image gives scale 3 and a logo requested at 420x123. The logo is
        // placed 30 px in from the right and bottom edges, measured from its actual loaded size.
        val waterMark =
            GlideApp.with(SMAppUtils.getAppContext())
                .asBitmap()
                .load(R.drawable.a94)
                .submit(
                    (140F * scale).toInt(),
                    (41F * scale).toInt()
                )
                .get()

        // 画水印
        canvas.drawBitmap(
            waterMark,
            ((destBitmap.width - waterMark.width) - 10F * scale),
            (destBitmap.height - waterMark.height - 10F * scale),
            null
        )
        canvas.save()
        canvas.restore()

        if (watermarkText != null) {
            val ID_COLOR = "#FFFFFFFF"
            val ID_OFFSET_RIGHT = 10F
            val ID_OFFSET_BOTTOM = 5F
            val ID_SHADOW = "#B2000000"
            val ID_SIZE = 11F
            val color = Color.parseColor(ID_COLOR)
            // The text ends about 15 scaled units from the right edge, because 5 more units are
            // subtracted on top of ID_OFFSET_RIGHT, and its baseline sits 5 units above the
            // bottom. At scale 3 that is 45 px in from the right and 15 px up.
            val right = (destBitmap.width - ID_OFFSET_RIGHT * scale)
            val bottom = (destBitmap.height - (ID_OFFSET_BOTTOM * scale))
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            paint.textSize = ID_SIZE * scale
            paint.setShadowLayer(1F, 1F, 1F, Color.parseColor(ID_SHADOW))
            val bounds = Rect()
            paint.getTextBounds(
                watermarkText,
                0,
                watermarkText.length,
                bounds
            )
            val offsetLeftTitle: Float = right - ID_OFFSET_BOTTOM * scale - bounds.width()
            canvas.drawText(watermarkText, offsetLeftTitle.toFloat(), bottom, paint)
            canvas.save()
            canvas.restore()

        }
        return destBitmap
    }

    /**
     * Adapts the FFmpegUtils listener to WatermarkCallback. Process start and output lines are
     * ignored; only completion is passed on.
     */
    class FfmpegCallback(private val callback: WatermarkCallback?) :
        FFmpegUtils.FFmpegListener {


        override fun onStartProcess(process: Process?) {

        }

        override fun onStdOut(isStdErr: Boolean, line: String) {

        }

        /**
         * With a null callback the result is dropped. `isSuccess` true maps to onSuccess, false to
         * onFailure.
         */
        override fun onComplete(isSuccess: Boolean) {
            // The result is delivered on an RxJava io thread rather than the caller's thread, so
            // any UI work in the callback must switch threads itself.
            Schedulers.io().scheduleDirect(Runnable {
                if (isSuccess) {
                    callback?.let { it.onSuccess() }
                } else {
                    callback?.let { it.onFailure() }
                }
            })
        }
    }

    /**
     * 生成水印视频的结果回调
     */
    interface WatermarkCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Starts an ffmpeg run that lays a logo over src and writes dst. The outcome arrives later
     * through callback, except for setup failures caught below.
     */
    fun overlayLogoVideo(context: Context, src: String, dst: String, callback: WatermarkCallback?) {
        try {
            val mediaInfo = FFmpegUtils.get().getVideoInfo(src)
            val waterDraw = GlideApp.with(context).asBitmap().load(R.drawable.c7j).submit().get()
            // The logo is a quarter of the frame width, and its height is computed left to right
            // in integers. For example, 1080 wide gives a width of 270 and a height of 270 * 141 /
            // 774 = 49.
            val finalWaterMarkBitmap = BitmapUtils2.resizeBitmap(waterDraw, mediaInfo.width / 4, mediaInfo.width / 4 * 141 / 774)
            // The file name is appended straight to the directory string with no separator added
            // here, and the same name is reused on every call.
            var waterMarkBitmapPath = com.lorrenia.quasato.utils.MediaFileUtils.getCacheDirectory(context, true).toString() + "quasato_water.png"
            val waterFile = File(waterMarkBitmapPath)
            BitmapUtils2.saveToFile(finalWaterMarkBitmap, Bitmap.CompressFormat.PNG, 100, waterFile)

            // -y overwrites dst, and the audio stream is copied as it is. The overlay filter with
            // no options puts the logo at the top-left corner, and the video is re-encoded with
            // libopenh264.
            var overlay = " -y  -i $src"
            overlay += " -i $waterMarkBitmapPath"
            overlay += " -acodec copy "
            overlay += " -filter_complex overlay "
            var rotate_compress = " -vcodec libopenh264 $dst"
            val metaCommand = overlay + rotate_compress
            Logger.warningTagged("java_watermark", "ffmpeg rorate cmd:::$metaCommand")
            FFmpegUtils.get().execute(metaCommand, FfmpegCallback(callback))
        } catch (e: java.lang.Exception) {
            callback?.onFailure()
        }
    }
}
