/*
 * Sends upload-complete reports to the COS service without acting on the reply, and decides
 * whether a recording's MIDI file is uploaded, passing it to ThreadExecutor.executeParallel as a
 * MidiUploadTask.
 */
package com.lorrenia.recorder.recorderlib.songrecord

import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.mainthread.ThreadExecutor
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.uploader.v2.cos.model.CosUploadCompleteRequest
import com.lorrenia.quasato.uploader.v2.cos.network.ApiServiceProvider
import java.io.File

object SongRecordUploader {
    fun reportUploadComplete(type: String, uploadUrl: String?, songId: String?) {
        ApiServiceProvider.service.doCosUploadComplete(
            CosUploadCompleteRequest(
                type,
                uploadUrl,
                songId
            )
        ).enqueue(UploadCallback())
    }

    fun uploadMidiFile(info: SongRecordInfo?) {
        // Continues only when info is present, midi_type is 4, 9, 10 or 40, the recording passes
        // isSoloAudioAndFullMediaType, and song_quality is below 800; a missing quality counts as
        // 0, so 799 passes and 800 returns.
        if (info == null || info.mediaInfo?.song?.midi_type !in arrayOf(4, 9, 10, 40) || !info.isSoloAudioAndFullMediaType() || (info.mediaInfo?.song?.song_quality ?: 0f).toFloat() >= 800) {
            return
        }
        info.filesDir?.let { filesDir ->
            File.separator.let {
                val filePath = "$filesDir${it}midi_file.txt"
                // A zero length skips the upload.
                if (FileUtils.getFileLength(filePath) > 0) {
                    ThreadExecutor.executeParallel(MidiUploadTask(filePath, info))
                }
            }
        }

    }
}
