/*
 * Drives the preview playback of a song recording with an accompaniment track and a vocal track,
 * on a PreviewEngine-backed audio server. prepare() runs one synchronous task on the server: it
 * sets up the engine, loads both sources, then applies effects, tone shift, equalizer, latency,
 * volumes and denoise in a fixed order. The apply steps read stored preferences from
 * RecordParamsStore and write the chosen values back to both the store and songRecordInfo. The
 * AudioController playback hooks update isPlaying and pass events to the optional Listener.
 * Throughout, AppMethodBeat.i/o calls bracket each method body for tracing, and every early return
 * calls o first.
 */
package com.lorrenia.recorder.recorderlib.preview

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.recorderinterfacelib.model.AudioEffectModel
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.exception.SMStatusException
import com.lorrenia.quasato.audio.parms.SMAudioResult
import com.lorrenia.quasato.audio.parms.SMAudioServerParam
import com.lorrenia.quasato.audio.parms.SMSourceParam
import com.lorrenia.quasato.audio.parms.effect.AECustomParam
import com.lorrenia.quasato.audio.parms.effect.AEParam
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam
import com.lorrenia.quasato.audio.parms.effect.EqCustomParam
import com.lorrenia.quasato.audio.server.AudioAction
import com.lorrenia.quasato.audio.server.AudioServerWrapper
import com.lorrenia.quasato.audio.server.PreviewEngine
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.utils.AudioMixControllerHelper
import com.lorrenia.quasato.utils.AudioUtils2

/**
 * bgmMode decides where the accompaniment volume and denoise level come from: when true, they are
 * taken from the song record instead of the stored preview preferences.
 */
class SongRecordPreviewAudioController(songRecordInfo: SongRecordInfo?, bgmMode: Boolean) : AudioController() {
    var listener: Listener? = null

    /**
     * 具体音效的mixer
     */
    private var audioMixHelper: AudioMixControllerHelper? = null
    /**
     * Supplies a new PreviewEngine as this controller's server wrapper; the init block exposes the
     * resulting audioServer as audioEngine.
     */
    override fun createAudioServer(): AudioServerWrapper {
        AppMethodBeat.i(134355)
        val previewEngine = PreviewEngine()
        AppMethodBeat.o(134355)
        return previewEngine
    }

    /**
     * Set only by the playback hooks below, and used to drop repeated pause and resume events.
     */
    var isPlaying = false
        private set

    /**
     * steam 引擎
     */
    val audioEngine: AudioServerWrapper
    private val bgmMode: Boolean

    /**
     * Chooses the store's default denoise level by headset type: 0, 1 and 2 map to the none, wired
     * and Bluetooth defaults, and any other value maps to the general default.
     */
    private fun getDefaultLevel(headset: Int): Int {
        AppMethodBeat.i(134392)
        val instance = RecordParamsStore.getInstance()
        val defaultDenoise: Int = when (headset) {
            0 -> instance.headsetNoneDefaultDenoise
            1 -> instance.headsetWiredDefaultDenoise
            2 -> instance.headsetBluetoothDefaultDenoise
            else -> instance.defaultDenoise
        }
        AppMethodBeat.o(134392)
        return defaultDenoise
    }

    /**
     * Returns the denoise level remembered for this headset type; applyVolumes treats -1 as
     * meaning nothing is remembered.
     */
    private fun getHeadsetLevel(headset: Int): Int {
        AppMethodBeat.i(134390)
        val ans = RecordParamsStore.getInstance().getPreviewDenoiseHeadset(headset)
        AppMethodBeat.o(134390)
        return ans
    }

