/*
 * Builds the recorder's effect entries, each an EffectItem pairing a localized label with a fixed
 * key. getEffectItems() returns the full list, with EQ and latency entries, only when fullList is
 * true; null or false give the basic list with pitch instead. Both lists add the microphone entry
 * only when isMicrophoneEnabled holds.
 */
package com.lorrenia.quasato.general.recorder.audio

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

/**
 * 提供ListItem数据
 *
 */
object EffectItemRepository {
    private var effectValues: MutableMap<String, Int>? = null

    /**
     * A null or empty map is replaced by a new HashMap before the put; a repeated key overwrites
     * its earlier value.
     */
    fun putEffectValue(effectKey: String, value: Int) {
        if (effectValues.isNullOrEmpty()) {
            effectValues = HashMap()
        }
        effectValues?.put(effectKey, value)
    }

    fun getEffectItems(fullList: Boolean?): List<EffectItem> {
        return if (fullList == true) {
            createFullEffectList()
        } else {
            createBasicEffectList()
        }
    }

    /**
     * 创建全功能的List
     *
     */
    private fun createFullEffectList(): List<EffectItem> {
        // Entries are added in a fixed order: audio effect, EQ, volume, optional microphone,
        // latency.
        val items = ArrayList<EffectItem>()
        items.add(EffectItem(ResourceUtils.getString(R.string.recorder_effects_function_text), "audio_effect"))
        items.add(EffectItem(ResourceUtils.getString(R.string.recorder_preview_tray_eq), "eq_effect"))
        items.add(EffectItem(ResourceUtils.getString(R.string.recorder_preview_tray_volume), "volume"))
        if (isMicrophoneEnabled) {
            items.add(EffectItem(ResourceUtils.getString(R.string.recorder_preview_tray_microphone), "microphone_effect"))
        }
        items.add(EffectItem(ResourceUtils.getString(R.string.recorder_preview_tray_latency), "adjustment_effect"))
        return items
    }

    /**
     * 是否开放送话器
     *
     */
    private val isMicrophoneEnabled: Boolean
        get() {
            // Both a non-empty microphone data list and the preference flag are needed; if either
            // is missing the microphone entry is left out.
            val haveItem = !SMRecordDataUtils.get().microphoneItemComponentData.isNullOrEmpty()
            return haveItem && AppPreferences.annoyDraftEnable
        }

    /**
     * 创建基础List，不展示EQ
     *
     */
    private fun createBasicEffectList(): List<EffectItem> {
        val items = arrayListOf(EffectItem(ResourceUtils.getString(R.string.recorder_effects_function_text), "audio_effect"),
                EffectItem(ResourceUtils.getString(R.string.sm_record_pitch), "pitch_effect"), EffectItem(ResourceUtils.getString(R.string.recorder_preview_tray_volume), "volume"))
        if (isMicrophoneEnabled) {
            items.add(EffectItem(ResourceUtils.getString(R.string.recorder_preview_tray_microphone), "microphone_effect"))
        }
        return items
    }
}
