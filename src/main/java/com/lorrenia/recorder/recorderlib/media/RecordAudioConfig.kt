/*
 * Reads the saved recording audio settings from the shared RecordParamsStore and turns them into
 * values ready for the recorder: denoise level and its label, equalizer and effect lists, the
 * default effect, and the vocal, music and echo levels. A stored value of -1 means nothing is
 * saved, and each getter replaces it with its own default. Several getters read the headset
 * connection type on every call, so their results can change when a headset is plugged in or
 * unplugged.
 */
package com.lorrenia.recorder.recorderlib.media

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.audio.AudioEffectConfig
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.ui.data.EqualizerPreset

object RecordAudioConfig {
    /**
     * Singleton store read by every getter, so all values come from the same saved settings.
     */
    private val params: RecordParamsStore = RecordParamsStore.getInstance()

    fun getSavedLevel(): Int {
        AppMethodBeat.i(136044)
        val ret = params.previewDenoise
        AppMethodBeat.o(136044)
        return ret
    }

    /**
     * Only levels 0 to 4 have their own labels, and any other value, negative ones included, gets
     * the "none" label.
     */
    fun getDenoiseLevelName(value: Int): String {
        AppMethodBeat.i(136049)
        val ret = when (value) {
            0 -> ResourceUtils.getString(R.string.denoise_level_none)
            1 -> ResourceUtils.getString(R.string.denoise_level_low)
            2 -> ResourceUtils.getString(R.string.denoise_level_moderate)
            3 -> ResourceUtils.getString(R.string.denoise_level_high)
            4 -> ResourceUtils.getString(R.string.denoise_level_highest)
            else -> ResourceUtils.getString(R.string.denoise_level_none)
        }
        AppMethodBeat.o(136049)
        return ret
    }

    /**
     * Loads the custom EQ, then applies the built-in preset list and after it the stored list, so
     * the stored list is the last one applied before the valid list is read.
     */
    fun getEqEffects(): List<EqualizerPreset> {
        AppMethodBeat.i(136060)
        EqualizerManager.getInstance().loadCustomEq()
        EqualizerManager.getInstance()
                .updateValidEqListFromString("EQ_NONE,EQ_CUSTOM,EQ_POP,EQ_BLUES,EQ_CLASSIC,EQ_JAZZ,EQ_ROCK,EQ_COUNTRY,EQ_BASS,EQ_TREBLE,EQ_ELECTRONIC,EQ_SOFT")
        EqualizerManager.getInstance()
                .updateValidEqListFromString(RecordParamsStore.getInstance().validEqList)
        val ret = EqualizerManager.getInstance().validEqList
        AppMethodBeat.o(136060)
        return ret
    }

    /**
     * Tries the saved effect name first, then the default effect name, and uses PARTY if neither
     * name resolves.
     */
    fun getDefaultEffects(): AudioEffects {
        AppMethodBeat.i(136064)
        val ret = AudioEffectManager.getInstance().getEffectByName2(params.audioEffect)
                ?: AudioEffectManager.getInstance()
                        .getEffectByName2(params.defaultAudioEffect) ?: AudioEffects.PARTY
        AppMethodBeat.o(136064)
        return ret
    }

    /**
     * Applies the same fixed effect list on every call before reading back the valid effects.
     */
    fun getAudioEffectList(): List<AudioEffectConfig> {
        AppMethodBeat.i(136056)
        val effectManager = AudioEffectManager.getInstance()
        effectManager.updateEffectsFromCsv("NONE,CUSTOM,STUDIO,PARTY,POP,KARAOKE,HALL,DISTANT,AUTO TUNE,FASCINATING,WARM,VINYL,PSY,DREAMLIKE")
        val list = effectManager.validEffects
        AppMethodBeat.o(136056)
        return list
    }

    /**
     * Vocal volume is read from slot 3, and a missing value becomes 50.
     */
    fun getVocalVolume(): Int {
        AppMethodBeat.i(136051)
        var micVolume = params.getVolumePrefix(3)
        // -1 means no saved value
        if (micVolume == -1) micVolume = 50
        AppMethodBeat.o(136051)
        return micVolume
    }

    /**
     * A connection type of 0 selects the no-headset rate; any other type selects the headset rate.
     */
    fun getGainScale(): Float {
        AppMethodBeat.i(136031)
        val gainScale: Float = if (DeviceInfoUtils.getHeadsetConnectionType() == 0) {
            params.volumeHeadsetNoneMaxRateBg
        } else {
            params.volumeHeadsetMaxRateBg
        }
        AppMethodBeat.o(136031)
        return gainScale
    }

    /**
     * Headset volume falls back to the general slot-1 value, but the no-headset path has no such
     * fallback. If both are -1, the no-headset value rate times 100 is used. The result is then
     * clamped to 100 times the gain scale and divided by that scale. Example: volume 80 with scale
     * 0.5 is clamped to 50, and 50 / 0.5 gives 100.
     */
    fun getMusicVolume(): Int {
        AppMethodBeat.i(136037)
        val abi = DeviceInfoUtils.getHeadsetConnectionType()
        val gainScale: Float = getGainScale()
        val bgVolume: Int = if (abi == 0) {
            params.getHeadsetNoneVolumePrefix(1)
        } else {
            val vol = params.getHeadsetVolumePrefix(1)
            if (vol == -1)
                params.getVolumePrefix(1)
            else vol
        }
        val ret = ((if (bgVolume == -1) (params.volumeHeadsetNoneValueRateBg * 100).toInt() else bgVolume).coerceAtMost(
                (100f * gainScale).toInt()) / gainScale).toInt()
        AppMethodBeat.o(136037)
        return ret
    }

    /**
     * The headset state comes from the caller, not from the device. The pair holds vocal (slot 2)
     * first and music (slot 1) second, and each defaults to 50 when unsaved.
     */
    fun getVolumePair(headsetPlugged: Boolean): Pair<Int, Int> {
        AppMethodBeat.i(136041)
        val vocal: Int
        val bgm: Int
        if (headsetPlugged) {
            vocal = params.getHeadsetVolumePreviewPrefix(2)
            bgm = params.getHeadsetVolumePreviewPrefix(1)
        } else {
            vocal = params.getHeadsetNoneVolumePreviewPrefix(2)
            bgm = params.getHeadsetNoneVolumePreviewPrefix(1)
        }
        val ret = Pair(
                if (vocal == -1) 50 else vocal,
                if (bgm == -1) 50 else bgm
        )
        AppMethodBeat.o(136041)
        return ret
    }

    /**
     * Echo uses slot 2. With a headset it falls back to the general slot-2 value, and if
     * everything is unsaved it ends at 70.
     */
    fun getEchoLevel(): Int {
        AppMethodBeat.i(136028)
        val echoAbs: Int = if (DeviceInfoUtils.getHeadsetConnectionType() == 0)
            params.getHeadsetNoneVolumePrefix(2)
        else {
            val vol: Int = params.getHeadsetVolumePrefix(2)
            if (vol == -1) params.getVolumePrefix(2) else vol
        }
        val ret = if (echoAbs == -1)
            70
        else echoAbs
        AppMethodBeat.o(136028)
        return ret
    }
}
