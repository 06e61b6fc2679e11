/*
 * Holds the current CaptureInfo for a lyric view, loads lyrics off the main thread and detects
 * edits by fingerprint. setCaptureInfo stores the info and records an MD5 of selected fields as
 * the baseline. isCaptureInfoChanged hashes any candidate the same way and compares it with that
 * baseline, so each setCaptureInfo call resets what counts as unchanged.
 */
package com.quasato.lorrenia.capturelib.impl

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.playback.CaptureInfoPresenter
import com.lorrenia.framework.utils.MD5Util
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.Callable

class CaptureInfoPresenterImpl : CaptureInfoPresenter() {

    private var currentCaptureInfo: CaptureInfo? = null

    /**
     * Baseline fingerprint taken at the last setCaptureInfo call.
     */
    private var lastHash: String = ""


    /**
     * Reads the file at the model's lyricPath. It runs through fromCallable, so any exception it
     * throws reaches the error consumer rather than the caller.
     */
    private class LyricLoader(private val model: CaptureAudioModel) : Callable<LyricInfo> {
        override fun call(): LyricInfo {
            return LyricInfo.fromFile(model.lyricPath)
        }
    }

    override fun setCaptureInfo(info: CaptureInfo?) {
        currentCaptureInfo = info
        lastHash = computeHash(currentCaptureInfo)
    }

    override val captureInfo: CaptureInfo?
        get() = currentCaptureInfo

    override fun loadLyric(audioInfo: CaptureAudioModel?) {
        // Only a non-null, selected audio model gets its lyric loaded; in every other case the
        // lyric is hidden at once.
        if (audioInfo != null && audioInfo.isSelected) {
            addDisposable(Observable.fromCallable(LyricLoader(audioInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<LyricInfo> {
                    // The start position is the sum of the two offsets, e.g. trimStartTime 2000
                    // and startTime 500 give 2500.
                    view?.showLyric(it, audioInfo.trimStartTime + audioInfo.startTime)
                }, Consumer<Throwable> {
                    // A failed read hides the lyric.
                    view?.hideLyric()
                }))
        } else {
            view?.hideLyric()
        }
    }

    override fun isCaptureInfoChanged(info: CaptureInfo?): Boolean {
        return lastHash != computeHash(info)
    }


    /**
     * Joins cover time, cover output path, vocal volume, BGM volume, id, start and end time and
     * the group's needPostTemplate flag with '&', then hashes the text with MD5, so only these
     * fields count as changes. Absent cover values add an empty string, while the other absent
     * values add the text null. A null info hashes an empty builder, so two null infos compare
     * equal.
     */
    private fun computeHash(info: CaptureInfo?): String {
        val builder = StringBuilder()
        info?.let {
            builder.append(it.videoInfo.coverInfo?.timeMs?.toString() ?: "")
                .append("&")
                .append(it.videoInfo.coverInfo?.pictureItemInfo?.outputPath ?: "")
                .append("&")
                .append(it.videoInfo.audioVocal?.volume)
                .append("&")
                .append(it.videoInfo.audioBGM?.volume)
                .append("&")
                .append(it.videoInfo.audioBGM?.id)
                .append("&")
                .append(it.videoInfo.audioBGM?.startTime)
                .append("&")
                .append(it.videoInfo.audioBGM?.endTime)
                .append("&")
                .append(it.videoInfo.groupInfo?.needPostTemplate)
        }
        return MD5Util().getMD5ofStr(builder.toString())
    }

}