    fun prepare() {
        AppMethodBeat.i(134360)
        // Everything inside the task runs synchronously on the audio server, so the engine is set
        // up before checkAndGetResult returns.
        val task = audioServer.executeSyncTask {
            AppMethodBeat.i(134335)
            AppMethodBeat.i(134350)
            val result = SMAudioResult<Void>()
            try {

                //初始化
                val param = SMAudioServerParam.create()
                // The engine is fixed at 44100 Hz stereo with 512-frame buffers, and the hardware
                // latency comes from the song record.
                param.setSampleRate(44100)
                param.setChannelCount(2)
                param.setBufferSize(512)
                param.setHardwareLatency(songRecordInfo.audioInfo.hardwareLatency) //硬件引起的延迟
                audioServer.server.init(param)
                // Start, duration and prelude are taken from the BGM's start and end times; for
                // example, startTime 1000 and endTime 61000 give a duration of 60000.
                val bgmSource = SMSourceParam.build()
                    .setPath(songRecordInfo?.audioInfo?.audioBGM?.path)
                    .setNeedDecrypt(AudioUtils2.isDataFile(songRecordInfo?.audioInfo?.audioBGM?.path))
                    .setStartTime(songRecordInfo?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0)
                    .setDuration((songRecordInfo?.audioInfo?.audioBGM?.endTime?.toLong()?:-1) - (songRecordInfo?.audioInfo?.audioBGM?.startTime?.toLong()?: 0))
                    .setPreludeTime(songRecordInfo?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0)
                // The accompaniment source must be set before the vocal source and before the
                // effects that act on the loaded tracks.
                val aacAudioInfo = audioServer?.server?.setAccompanimentSource(bgmSource)
                Logger.verboseTagged("SongRecordPreviewAudioController", "aacAudioInfo = $aacAudioInfo")
                //音轨设置
                val vocalSource = SMSourceParam.build()
                    .setPath(songRecordInfo?.audioInfo?.audioVocal?.path)
                    .setNeedDecrypt(AudioUtils2.isDataFile(songRecordInfo?.audioInfo?.audioVocal?.path))
                    .setStartTime(songRecordInfo?.audioInfo?.audioVocal?.startTime?.toLong() ?: 0)
                    .setDuration((songRecordInfo?.audioInfo?.audioVocal?.endTime?.toLong()?:-1) - (songRecordInfo?.audioInfo?.audioVocal?.startTime?.toLong()?: 0))
                // The vocal source is built the same way as the accompaniment but without a
                // prelude time.
                val vocalInfo = audioServer.server.setVocalSource(vocalSource)
                Logger.verboseTagged("SongRecordPreviewAudioController", "vocalInfo = $vocalInfo")
                // Failures while applying effects are only printed, so prepare still reports
                // success when the sources loaded but an effect was rejected.
                try {
                    // Order matters: applyVolumes must run after the effects because it creates
                    // audioMixHelper, which the gain getters and the high-gain denoise rule depend
                    // on.
                    applyVocalEffect()
                    applyToneShift()
                    applyEqualizer()
                    applyAdjustLatency()
                    applyVolumes()
                    audioServer.server.setNoiseReductionEnabled(songRecordInfo?.audioInfo?.isNoiseReductionEnable?:false)
                } catch (e: SMAudioException) {
                    e.printStackTrace()
                }
                result.setSuccess(true)
            } catch (e: SMAudioException) {
                // An SMAudioException from init or source loading is stored in the result and
                // handed to checkAndGetResult below.
                result.error = e
            }
            AppMethodBeat.o(134350)
            AppMethodBeat.o(134335)
            result
        }
        audioServer.checkAndGetResult(task)
        // The play-end callback is registered only after the synchronous setup task has finished,
        // and it forwards to whatever listener is set when playback ends.
        audioServer.server.setPlayEndCallback { // 回调的播放结束的监听
            AppMethodBeat.i(134332)
            listener?.onPlayEnd()
            AppMethodBeat.o(134332)
        }
        AppMethodBeat.o(134360)
    }

    /**
     * 和底层同步状态
     */
    fun notifyStatus(status: AudioAction) {
        AppMethodBeat.i(134409)
        try {
            // An SMStatusException from the engine is printed and swallowed, so callers get no
            // signal that the status change failed.
            audioServer.server.setStatus(status)
        } catch (e: SMStatusException) {
            e.printStackTrace()
        }
        AppMethodBeat.o(134409)
    }

    /**
     * 注册音效
     */
    private fun applyVocalEffect() {
        AppMethodBeat.i(134397)
        val instance = RecordParamsStore.getInstance()
        val audioVocal = songRecordInfo!!.audioInfo.audioVocal
        val effectType = audioVocal?.effect?.effectType
        var effectParam = audioVocal?.effect?.effectParams
        // For CUSTOM, the stored reverb and room size percentages replace the record's params
        // (stored 35 becomes 0.35), and the replacement is written back into the song record.
        if (effectType == AudioEffects.CUSTOM) {
            val custom = AECustomParam()
            custom.setReverbWet(instance.customEffectReverb / 100f)
            custom.setRoomSize(instance.customEffectRoomsize / 100f)
            songRecordInfo.audioInfo.audioVocal?.effect?.effectParams = custom
            effectParam = custom
        }
        // Nothing is sent to the engine when the record has no vocal effect type or no params.
        if (effectType != null && effectParam != null) {
            audioServer.server.setAudioEffect(effectType, effectParam)
        }
        AppMethodBeat.o(134397)
    }

