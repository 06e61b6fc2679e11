package com.lorrenia.quasato.general.recorder.listener

import com.lorrenia.quasato.audio.basic.AudioEffects

/**
 * Shared callbacks from the recorder's setting controls, extended by PitchGuideListener and
 * LatencyListener; slider callbacks receive the slider's current value.
 */
interface RecorderListener {

    /**
     * 音量改变
     * @param volume 音量值
     */
    fun onVolumeChange(styleEndPoint: Int, volume: Int)

    /**
     * 音频效果选择
     * @param audioEffects 选择的效果
     */
    fun onEffectSelect(audioEffects: AudioEffects)

    /**
     * Custom effect param change callback
     * @param type 滑动条类型
     */
    fun onCustomEffectParamChange(type: Int, value: Int)

    /**
     * 改变送话器选择的设备
     * @param id 送话器ID
     */

    fun onMicrophoneSelectId(id: String)

    /**
     * 导唱开关
     * @param isOpen 是否打开导唱
     */
    fun onGuideSingChange(isOpen: Boolean)

    /**
     * 开启耳返
     * @param isOpen 是否打开耳返
     */
    fun onEarFeedbackChange(isOpen: Boolean)


    /**
     * 噪声门改变
     * @param noise 噪声门音量
     */
    fun onDenoiseChanged(noise: Int)

}
