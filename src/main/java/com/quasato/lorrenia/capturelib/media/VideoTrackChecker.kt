/*
 * Reports whether a file path or content URI string has a video track by opening it with
 * MediaExtractor and looking for a track whose MIME type contains "video".
 */
package com.quasato.lorrenia.capturelib.media

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.MediaFileUtils

object VideoTrackChecker {
    /**
     * Holds the extractor from the latest call, which is already released by the time that call
     * returns.
     */
    lateinit var extractor : MediaExtractor
    /**
     * Returns the first video MIME type found, or an empty string when there is none or opening
     * fails.
     */
    private fun findVideoMimeType(input: String): String {
        try {
            extractor = MediaExtractor()

            if (MediaFileUtils.isContentUriString(input)) {
                extractor.setDataSource(App.INSTANCE, Uri.parse(input), null)
            } else {
                extractor.setDataSource(input, null)

            }

            val trackCount = extractor.trackCount
            for (i in 0 until trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime != null && mime.contains("video")) {
                        return mime
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            if (::extractor.isInitialized) {
                extractor.release()
            }
        }
        return ""
    }

    fun hasVideoTrack(input: String): Boolean {
        return findVideoMimeType(input).isNotEmpty()
    }

}