    /**
     * 注册均衡器状态
     */
    private fun applyEqualizer() {
        AppMethodBeat.i(134399)
        val instance = RecordParamsStore.getInstance()
        val selectEqType = instance.selectEqType
        // Only the exact string "EQ_NONE" turns the equalizer off; any other selection becomes
        // EQ_CUSTOM, filled with that preset's gains.
        val eqType = if ("EQ_NONE" == selectEqType) AudioEffects.EQ_NONE else AudioEffects.EQ_CUSTOM
        val presetGains = EqualizerManager.getInstance().getPresetGains(selectEqType)
        val eqCustom = if (eqType == AudioEffects.EQ_CUSTOM) EqCustomParam() else AEParam()
        if (eqCustom is EqCustomParam) {
            eqCustom.setParams(presetGains)
        }
        // The chosen equalizer is saved on the song record so that it matches what the engine
        // plays.
        songRecordInfo!!.audioInfo.effect = AudioEffectModel(eqType, eqCustom)
        audioServer.server
            ?.setAudioEffect(eqType, eqCustom)
        AppMethodBeat.o(134399)
    }

    /**
     * 注册调整延迟
     */
    private fun applyAdjustLatency() {
        AppMethodBeat.i(134363)
        // A missing adjust latency is sent as 0.
        val adjust = songRecordInfo?.audioInfo?.adjustLatency?.toInt() ?: 0
        audioServer.server
            .setLatency(adjust)
        AppMethodBeat.o(134363)
    }

    /**
     * 注册音调调整
     */
    private fun applyToneShift() {
        AppMethodBeat.i(134394)
        val audioBGM = this.songRecordInfo!!.audioInfo.audioBGM
        val toneShiftType = audioBGM?.effect?.effectType
        var toneShiftParam = songRecordInfo.audioInfo.audioBGM?.effect?.effectParams
        // The tone shift is applied only when the BGM's effect params are an AEToneShiftParam, and
        // it is always registered as TONESHIFT whatever type the record stores.
        if (toneShiftParam is AEToneShiftParam) {
            val effectType: AudioEffects? = AudioEffects.TONESHIFT
            audioServer.server.setAudioEffect(effectType, toneShiftParam)
        }
        AppMethodBeat.o(134394)
    }

