/*
 * Checks that a downloaded song's files are usable. checkDataValidity first runs the instrumental
 * and guide vocal through InstrumentalProcessor, using the system sample rate and resample flag.
 * If the instrumental fails, it deletes the instrumental files; it then checks the lyric file name
 * and path. The processor's result stays in processResponse for later callers. Every call reaches
 * the processor, so processResponse is set even when processing fails.
 */
package com.lorrenia.quasato.online.download

import android.text.TextUtils
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.recorder.audio.AudioFileProcessResponse
import com.lorrenia.quasato.general.recorder.audio.InstrumentalProcessor
import com.lorrenia.quasato.utils.MediaFileUtils
import java.io.File

class SongDataHelper {

    /**
     * Result of the last processing run; reading it before checkDataValidity has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var processResponse: AudioFileProcessResponse
        private set

    /**
     * Returns true when the instrumental processed, even if the guide vocal failed; decrypt says
     * whether a decrypted copy must also be deleted on failure.
     */
    private fun processInstrumental(response: GetUserSongResponse, instrumentalFileName: String, decrypt: Boolean): Boolean {
        var result = false
        val context = App.INSTANCE
        val smSystemAudioInfo = AudioConfigManager.getParamsWithoutEffects()
        Logger.verboseTagged(TAG, "Jordan___smSystemAudioInfo = $smSystemAudioInfo")
        val instrumentalFileName: String? = instrumentalFileName
        val smTempPath = MediaFileUtils.getDownloadDirectory(context) + File.separator
        val path: String = smTempPath
        val name: String? = response.guide_vocal_FileName
        val samplerate = smSystemAudioInfo.getSamplerate()
        val needResample = smSystemAudioInfo.isNeedResample
        val isDebug = false
        // Works on files in the download directory: the instrumental passed in and the guide vocal
        // named by the response.
        val processWrapper = InstrumentalProcessor(
            path,
            instrumentalFileName,
            name, isDebug, samplerate, needResample
        )
        val startTime = System.currentTimeMillis()
        processResponse = processWrapper.startProcess()
        Logger.verboseTagged(
            TAG,
            "Jordan___processWrapper.syncProcess() cost time = " + (System.currentTimeMillis() - startTime)
        )
        Logger.verboseTagged(TAG, "Jordan___smProcessResponse = $processResponse")
        if (!processResponse.isInstrumentalSuccess) { // release the file in any failed scene.
            response.deleteInstrumentalFile(context)
            if(decrypt) {
                if (!TextUtils.isEmpty(processResponse.decryptInstrumentalPath)) {
                    val sourceName =
                        processResponse.decryptInstrumentalPath.replace(smTempPath, "");
                    response.deleteDecryptFile(context, sourceName)
                }
            }
            return result
        }
        // A failed guide vocal is not fatal: its paths are blanked so nothing later uses them, and
        // the song goes on without a guide.
        if (!processResponse.isGuideSuccess) {
            processResponse.decodedGuidePath = ""
            processResponse.dstResampledGuidePath = ""
            response.resetVocalPath()
        }
        result = true
        return result
    }

    /**
     * Returns 0 when valid, -2 when instrumental processing fails, -3 when there is no lyric file
     * name and -4 when no lyric path resolves; the two lyric cases also delete the lyric file.
     */
    fun checkDataValidity(response: GetUserSongResponse): Int {
        var result = 0
        val context = App.INSTANCE
        // The instrumental counts as encrypted when its name contains ".data"; a null name counts
        // as not encrypted.
        if(!processInstrumental(response,response.instrumental_FileName, response.instrumental_FileName?.contains(".data") ?: false)){
            return -2
        }
        if (TextUtils.isEmpty(response.lyrics_FileName)) {
            Logger.verboseTagged(TAG, "checkDataValidity lyrics invalid")
            response.deleteLyricFile(context)
            return -3
        }
        if (TextUtils.isEmpty(response.getLyricPath(context))) {
            Logger.verboseTagged(TAG, "checkDataValidity lyrics-size invalid")
            response.deleteLyricFile(context)
            return -4
        }
        return result
    }

    companion object {
        private const val TAG = "SongDataHelper"
    }
}
