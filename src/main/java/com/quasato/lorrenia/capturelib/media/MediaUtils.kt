/*
 * Gathers helpers for the capture flow: time and pixel formatting, capture and record directory
 * paths, a buffer size estimate from resolution, lyric timing, and video metadata reads. Lyric
 * data moves in two steps: loadLyricSentences fills a caller's list of LyricSentence from a lyric
 * file, limited to the clip's time window, and getSentencesAtTimestamp turns that list into the
 * one or two TextElement entries to draw at a given time. Each video helper opens its own
 * MediaExtractor or MediaMetadataRetriever, scans it and releases it before returning, so no
 * extractor state is kept between calls. The application context and display metrics come from
 * App.INSTANCE.
 */
package com.quasato.lorrenia.capturelib.media

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.CubicBezierInterpolator
import com.lorrenia.quasato.utils.AudioUtils2
import com.lorrenia.quasato.utils.MediaFileUtils as RecordFileUtils
import com.lorrenia.stvideosdk.core.model.TextElement
import java.io.File
import java.io.IOException

object MediaUtils {
    /**
     * Upper bound on how long the cross-fade between two lyric lines lasts, in the same units as
     * the LyricSentence start times and durations.
     */
    private const val DIVIDER = 400
    /**
     * Pixel count at which estimateBufferSize returns exactly the base bitrate; other sizes scale
     * linearly from it.
     */
    private const val BASE_PIXEL_COUNT = 589824

    fun formatDuration(mills: Long): String {
        // Zero and negative input both show as "00:00".
        if (mills <= 0) return "00:00"
        val duration = mills.toInt()
        // The input is divided as a count of seconds: 125 gives minute 2 and second 5, so "02:05".
        val minute = duration / 60
        if (minute < 60) {
            val second = duration % 60
            return "${minute.padTwoDigits()}:${second.padTwoDigits()}"
        } else {
            // From 60 minutes on, hours appear: 3725 gives minute 62, then hour 1 and minute 2,
            // and second 3725 - 3600 - 120 = 5, so "01:02:05". Past 99 hours the fixed text is
            // returned.
            val hour = minute / 60
            if (hour > 99) return "99:59:59"
            val minute = minute % 60
            val second = (mills - hour * 3600 - minute * 60).toInt()
            return "${hour.padTwoDigits()}:${minute.padTwoDigits()}:${second.padTwoDigits()}"
        }
    }