    /**
     * 注册音量调整
     */
    private fun applyVolumes() {
        AppMethodBeat.i(134375)
        val instance = RecordParamsStore.getInstance()
        val engine = audioServer.server
        // Missing loudness values fall back to the same fixed constant for both tracks before the
        // mix control is set.
        val vocalLoudness = (songRecordInfo?.audioInfo?.audioVocal?.loudness?.toDouble() ?: -14.569999694824219) as Double
        val accompanyLoudness = ((songRecordInfo?.audioInfo?.audioLoudnessParams?.loudness?.toDouble()) ?: -14.569999694824219) as Double
        engine.setMixControl(vocalLoudness, accompanyLoudness)
        val accompanyRate = if (songRecordInfo!!.audioInfo.isPlugHeadphone) {
            instance.volumeHeadsetPreviewDefaultRateBg
        } else {
            instance.volumePreviewDefaultRateBg
        }
        // The default accompaniment volume is the rate scaled to 0–100; for example, a rate of 0.6
        // gives 60.
        var musicVolume = (accompanyRate * 100).toInt()
        if (bgmMode) {
            // In BGM mode, the record's own BGM volume wins if present; otherwise the rate-based
            // default stays.
            musicVolume = songRecordInfo.audioInfo.audioBGM?.volume?.toInt() ?: musicVolume
        } else {
            val prefix: Int
            prefix = if (songRecordInfo.audioInfo.isPlugHeadphone) {
                // With headphones, a negative headset memory falls back to the general preview
                // memory; without headphones there is no such fallback.
                var value = instance.getHeadsetVolumePreviewPrefix(VOLUME_ACC)
                if (value < 0) value = instance.getVolumePreviewPrefix(VOLUME_ACC)
                value
            } else {
                instance.getHeadsetNoneVolumePreviewPrefix(VOLUME_ACC)
            }
            // A negative prefix means nothing is remembered, so the rate-based default is written
            // to the record; otherwise the remembered value replaces it.
            if (prefix < 0) {
                songRecordInfo.audioInfo.audioBGM?.volume = musicVolume
            } else {
                songRecordInfo.audioInfo.audioBGM?.volume = prefix
                musicVolume = prefix
            }
        }

        //注册记忆音量
        if (songRecordInfo.audioInfo.isPlugHeadphone) {
            instance.setHeadsetVolumePreviewPrefix(VOLUME_ACC, musicVolume)
        } else {
            instance.setHeadsetNoneVolumePreviewPrefix(VOLUME_ACC, musicVolume)
        }
        audioServer.server
            .setAccompanimentVolume(musicVolume)
        var vocalVolume: Int = if (songRecordInfo.audioInfo.isPlugHeadphone) {
            // 人声主动记忆
            instance.getHeadsetVolumePreviewPrefix(VOLUME_VOCAL)
        } else {
            // 人声外放记忆
            instance.getHeadsetNoneVolumePreviewPrefix(VOLUME_VOCAL)
        }
        // Vocal volume falls back from the output-specific memory to the general memory and then
        // to 50, and the chosen value is written to the record and remembered.
        if (vocalVolume < 0) {
            vocalVolume = instance.getVolumePreviewPrefix(VOLUME_VOCAL)
        }
        if (vocalVolume < 0) {
            songRecordInfo.audioInfo.audioVocal?.volume = 50
            vocalVolume = songRecordInfo.audioInfo.audioVocal?.volume?.toInt() ?: 50

            //注册记忆音量
            if (songRecordInfo.audioInfo.isPlugHeadphone) {
                instance.setHeadsetVolumePreviewPrefix(VOLUME_VOCAL, vocalVolume)
            } else {
                instance.setHeadsetNoneVolumePreviewPrefix(VOLUME_VOCAL, vocalVolume)
            }
        } else {
            songRecordInfo.audioInfo.audioVocal?.volume = vocalVolume
        }
        //注册记忆音量
        if (songRecordInfo.audioInfo.isPlugHeadphone) {
            instance.setHeadsetVolumePreviewPrefix(VOLUME_VOCAL, vocalVolume)
        } else {
            instance.setHeadsetNoneVolumePreviewPrefix(VOLUME_VOCAL, vocalVolume)
        }
        audioServer.server
            .setVocalVolume(vocalVolume)
        // The mix helper is rebuilt on each call from the tracks' loudness, and the gains below
        // need the final volumes set just above.
        audioMixHelper = AudioMixControllerHelper()
        audioMixHelper!!.init((songRecordInfo.audioInfo.audioVocal?.loudness?.toDouble() ?: -14.569999694824219) as Double, (songRecordInfo.audioInfo.audioBGM?.loudness?.toDouble() ?: -14.569999694824219) as Double)
        // If the helper can't resolve a gain, the getters return -1.0, and that value is what gets
        // stored here.
        songRecordInfo.audioInfo.audioVocal?.volumeGain = vocalGain.toFloat()
        songRecordInfo.audioInfo.audioBGM?.volumeGain = accompanyGain.toFloat()
        var denoiseLevel: Int
        if (bgmMode) {
            denoiseLevel = songRecordInfo.audioInfo.denoiseType
        } else {
            val headset = songRecordInfo.audioInfo.headsetType
            // 拿上次棚拍预览的降噪程度
            var level = getHeadsetLevel(headset)

            // A high-gain vocal check runs only when no level was remembered, and it raises a
            // default of 0 to 1.
            if (level == -1) {
                // 无记录，用默认的
                level = getDefaultLevel(headset)

                // 高增益且默认降噪为0时，将降噪设为1
                if (isVocalHighGain && level < 1) {
                    level = 1
                }
            }
            denoiseLevel = level
        }
        // Levels outside 0–4 are reset to 1; for example, a stored 7 or -1 becomes 1 before it
        // reaches the engine and the store.
        if (denoiseLevel < 0 || denoiseLevel > 4) {
            denoiseLevel = 1
        }
        audioServer.server.setDenoiseType(denoiseLevel)
        instance.setPreviewDenoise(denoiseLevel)
        AppMethodBeat.o(134375)
    }

    /**
     * 当前的获得的volume
     */
    val vocalGain: Double
        get() {
            AppMethodBeat.i(134384)
            // Returns -1.0 until applyVolumes has created the helper, or when the vocal volume is
            // missing or negative.
            if (audioMixHelper != null) {
                val volume = songRecordInfo.audioInfo.audioVocal?.volume?.toInt() ?: -1
                if (volume >= 0) {
                    val vocalGain = audioMixHelper!!.getVocalGain(volume)
                    AppMethodBeat.o(134384)
                    return vocalGain
                }
            }
            AppMethodBeat.o(134384)
            return -1.0
        }

