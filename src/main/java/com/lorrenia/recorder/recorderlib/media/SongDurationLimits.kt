/*
 * Decides whether a recording is long enough, or close enough to the song length, to be accepted.
 * The thresholds come from a JSON duration-limit config stored in user preferences, with a
 * hard-coded default for each limit. Limits are in seconds and are multiplied by 1000 to compare
 * with the vocal span taken from the recording's start and end times.
 */
package com.lorrenia.recorder.recorderlib.media

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.RecordSongDurationLimit
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.user.UserPrefs
import kotlin.math.abs

object SongDurationLimits {
    /**
     * Filled on the first successful parse and never refreshed afterward. While it stays null,
     * because the preference is empty or fails to parse, every call tries again.
     */
    private var limitCache: RecordSongDurationLimit? = null

    @JvmStatic
    fun isDurationValid(info: SongRecordInfo?): Boolean {
        AppMethodBeat.i(136036)
        // Gives -1 when the info, the audio info or the vocal segment is missing, so these
        // recordings fail every minimum-length check.
        val getAudioDuration: () -> Long = {
            info?.audioInfo?.audioVocal?.let {
                it.endTime - it.startTime
            } ?: -1
        }
        // Freestyle chorus invites must reach the collab limit, which is 60 s by default, meaning
        // at least 60000 ms.
        if (info?.isChorusInvite() == true) {
            if (info.isFreeStyle) {
                val duration = getAudioDuration()
                return if (duration < getFreeStyleCollabLimit() * 1000) {
                    AppMethodBeat.o(136036)
                    false
                } else {
                    AppMethodBeat.o(136036)
                    true
                }
            } else {
                //校验录音时长与歌曲时长是否一致
                val duration = getAudioDuration()
                // A missing song duration counts as 0. The tolerance is 1000 ms, so 181500 against
                // 180000 differs by 1500 and is rejected.
                val targetDuration = info.mediaInfo?.durationTime?.toLong() ?: 0
                return if (abs(duration - targetDuration) > 1000) {
                    AppMethodBeat.o(136036)
                    false
                } else {
                    AppMethodBeat.o(136036)
                    true
                }
            }
        } else if (info?.isSoloHook() == true) {
            val duration = getAudioDuration()
            val valid = duration >= getSoloHookLimitSeconds() * 1000
            AppMethodBeat.o(136036)
            return valid
        } else if (info?.isSoloHook() == false) {
            val duration = getAudioDuration()
            val valid = duration >= getDefaultLimitSeconds() * 1000
            AppMethodBeat.o(136036)
            return valid
        } else {
            AppMethodBeat.o(136036)
            return true
        }
    }

    /**
     * 设定默认限制
     */
    @JvmStatic
    fun getDefaultLimitSeconds(): Long {
        AppMethodBeat.i(136047)
        val limit = getDurationLimit()
        val seconds = limit?.defaultLimit ?: 30
        AppMethodBeat.o(136047)
        return seconds
    }

    /**
     * A fixed value that ignores the stored configuration, unlike getSoloHookLimitSeconds.
     */
    @JvmStatic
    fun getMinSoloHookDuration(): Long {
        return 15 //硬编码默认值
    }

    /**
     * hook的要求限制
     */
    @JvmStatic
    fun getSoloHookLimitSeconds(): Long {
        AppMethodBeat.i(136042)
        val limit = getDurationLimit()
        val seconds = limit?.soloHookLimit ?: 15
        AppMethodBeat.o(136042)
        return seconds
    }

    @JvmStatic
    fun getFreeStyleCollabLimit(): Long {
        AppMethodBeat.i(136039)
        val limit = getDurationLimit()
        val seconds = limit?.freeStyleCollabInviteLimit ?: 60
        AppMethodBeat.o(136039)
        return seconds
    }

    private fun getDurationLimit(): RecordSongDurationLimit? {
        AppMethodBeat.i(136052)
        // The preference is read on every call, but it is parsed only while the cache is still
        // empty.
        val jsonStr = UserPrefs.recordDurationLimit
        if (limitCache == null) {
            limitCache = if (jsonStr?.isNotEmpty() == true) {
                JsonUtils.fromJsonSafe<RecordSongDurationLimit>(jsonStr, RecordSongDurationLimit::class.java)
            } else null
        }
        AppMethodBeat.o(136052)
        return limitCache
    }
}