    /**
     * Adds a leading zero only for 0 to 9; negative values and values with two or more digits are
     * returned as they are.
     */
    private fun Int.padTwoDigits(): String {
        return if (this in 0..9) {
            "0$this"
        } else {
            "$this"
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dpToPx(dp: Int): Int {
        val displayMetrics = displayMetrics2
        return (dp * displayMetrics.density + 0.5f).toInt()
    }

    fun createCaptureDir(): String {
        // Uses the app's external files directory, and falls back to internal storage when that is
        // null or does not exist.
        val parent =
            FileUtils.getExternalFilesDir(App.INSTANCE.applicationContext)
                ?.takeIf { it.exists() }
                ?: FileUtils.getInternalFilesDir(App.INSTANCE.applicationContext)
        var captureDir = File(parent, "capture")
        if (!captureDir.exists()) {
            FileUtils.createDirectory(captureDir)
        }
        // Each call adds a subdirectory under "capture" named by the current time in milliseconds
        // and returns its absolute path.
        captureDir = File(captureDir, System.currentTimeMillis().toString())
        if (!captureDir.exists()) {
            FileUtils.createDirectory(captureDir)
        }
        return captureDir.absolutePath
    }

    /**
     * Read from the application resources on every access rather than cached.
     */
    val displayMetrics2: DisplayMetrics
        get() = App.INSTANCE.resources.displayMetrics

    fun estimateBufferSize(width: Int, height: Int): Int {
        // A positive recommended bitrate is multiplied by 1024; otherwise the default 5 * 1024 *
        // 1024 is used.
        val baseBitrate =
            if (SMRecordDataUtils.get().recommendVideoCaptureBitRate > 0) {
                SMRecordDataUtils.get().recommendVideoCaptureBitRate * 1024
            } else {
                5 * 1024 * 1024
            }
        // Scales by pixel count relative to BASE_PIXEL_COUNT: at 1280 x 720 with the default,
        // 921600 / 589824 = 1.5625, and 5242880 * 1.5625 = 8192000.
        return (baseBitrate * ((width * height).toFloat() / BASE_PIXEL_COUNT)).toInt()
    }

    /**
     * Returns the lyric lines to show at [timestamp]; while a line is fading in,
     * both the previous and the current line are returned with their scale and offset.
     */
    fun getSentencesAtTimestamp(
        sentences: List<LyricSentence>,
        timestamp: Long,
        bgrInt: Int
    ): ArrayList<TextElement> {
        val result = ArrayList<TextElement>()
        // Eases the linear transition fraction before it sets scale and offset.
        val interpolator = CubicBezierInterpolator()
        if (sentences.isEmpty()) {
            return result
        }
        // When there is only one line, or before the second line starts, the first line is shown
        // alone with no animation; a missing start time counts as 0.
        if (sentences.size == 1 || (sentences.size >= 2 && timestamp < (sentences[1].startTime
                ?: 0))
        ) {
            result.add(
                TextElement().apply {
                    text = sentences[0].text
                    color = Color.WHITE
                    alignment = 3
                    backgroundColor = bgrInt
                }
            )
            return result
        }
        // At or after the end of the last line (its start plus its duration), the last line stays
        // on screen without animation.
        if (timestamp >= (sentences[sentences.size - 1].startTime
                ?: 0) + (sentences[sentences.size - 1].duration ?: 0)
        ) {
            result.add(
                TextElement().apply {
                    text = sentences[sentences.size - 1].text
                    color = Color.WHITE
                    alignment = 3
                    backgroundColor = bgrInt
                }
            )
            return result
        }
        result.clear()
        // Each line from index 1 owns the span from its start to the next line's start, or to its
        // own end for the last line. The first span that contains the timestamp is used and the
        // loop stops. If no span matches, for example when start times are out of order, the list
        // comes back empty.
        for (i in 1 until sentences.size) {
            val currentSentence = sentences[i]
            val nextSentence = sentences.takeIf { i < it.size - 1 }?.get(i + 1)
            val lastSentence = sentences[i - 1]
            val duration =
                if ((currentSentence.duration ?: 0) <= DIVIDER) {
                    currentSentence.duration ?: 0
                } else {
                    DIVIDER
                }
            val currentStartTime = currentSentence.startTime ?: 0
            val nextStartTime =
                if (nextSentence != null) nextSentence.startTime ?: 0
                else currentStartTime + (currentSentence.duration ?: 0)
            if (timestamp >= currentStartTime && timestamp < nextStartTime) {
                // During the transition the previous line's scale goes from 1 to 0 and its offset
                // from 0 to -0.6, while the current line's scale goes from 0 to 1 and its offset
                // from 0.6 to 0. For example, 200 into a 400 transition gives the fraction 0.5,
                // which the interpolator eases into coeffcient.
                if (timestamp - currentStartTime < duration) {
                    val coeffcient =
                        interpolator.getInterpolation((timestamp - currentStartTime) / duration.toFloat())
                    result.add(
                        TextElement().apply {
                            text = lastSentence.text
                            color = Color.WHITE
                            alignment = 3
                            backgroundColor = bgrInt
                            textScale = (1 - coeffcient)
                            offsetY = -0.6f * coeffcient
                        }

                    )
                    result.add(
                        TextElement().apply {
                            text = currentSentence.text
                            color = Color.WHITE
                            alignment = 3
                            backgroundColor = bgrInt
                            textScale = coeffcient
                            offsetY = 0.6f * (1 - coeffcient)
                        }
                    )
                    "getLyricSentenceByTimestamp---->timestamp:$timestamp---->nextStartTime$nextStartTime---->coeffcient:$coeffcient ---->index:$i"
                } else {
                    // After the transition, only the current line is shown at normal scale.
                    result.add(
                        TextElement().apply {
                            text = currentSentence.text
                            color = Color.WHITE
                            alignment = 3
                            backgroundColor = bgrInt
                        }
                    )
                }
                break
            }
        }
        return result
    }


    /**
     * Appends to the caller's list instead of returning one. A missing file, a file that fromFile
     * returns null for, or a lyric with no lines leaves the list unchanged.
     */
    fun loadLyricSentences(item: CaptureAudioModel, result: ArrayList<LyricSentence>) {

        val lyricFile = File(item.lyricPath)
        if (!lyricFile.exists()) {
            return
        }
        val lyricInfo = LyricInfo.fromFile(lyricFile.absolutePath) ?: return
        lyricInfo.buildMultiLineForRecord(40)
        if (lyricInfo.lyric.isEmpty()) return
        // The window starts at the trim offset plus the clip start and spans the clip duration:
        // trimStartTime 2000, startTime 1000 and duration 5000 keep lines within 3000 to 8000.
        val startTime = item.trimStartTime + item.startTime
        val endTime = startTime + item.duration
        loop@ for (line in lyricInfo.lyric) {
            // Lines that start before the window are skipped. The first line that ends past the
            // window stops the whole scan, which relies on lines being in ascending start order.
            if (line.start < startTime) continue
            if (line.start + line.length > endTime) break@loop
            // Only sub-lines are added, so a line without sub-lines adds nothing. The same window
            // check applies to each sub-line, and a sub-line that runs past the window stops only
            // this line's sub-lines.
            if (line.lines.isNotEmpty()) {
                for (index in 0 until line.lines.count()) {
                    val subLine = line.lines[index]
                    if (subLine.start < startTime) continue
                    if (subLine.start + subLine.length > endTime) break
                    result.add(
                        LyricSentence().apply {
                            this.startTime = subLine.start
                            duration = subLine.length
                            text = subLine.text
                        }
                    )
                }
            }

        }
    }

    fun getFilePathFromUri(contentResolver: ContentResolver, uri: Uri): String? {
        // With no cursor, the URI's own path is returned.
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return uri.path
        cursor.moveToFirst()
        val index = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
        // Any exception thrown while reading the data column gives null, and the cursor is closed
        // in every case.
        return try {
            cursor.getString(index)
        } catch (e: Exception) {
            null
        } finally {
            cursor.close()
        }
    }

    /**
     * An empty path is replaced by a new one under the record directory, named by the current time
     * string; this method does not create that directory. A non-empty path is passed to
     * FileUtils.deleteRecursively and returned unchanged.
     */
    fun resolveRecordDir(context: Context, recordDirPath: String): String {
        var recordDirPath = recordDirPath
        val baseDir =
            RecordFileUtils.getRecordDirectory(context.applicationContext)
        if (TextUtils.isEmpty(recordDirPath)) {
            val currentTimeStr = AudioUtils2.getCurrentTimeString()
            recordDirPath = baseDir + File.separator + currentTimeStr
        } else {
            FileUtils.deleteRecursively(File(recordDirPath))
        }
        return recordDirPath
    }

    /**
     * Returns the video track's duration in milliseconds, converted from the microseconds that
     * MediaFormat stores; a null path gives -1.
     */
    fun getVideoDuration(filePath: String?): Long {
        var duration = -1L
        if (filePath == null) {
            return -1
        }
        val mediaExtractor = MediaExtractor()
        try {
            // Content URI strings are opened with App.INSTANCE as the context; other strings are
            // opened as file paths.
            if (!MediaFileUtils.isContentUriString(filePath)) {
                mediaExtractor.setDataSource(filePath)
            } else {
                mediaExtractor.setDataSource(
                        App.INSTANCE,
                        Uri.parse(filePath),
                        null
                )
            }
            val trackCount = mediaExtractor.trackCount
            // If several tracks are video, the duration of the last one is kept.
            for (i in 0 until trackCount) {
                val mediaFormat = mediaExtractor.getTrackFormat(i)
                if (mediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                    val mime = mediaFormat.getString(MediaFormat.KEY_MIME)
                    if (mime != null && mime.contains("video")) {
                        duration = mediaExtractor.getTrackFormat(i)
                            .getLong(MediaFormat.KEY_DURATION)
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            // Errors are printed and leave duration at -1, including a video format that has no
            // duration key, which makes getLong throw.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaExtractor.release()
        }
        // With no video track or on error, -1 / 1000 truncates to 0 in Long division, so those
        // cases return 0 rather than -1.
        return duration / 1000
    }

    /**
     * Returns the format of the last video track. It returns null for a null or empty path, for no
     * video track, or after an IllegalArgumentException or IOException; other exceptions propagate
     * after the extractor is released.
     */
    fun getVideoTrackFormat(filePath: String?): MediaFormat? {
        var mediaFormat: MediaFormat? = null
        if (filePath == null) {
            return null
        }
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val mExtractor = MediaExtractor()
        try {
            if (!MediaFileUtils.isContentUriString(filePath)) {
                mExtractor.setDataSource(filePath)

            } else {
                mExtractor.setDataSource(App.INSTANCE, Uri.parse(filePath), null)
            }
            val trackCount = mExtractor.trackCount
            for (i in 0 until trackCount) {
                val mMediaFormat = mExtractor.getTrackFormat(i)
                if (mMediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                    val mime = mMediaFormat.getString(MediaFormat.KEY_MIME)
                    if (mime != null && mime.contains("video")) {
                        mediaFormat = mExtractor.getTrackFormat(i)
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            mExtractor.release()
        }
        return mediaFormat
    }

    /**
     * Returns width and height as displayed, swapping them when rotation is 90 or 270: a 1920 x
     * 1080 stream with rotation 90 gives 1080 to 1920. A missing width or height becomes -1. An
     * empty path, or any exception (including a missing rotation that parseInt rejects), gives 0
     * to 0.
     */
    fun getVideoSize(path: String): Pair<Int, Int> {
        if (!TextUtils.isEmpty(path)) {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(path)
                val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val rotation =
                    Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                val size: Pair<Int, Int>
                if (rotation == 90 || rotation == 270) {
                    size = (height?.toInt() ?: -1) to (width?.toInt() ?: -1)
                } else
                    size = (width?.toInt() ?: -1) to (height?.toInt() ?: -1)
                return size
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mmr.release()
            }
        }
        return 0 to 0
    }

}