    /**
     * bgm的获得的volume
     */
    val accompanyGain: Double
        get() {
            AppMethodBeat.i(134387)
            // Mirrors vocalGain for the BGM track, with the same -1.0 fallback.
            if (audioMixHelper != null) {
                val volume = songRecordInfo.audioInfo.audioBGM?.volume?.toInt() ?: -1
                if (volume >= 0) {
                    val accompanyGain = audioMixHelper!!.getAccompanyGain(volume)
                    AppMethodBeat.o(134387)
                    return accompanyGain
                }
            }
            AppMethodBeat.o(134387)
            return -1.0
        }

    /**
     * The vocal counts as high-gain when the helper's gain at the default volume of 50 reaches the
     * store's threshold; a threshold of 0 or less turns the check off.
     */
    private val isVocalHighGain: Boolean
        get() {
            AppMethodBeat.i(134378)
            val threshold = RecordParamsStore.getInstance().vocalHighGainThreshold
            if (threshold > 0 && audioMixHelper != null) {
                val vocalGain = audioMixHelper!!.getVocalGain(50)
                Logger.verboseTagged("SongRecordPreviewAudioController", "isVocalHighGain()-->vocalGain: " + vocalGain + ", vocalHighGainThreshold: " + threshold + "<===> loudness: " + (songRecordInfo.audioInfo.audioVocal?.loudness?.toDouble() ?: -14.569999694824219))
                val ans = vocalGain >= threshold
                AppMethodBeat.o(134378)
                return ans
            }
            AppMethodBeat.o(134378)
            return false
        }

    interface Listener {
        /**
         * 开始播放
         */
        fun onStart()

        /**
         * 暂停播放
         */
        fun onPause()

        /**
         * 重新播放
         */
        fun onResume()

        /**
         * 播放结束
         */
        fun onStop()

        /**
         * 播放进度
         */
        fun onProgress3(audioPlayPosition: Long, postProcessPlayPosition: Long, isKeyPositionChange: Boolean)

        /**
         * 播放完成
         */
        fun onPlayEnd()
    }

    companion object {
        /**
         * Keys that select the vocal or accompaniment slot in the store's preview volume memory.
         */
        private const val VOLUME_VOCAL = 2
        private const val VOLUME_ACC = 1
    }

    /**
     * 初始化
     */
    init {
        AppMethodBeat.i(134413)
        this.songRecordInfo = songRecordInfo
        this.bgmMode = bgmMode
        // audioEngine exposes the same server wrapper that the apply steps drive.
        audioEngine = audioServer
        AppMethodBeat.o(134413)
    }

    public override fun release() {
        AppMethodBeat.i(134411)
        // The base class is released first, then the mix helper, if applyVolumes ever created one.
        super.release()
        if (audioMixHelper != null) {
            audioMixHelper!!.release()
        }
        AppMethodBeat.o(134411)
    }

    override fun onPause() {
        AppMethodBeat.i(134401)
        // Repeated pauses are ignored, so the listener gets one onPause per play period.
        if (!isPlaying) {
            AppMethodBeat.o(134401)
            return
        }
        listener?.onPause()
        isPlaying = false
        AppMethodBeat.o(134401)
    }

    override fun onResume() {
        AppMethodBeat.i(134403)
        // Resume is also guarded, so the listener is not told twice and isPlaying stays
        // consistent.
        if (isPlaying) {
            AppMethodBeat.o(134403)
            return
        }
        listener?.onResume()
        isPlaying = true
        AppMethodBeat.o(134403)
    }

    override fun onSeek(timeMs: Long, audioTime: Long) {
        AppMethodBeat.i(134407)
        // The current playing state is passed as the isKeyPositionChange argument.
        listener?.onProgress3(timeMs, audioTime, isPlaying)
        AppMethodBeat.o(134407)
    }

    override fun onStart() {
        AppMethodBeat.i(134400)
        // Start and stop always notify the listener, unlike pause and resume, which are guarded.
        listener?.onStart()
        isPlaying = true
        AppMethodBeat.o(134400)
    }

    override fun onStop() {
        AppMethodBeat.i(134404)
        listener?.onStop()
        isPlaying = false
        AppMethodBeat.o(134404)
    }
}
