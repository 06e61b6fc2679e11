/*
 * Reads remote experiment configs for the recorder and turns each into a Boolean or Float flag.
 * Each getter hands ExperimentManager an experiment key and a private config class, plus a default
 * instance for most, then checks one field of the result. The @SerializedName annotations map JSON
 * field names onto the properties, and the property defaults fill each default instance. Only the
 * audio mixing console flag also reads a local preference, which can force it on.
 */
package com.lorrenia.recorder.recorderlib.abtest

import com.google.gson.annotations.SerializedName
import com.lorrenia.abtest.ExperimentManager
import com.lorrenia.framework.prefs.AppPreferences

object AbTestFlags {

    private const val EXP_SCORE_RATIO = "score_ratio"

    /**
     * Returns the score_ratio field, which is 1f whenever the default instance is used.
     */
    fun getScoreRatio(): Float {
        val defaultConfig = ScoreRatioConfig()
        return ExperimentManager.getConfigOrDefault(
            EXP_SCORE_RATIO,
            ScoreRatioConfig::class.java,
            defaultConfig
        ).scoreRatio
    }

    // 是否展示下载Tab页
    private const val SONG_BOOK_DOWNLOAD_TAB = "songbook_downloaded_tab"

    /**
     * True only when show_ui equals exactly 1, so the default 0 and any other number, such as 2,
     * give false.
     */
    fun isSongbookDownloadedTabEnabled(): Boolean {
        val defaultConfig = DownloadTabConfig()
        return ExperimentManager.getConfigOrDefault(
            SONG_BOOK_DOWNLOAD_TAB,
            DownloadTabConfig::class.java,
            defaultConfig
        ).showUI == 1
    }


    // 离线唱歌相关的实验
    private const val OFFLINE_SINGING = "offline_singing"

    /**
     * Checks main_download_tip the same way: only 1 enables it, and the default 0 disables it.
     */
    fun isOfflineSingingEnabled(): Boolean {
        val defaultConfig = OfflineSingConfig()
        return ExperimentManager.getConfigOrDefault(
            OFFLINE_SINGING,
            OfflineSingConfig::class.java,
            defaultConfig
        ).mainDownloadTip == 1
    }

    private const val EXP_AUDIO_MIXING_CONSOLE = "new_audio_mixing_console"
    fun isNewAudioMixingConsoleEnabled(): Boolean {
        val defaultConfig = AudioMixingConsoleConfig()
        // The string match is exact and case-sensitive, so a value such as "New" counts as the old
        // console.
        val isNewVersion = ExperimentManager.getConfigOrDefault(
            EXP_AUDIO_MIXING_CONSOLE,
            AudioMixingConsoleConfig::class.java,
            defaultConfig
        ).version == "new"
        // The preference can only add: it turns the new console on even when the config says
        // "old", but it cannot turn the experiment off.
        return isNewVersion || AppPreferences.isNewAudioMixingConsoleForced()
    }

    private const val EXP_SECRET_POST = "private_post"

    /**
     * 私密发布AB Flag，默认privateButton == 0
     */
    fun isPrivatePostEnabled(): Boolean {
        val defaultConfig = SecretPostConfig()
        val state = ExperimentManager.getConfigOrDefault(
            EXP_SECRET_POST,
            SecretPostConfig::class.java,
            defaultConfig
        ).privateButton
        // 0为关 1为开
        return state == 1
    }

    /**
     * 降低伴唱音乐的音质实验
     */
    private const val EXP_INSTRUMENTAL_LOW_BITRATE = "instrumental_low_bitrate"

    /**
     * Uses getConfig with no default, so the result is nullable and needs the fallback below.
     */
    fun isInstrumentalLowBitrate(): Boolean {
        val config = ExperimentManager.getConfig(
            EXP_INSTRUMENTAL_LOW_BITRATE, InstrumentalLowBitrateConfig::class.java
        )
        return config?.isLowQuality() ?: false // 未命中实验者默认原始音质
    }

    /**
     * @param scoreRatio 分数比例，默认1
     */
    private data class ScoreRatioConfig(
        @SerializedName("score_ratio")
        val scoreRatio: Float = 1f
    ) {
        override fun toString(): String {
            return "ScoreRatioExpConfig(scoreRatio=$scoreRatio)"
        }
    }


    /**
     * @param showUI 是否展示下载Tab页，1为展示
     */
    private data class DownloadTabConfig(
        @SerializedName("show_ui")
        val showUI: Int = 0,
    ) {
        override fun toString(): String {
            return "DownloadTabExpConfig(showUI=$showUI)"
        }
    }

    private data class OfflineSingConfig(
        @SerializedName("main_download_tip")
        val mainDownloadTip: Int = 0
    ) {
        override fun toString(): String {
            return "OfflineSingExpConfig(mainDownloadTip=$mainDownloadTip)"
        }
    }

    /**
     * @param version old/new
     */
    private data class AudioMixingConsoleConfig(
        @SerializedName("version")
        val version: String = "old"
    ) {
        override fun toString(): String {
            return "ExpAudioMingConsoleConfig(version=$version)"
        }
    }

    /**
     * @param privateButton 0为关 1为开
     */
    private data class SecretPostConfig(
        @SerializedName("private_button")
        val privateButton: Int = 0
    ) {
        override fun toString(): String {
            return "SecretPostConfig(privateButton=$privateButton)"
        }
    }

    private data class InstrumentalLowBitrateConfig(
        @SerializedName("quality")
        val quality: String? = null
    ) {
        /**
         * Null, which is the default, or any string other than exactly "low" yields false.
         */
        fun isLowQuality(): Boolean {
            return quality == "low"
        }

        override fun toString(): String {
            return "InstrumentalLowBitrateConfig(quality=$quality)"
        }
    }
}
