/*
 * Gson target for recording settings: effect and EQ lists and defaults, default effects and
 * denoise levels for each headset type, audio and video bit rates, video filters, score mapping
 * rules and recording duration limits. A property keeps its declared default when its key is
 * missing from the JSON. For example, the default denoise level is 1, the score ratio is 1F, and
 * the vocal gain threshold and small-video bit rate are -1. The nested types model the structured
 * values. They are inner classes, so each instance belongs to an enclosing RecordConfigBean.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class RecordConfigBean {

    /**
     * 对应配置 audio_effect_list
     * 音效列表
     */
    @SerializedName("audio_effect_list")
    var audioEffectList: List<String>? = null

    /**
     * 对应配置 audio_score_map_v1
     * 评分规则
     */
    @SerializedName("audio_score_map_v1")
    var audioScoreMap: List<List<SMRatioScoreMap>>? = null

    /**
     * Defaults to 0 when audio_score_mode is missing.
     */
    @SerializedName("audio_score_mode")
    var audioScoreMode: Int = 0

    /**
     * 对应配置 custom_score_ratio
     * 评分规则
     */
    @SerializedName("custom_score_ratio")
    var customScoreRatio: List<CustomScoreRatio>? = null

    /**
     * 对应配置 default_effect
     * 默认音效名称
     */
    @SerializedName("default_effect")
    var defaultEffect: String? = null

    /**
     * 对应配置 default_eq_effect
     * 默认音效EQ 名称
     */
    @SerializedName("default_eq_effect")
    var defaultEQEffect: String? = null

    /**
     * 对应配置 eq_effect_list
     * eq音效列表
     */
    @SerializedName("eq_effect_list")
    var eqEffectList: List<String>? = null

    /**
     * 对应配置 recommend_bit_rate
     * 推荐录制码率
     */
    @JvmField
    @SerializedName("recommend_bit_rate")
    var recommendAudioBitRate: Int = 0

    /**
     * 对应配置 recommend_video_bit_rate
     * 推荐视频录制码率
     */
    @JvmField
    @SerializedName("recommend_video_bit_rate")
    var recommendVideoBitRate: Int = 0

    /**
     * 对应配置 recommend_video_full_bit_rate
     */
    @JvmField
    @SerializedName("recommend_video_full_bit_rate")
    var recommendVideoFullBitRate: Int = 0

    /**
     * 对应配置 video_filters
     * 视频滤镜
     */
    @SerializedName("video_filters")
    var videoFilter: VideoFilter? = null

    /**
     * 对应配置 default_lanya_effect
     * 默认蓝牙音效名称
     */
    @SerializedName("default_lanya_effect")
    var defaultEffectHeadsetBluetooth: String? = null

    /**
     * 对应配置 default_wf_effect
     * 默认无耳机音效名称
     */
    @SerializedName("default_wf_effect")
    var defaultEffectHeadsetNone: String? = null

    /**
     * 对应配置 default_erji_effect
     * 默认有线音效名称
     */
    @SerializedName("default_erji_effect")
    var defaultEffectHeadsetWired: String? = null

    /**
     * 对应配置 default_show_preivew_effect_panel
     * 默认展示录制音效面板
     */
    @SerializedName("default_show_preivew_effect_panel")
    var defaultShowPreviewEffectPanel: Int = 0

    /**
     * 对应配置 default_putout_denoise_level
     * 无耳机默认降噪等级
     */
    @SerializedName("default_putout_denoise_level")
    var defaultDenoiseHeadsetNoneLevel: Int = 0

    /**
     * 对应配置 default_wired_denoise_level
     * 有线降噪等级
     */
    @SerializedName("default_wired_denoise_level")
    var defaultDenoiseHeadsetWiredLevel: Int = 0

    /**
     * 对应配置 default_denoise_level
     * 默认降噪等级
     */
    @SerializedName("default_denoise_level")
    var defaultDenoiseLevel: Int = 1

    /**
     * 对应配置 recommend_score_strategy
     * 推荐录制智能评分策略
     */
    @SerializedName("recommend_score_strategy")
    var recommendRecordingScoreStrategy: Int = 1

    /**
     * 对应配置 default_bluetooth_denoise_level.
     * 默认蓝牙降噪等级.
     */
    @SerializedName("default_bluetooth_denoise_level")
    var defaultDenoiseHeadsetBluetoothLevel: Int = 1

    /**
     * 对应配置 vocal_high_gain_threshold.
     * 人声音轨音量限制阈值.
     */
    @SerializedName("vocal_high_gain_threshold")
    var vocalHighGainThreshold: Float = -1f

    /**
     * 对应配置 distortion_page_close
     * 修音页关闭前展示提示
     */
    @SerializedName("distortion_page_close")
    var distortionPageClose: Boolean = false

    /**
     * Stays null unless the JSON has a record_duration_limit object.
     */
    @SerializedName("record_duration_limit")
    var recordDurationLimit: RecordSongDurationLimit? = null

    /**
     * Defaults to 0; the companion defines SCENE_KTV_VIVO as the value 1.
     */
    @SerializedName("sys_ear_back_scene")
    var systemEarBackScene: Int = 0

    /**
     * Defaults to 1F when score_ratio is missing, unlike the nested CustomScoreRatio, whose
     * declared default is 0.
     */
    @SerializedName("score_ratio")
    var scoreRatio: Float = 1F

    //小视频录制分辨率的码率
    @SerializedName("recommend_small_video_bit_rate")
    var recommendSmallVideoBitRate: Int = -1

    /**
     * Video filter settings, with filters identified by plain Int values.
     */
    inner class VideoFilter {
        @SerializedName("video_filters")
        var videoFilters: List<Int>? = null

        @SerializedName("default_video_filter")
        var defaultVideoFilter: Int? = null

        /**
         * Replaces the null default of defaultVideoFilter with -1 whenever this constructor runs;
         * videoFilters stays null.
         */
        init {
            AppMethodBeat.i(80230)
            defaultVideoFilter = -1
            AppMethodBeat.o(80230)
        }
    }

    /**
     * Three duration limits read from collab_freestyle, hook and other; they are constructor vals,
     * so they cannot change after the object is built.
     */
    inner class RecordSongDurationLimit(@SerializedName("collab_freestyle") val freeStyleCollabInviteLimit: Long,
                                        @SerializedName("hook")
                                        val soloHookLimit: Long,
                                        @SerializedName("other")
                                        val defaultLimit: Long)

    /**
     * One score band with its ratio, used in the customScoreRatio list.
     */
    inner class CustomScoreRatio {

        @SerializedName("min_score")
        var minScore: Int? = null
        @SerializedName("max_score")
        var maxScore: Int? = null
        @SerializedName("ratio")
        var ratio: Float = 0.toFloat()

        /**
         * Overrides the declared defaults when constructed, giving the band 0 to 0 with ratio 1f,
         * so the ratio ends as 1f, not 0f.
         */
        init {
            AppMethodBeat.i(80226)
            maxScore = 0
            minScore = 0
            ratio = 1f
            AppMethodBeat.o(80226)
        }
    }

    /**
     * One score-to-ratio entry; audioScoreMap nests these as a list of lists.
     */
    inner class SMRatioScoreMap {

        @SerializedName("score")
        var score: Int? = null

        @SerializedName("ratio")
        var ratio: Float? = null

        /**
         * Whenever this constructor runs, score and ratio become 0 and 0f instead of null.
         */
        init {
            AppMethodBeat.i(80229)
            score = 0
            ratio = 0f
            AppMethodBeat.o(80229)
        }
    }

    companion object {
        const val SCENE_KTV_VIVO = 1

        /**
         * Does nothing apart from the Matrix trace markers; it runs once, when the companion is
         * first initialised.
         */
        init {
            AppMethodBeat.i(80265)
            AppMethodBeat.o(80265)
        }
    }
}
