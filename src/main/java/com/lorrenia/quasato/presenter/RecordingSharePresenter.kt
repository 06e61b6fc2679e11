/*
 * Builds a shareable video for a recording: the media file is downloaded, or used in place when
 * local, and the cover is fetched and a dark swatch colour picked from it. A square share image
 * with the cover, logo and text is drawn and saved as a JPEG, then ffmpeg loops that still image
 * over the media's audio into shareVideoPath. Each stage hands off to the next on a background
 * thread, in the order startDownload, downloadVideo, extractCoverPalette, saveShareImage,
 * mergeVideoWithImage, VideoMergeTask. Progress sent to the view runs 0–50 for the download and
 * 50–100 for the encode. The stages pass downloadedVideoPath, photoPath and ffmpegProcess to each
 * other through fields.
 */
package com.lorrenia.quasato.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.contract.DownloadPresenter
import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import com.lorrenia.quasato.share.ShareFileHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * mediaUrl and recordingTitle are plain constructor parameters, not properties, so nothing after
 * construction can read them; the URL actually used comes in through startDownload.
 */
class RecordingSharePresenter(
    val context: Context?,
    val shareVideoPath: String?,
    val coverUrl: String?,
    mediaUrl: String?,
    private val lyrics: String?,
    recordingTitle: String?,
    val duration: Int?,
    private val userName: String?,
    val isLocalVideo: Boolean
) : DownloadPresenter() {
    /**
     * Kept so a new download or cancelDownload can pause the transfer already in flight.
     */
    private var downloadTask: BaseDownloadTask? = null
    /**
     * Needed by the local branch of downloadVideo, which uses this value as the media file path
     * without copying it.
     */
    private var currentMediaUrl: String? = null
    /**
     * Either the temp file the download writes to or the local media path; VideoMergeTask reads it
     * as the audio input.
     */
    private var downloadedVideoPath: String? = null
    /**
     * Set by saveShareImage before the merge is scheduled, because VideoMergeTask reads it for the
     * image input and deletes it afterwards.
     */
    private var photoPath : String? = null

    /**
     * All sizes are pixels on the 828×828 share bitmap drawn by drawShareImage.
     */
    companion object{
        private const val WIDTH = 828
        private const val CONTENT_WIDTH = 764
        private const val CONTENT_HEIGHT = 500
        private const val MAIN_TOP = 20
        private const val COVER_MAX_WIDTH = 400
        private const val MAIN_COVER_TOP = 62
        private const val LOGO_ICON_SIZE = 92
        private const val LOGO_ICON_LEFT = 46
        private const val LOGO_ICON_BOTTOM_MARGIN = 42
        private const val TAG = "RecordingShareDialogFragment"
    }

    /**
     * The URL must be stored before downloadVideo runs, since the local branch reads
     * currentMediaUrl.
     */
    override fun startDownload(mediaUrl: String) {
        currentMediaUrl = mediaUrl
        downloadVideo(mediaUrl)
    }

    /**
     * Stops only the download and the ffmpeg process; the cover and image stages in between have
     * no handle here and run to completion.
     */
    override fun cancelDownload() {
        downloadTask?.pause()
        ffmpegProcess?.destroy()
    }

    private fun downloadVideo(videoUrl: String) {
        // Pausing first keeps an earlier task from writing into a new temp file or sending
        // progress alongside this one.
        downloadTask?.pause()
        view?.progressDownload(0)
        if (!isLocalVideo) {
            downloadedVideoPath = ShareFileHelper.createTempFilePath()
            if (downloadedVideoPath.isNullOrEmpty()) {
                view?.onError()
                return
            }
            // Clears any stale file at the temp path so the downloader writes a fresh copy.
            FileUtils.deleteRecursively(downloadedVideoPath!!)
            downloadTask = FileDownloader.getImpl().create(videoUrl).setPath(downloadedVideoPath).setListener(object : FileDownloadLargeFileListener() {
                override fun started(task: BaseDownloadTask) {
                }

                override fun paused(task: BaseDownloadTask, soFar: Long, total: Long) {
                }

                // Reached only after the whole file is written, so the later ffmpeg step never
                // reads a partial audio source.
                @SuppressLint("StaticFieldLeak")
                override fun completed(task: BaseDownloadTask) {
                    extractCoverPalette()
                }

                override fun progress(task: BaseDownloadTask, soFar: Long, total: Long) {
                    val ss = "total=$total now=$soFar"
                    // The download fills the first half of the bar: 3 MB of 6 MB gives 3·50/6 =
                    // 25.
                    view?.progressDownload((soFar * 50.0f / total).toInt())
                }

                override fun pending(task: BaseDownloadTask, soFar: Long, total: Long) {
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    view?.showError(ResourceUtils.getString(R.string.coz))
                }

                override fun warn(task: BaseDownloadTask) {
                }
            })
            downloadTask?.start()
        } else {
            // A local file needs no transfer, so progress jumps straight to the half-way mark.
            view?.progressDownload(50)
            downloadedVideoPath = currentMediaUrl
            extractCoverPalette()
        }
    }

    @Volatile
    private var ffmpegProcess: Process? = null

    /**
     * Runs on an io thread; outputPath is the finished video and audioPath the media file whose
     * audio track is copied in.
     */
    private inner class VideoMergeTask(private val outputPath: String?, private val audioPath: String?) : Runnable {
        override fun run() {
            if (outputPath != null) {

                val startTime = System.currentTimeMillis()
                // Caps the clip below 600 seconds: a duration of 700 becomes 599, 120 stays 120,
                // and null becomes 0.
                var finalDuration = when {
                    (duration ?: 0) >= 600 -> 599
                    else -> (duration ?: 0)
                }
                // -loop 1 repeats the single photo as the video stream, -c:a copy keeps the audio
                // unchanged, output runs at 15 fps, and -t and -shortest end it at the capped
                // duration or the end of the audio, whichever comes first; -y overwrites an
                // existing output.
                val cmd = " -y -loop 1 -r 0.1 -i \"$photoPath\" -i \"$audioPath\" -c:a copy -c:v libopenh264 " +
                        "-allow_skip_frames 1 -g 30 -r 15 -t $finalDuration -shortest \"$outputPath\""
                Logger.warningTagged(TAG, "ffmpeg cmd:::$cmd")
                FFmpegUtils.get().execute(cmd, object : FFmpegUtils.FFmpegListener {
                    override fun onStartProcess(process: Process?) {
                        // Stored so cancelDownload can destroy the running encoder.
                        ffmpegProcess = process;
                    }

                    override fun onComplete(isSuccess: Boolean) {
                        val endTime = System.currentTimeMillis()
                        Logger.verboseTagged(TAG, "ffmpeg time: " + ((endTime - startTime) / 1000) + ", success: " + isSuccess)
                        ffmpegProcess = null
                        // The audio is a temp download only for remote media; a local file belongs
                        // to the caller and is left in place.
                        if (!isLocalVideo) {
                            FileUtils.deleteRecursively(audioPath!!)
                        }
                        FileUtils.deleteRecursively(photoPath!!)
                        if (isSuccess) {
                            view?.downloadSuccess()
                        } else {
                            view?.showError(ResourceUtils.getString(R.string.coz))
                        }
                    }

                    // ffmpeg reports elapsed output time as "time=…"; with time=00:00:30.00 and
                    // finalDuration 120 the bar shows 50 + 30000·50/1000/120 = 62.
                    override fun onStdOut(isError: Boolean, line: String) {
                        val progress = parseProgressTime(line)
                        // Skips lines with no time and avoids dividing by a zero duration.
                        if (progress != 0L && finalDuration != 0) {
                            view?.progressDownload((50 + progress * 50f / 1000 / finalDuration).toInt())
                        }
                    }
                })
            }
        }
    }

    /**
     * Glide's blocking get() must not run on the main thread, so the load is scheduled on an io
     * thread.
     */
    private fun extractCoverPalette() {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(Runnable {
            try {
                // The cover is loaded straight into a Bitmap with 7 px rounded corners, bypassing
                // the memory cache.
                val coverBitmap = GlideHelper.withContext(App.INSTANCE).asBitmap().load(coverUrl).skipMemoryCache(true)
                    .transform(RoundedCorners(7)).submit().get() as Bitmap
                // Palette's listener form generates asynchronously, and saveShareImage reschedules
                // onto an io thread for the drawing and file work.
                Palette.from(coverBitmap).generate { palette ->
                    var color = ResourceUtils.getColor(R.color.cw)
                    if (palette != null) {
                        // Dark vibrant is preferred, then dark muted; 0 marks an absent swatch,
                        // and if both are missing the resource colour set above stays.
                        if (palette.getDarkVibrantColor(0) != 0) {
                            color = palette.getDarkVibrantColor(0)
                        } else if (palette.getDarkMutedColor(0) != 0) {
                            color = palette.getDarkMutedColor(0)
                        }
                    }
                    saveShareImage(coverBitmap, color)
                }
            } catch (e: Exception) {
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
                view?.showError(ResourceUtils.getString(R.string.coz))
            }
        })
    }

    /**
     * Decodes the three drawables, composes and saves the JPEG at quality 90, frees every bitmap,
     * then starts the merge.
     */
    private fun saveShareImage(cover: Bitmap, color: Int) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(Runnable {
            try {
                val logoBitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.a92)
                val mainBitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.a8e)
                val lightBitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.a8f)
                val output = drawShareImage(color, cover, logoBitmap, mainBitmap, lightBitmap)
                val photoFile = MediaFileUtils.createImageFile(context)
                val photoFilePath = photoFile?.path
                val isSuccess = BitmapUtils2.saveToFile(output, Bitmap.CompressFormat.JPEG, 90, photoFile)
                BitmapUtils2.recycleBitmap(output)
                // The cover from extractCoverPalette is recycled here, so nothing may use it after
                // this call.
                cover.recycle()
                logoBitmap.recycle()
                mainBitmap.recycle()
                lightBitmap.recycle()
                // Assigned before mergeVideoWithImage because that method and VideoMergeTask read
                // the field rather than a parameter.
                photoPath = photoFilePath
                Logger.verboseTagged(TAG, "photoFilePath: $photoFilePath -- isSuccess:$isSuccess")
                mergeVideoWithImage(shareVideoPath, downloadedVideoPath)
            } catch (e: Exception) {
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
                view?.showError(ResourceUtils.getString(R.string.coz))
            }
        })
    }

    /**
     * An empty photoPath means no image file was created, so the merge is skipped and an error
     * shown.
     */
    private fun mergeVideoWithImage(outputPath: String?, audioPath: String?) {
        if (photoPath.isNullOrEmpty()) {
            view?.showError(ResourceUtils.getString(R.string.coz))
        } else io.reactivex.schedulers.Schedulers.io().scheduleDirect(VideoMergeTask(outputPath, audioPath))
    }

    /**
     * 获取歌曲名与歌词图层的生成
     */
    private fun drawShareImage(color: Int, coverBitmap: Bitmap, logoBitmap: Bitmap, mainBitmap: Bitmap, lightBitmap: Bitmap): Bitmap? {
        // A partly drawn bitmap is still returned if drawing fails after it was created
        var output: Bitmap? = null
        // Both Exception and OutOfMemoryError are caught, so a failure only logs and returns
        // whatever bitmap exists, possibly null.
        try {
            output = Bitmap.createBitmap(WIDTH, WIDTH, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val rect = Rect(0, 0, WIDTH, WIDTH)
            canvas.drawColor(color)

            val sourceR = Rect(0, 0, mainBitmap.width, mainBitmap.height)
            // Centres the 764×500 background: left (828−764)/2 = 32, spanning x 32–796 and y
            // 20–520.
            val targetR = Rect((rect.right - CONTENT_WIDTH) / 2, MAIN_TOP, (rect.right - CONTENT_WIDTH) / 2 + CONTENT_WIDTH, MAIN_TOP + CONTENT_HEIGHT)
            canvas.drawBitmap(mainBitmap, sourceR, targetR, null)

            //绘制遮罩
            val coverSourceRect = Rect(0, 0, coverBitmap.width, coverBitmap.height)
            // Cover square: left (828−400)/2 = 214, covering x 214–614 and y 62–462.
            val coverTargetRect = Rect((rect.right - COVER_MAX_WIDTH) / 2, MAIN_COVER_TOP, (rect.right - COVER_MAX_WIDTH) / 2 + COVER_MAX_WIDTH, MAIN_COVER_TOP + COVER_MAX_WIDTH)
            canvas.drawBitmap(coverBitmap, coverSourceRect, coverTargetRect, null)
            // lightBitmap is stretched over the same rect so it lies on top of the cover.
            canvas.drawBitmap(lightBitmap, Rect(0, 0, lightBitmap.width, lightBitmap.height), coverTargetRect, null)

            //绘制LOGO
            val logoSourceRect = Rect(0, 0, logoBitmap.width, logoBitmap.height)
            // Logo sits 46 px from the left and 42 px above the bottom: x 46–138, y 828−92−42 =
            // 694 to 786.
            val logoTargetRect = Rect(LOGO_ICON_LEFT, rect.bottom - LOGO_ICON_SIZE - LOGO_ICON_BOTTOM_MARGIN, LOGO_ICON_LEFT + LOGO_ICON_SIZE, rect.bottom - LOGO_ICON_BOTTOM_MARGIN)
            canvas.drawBitmap(logoBitmap, logoSourceRect, logoTargetRect, null)

            //绘制歌词
            val staticLayout = buildTextLayout(lyrics, 60.0f, 734, Layout.Alignment.ALIGN_CENTER, 2)
            canvas.save()
            canvas.translate(46.0f, 506.0f)
            staticLayout.draw(canvas)
            canvas.restore()

            var songNameWidth = 624
            val songNameStaticLayout = buildTextLayout(ResourceUtils.getString(R.string.chf), 34.0f, songNameWidth, Layout.Alignment.ALIGN_NORMAL, 1)
            canvas.save()
            // Text lines begin 20 px right of the logo, at x 46+92+20 = 158.
            canvas.translate((LOGO_ICON_LEFT + LOGO_ICON_SIZE + 20).toFloat(), 697.0f)
            songNameStaticLayout.draw(canvas)
            canvas.restore()

            //绘制歌曲演唱者
            val userNameStaticLayout = buildTextLayout(ResourceUtils.getString(R.string.app_chg, userName), 34.0f, songNameWidth, Layout.Alignment.ALIGN_NORMAL, 1)
            canvas.save()
            canvas.translate((LOGO_ICON_LEFT + LOGO_ICON_SIZE + 20).toFloat(), 739.0f)
            userNameStaticLayout.draw(canvas)
            canvas.restore()
        } catch (e: Exception) {
            Logger.criticalTagged("Failed to merge image, return null", e.toString())
        } catch (e: OutOfMemoryError) {
            Logger.criticalTagged("Failed to merge image, return null", e.toString())
        }
        return output
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseProgressTime(ffmpegCommand: String): Long {
        // The look-behind returns only the digits, colons and dots after "time=", for example
        // "00:01:05.50".
        val durationPattern = Pattern.compile("(?<=time=)[\\d:.]*")
        val durationMatcher = durationPattern.matcher(ffmpegCommand)
        if (durationMatcher.find()) {
            val time = durationMatcher.group()
            Logger.verboseTagged(TAG, "parseMixProcess: $time")

            // Parsing in GMT makes the returned epoch milliseconds equal the elapsed time, so
            // 00:00:30.00 yields 30000.
            val formatter = SimpleDateFormat("HH:mm:ss.S")
            formatter.timeZone = TimeZone.getTimeZone("GMT")

            try {
                return formatter.parse(time).time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        // 0 means no time was found or it failed to parse, and the caller then leaves the progress
        // unchanged.
        return 0L
    }

    /**
     * Recursively lowers the size by 4 until the text fits maxLines: 60 px at three lines retries
     * at 56, then 52; the textSize > 4 guard ends the recursion even if it never fits.
     */
    private fun buildTextLayout(text: String?, textSize: Float, width: Int, align: Layout.Alignment, maxLines: Int): StaticLayout {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = ResourceUtils.getColor(R.color.a5w)
        textPaint.textSize = textSize
        val staticLayout = createStaticLayout(text?:"", textPaint, width, align)

        Logger.verboseTagged(TAG, "StaticLayout line count: ${staticLayout.lineCount}")
        // Each try builds a full StaticLayout, so a long text costs one layout per 4 px step.
        return if (staticLayout.lineCount > maxLines && textSize > 4) {
            val newTextSize = textSize - 4
            buildTextLayout(text, newTextSize, width, align, maxLines)

        } else {
            staticLayout
        }
    }

    /**
     * Both branches use 1.2× line spacing, no extra spacing, font padding and no ellipsis, so the
     * two API paths measure lines alike.
     */
    private fun createStaticLayout(text: String, textPaint: TextPaint, width: Int, align: Layout.Alignment): StaticLayout {
        val textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR
        var layout: StaticLayout
        // StaticLayout.Builder exists only from API 23, so older devices use the constructor,
        // which has the same spacing and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
                .setAlignment(align)
                .setLineSpacing(0.0f, 1.2f)
                .setTextDirection(textDir)
                .setIncludePad(true)
                .setEllipsizedWidth(0)
                .setEllipsize(null)
            layout = builder.build()
        } else {
            layout = StaticLayout(text, textPaint, width, align, 1.2f, 0.0f, true)
        }
        return layout
    }
}
