/*
 * Builds the fixed list of six effect sounds, each pointing at an m4a file inside the folder given
 * by EffectSoundResources, and orders them by a per-effect use count kept in MMKV under
 * "EFFECT_SOUND_" plus the effect id. increaseSort raises that count on the object and writes it
 * back, so the next getEffectSounds call reorders by it. Both methods share one MMKV instance that
 * is opened on first use.
 */
package com.lorrenia.quasato.online.announcement

import android.content.Context
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.online.audio.EffectSound
import com.lorrenia.quasato.online.audio.EffectSoundResources
import com.lorrenia.quasato.onlinelib.R

object EffectSoundManager {

    /**
     * Orders by use count: ascending in right-to-left layouts and descending otherwise, so counts
     * 5 and 2 give 5 first in LTR and 2 first in RTL.
     */
    private object EffectSoundComparator : Comparator<EffectSound> {
        override fun compare(o1: EffectSound, o2: EffectSound): Int {
            return if (ResourceUtils.isRtl()) {
                o1.sort - o2.sort
            } else {
                o2.sort - o1.sort
            }
        }
    }


    fun getEffectSounds(ctx: Context): ArrayList<EffectSound> {
        // File names are appended directly to this folder, so it must already end with a path
        // separator for the paths to be valid.
        val localPath: String = EffectSoundResources(ctx).getFolder(ctx)
        val mmkv = mmkv
        val all = ArrayList<EffectSound>()
        EffectSound(1, ResourceUtils.getString(R.string.effect_sound_crow), R.drawable.ic_effect_sound_crow, localPath + "effect_crow.m4a").let { effect ->
            effect.sort = mmkv.getInt("EFFECT_SOUND_" + effect.id, 0)
            all.add(effect)
        }
        EffectSound(2, ResourceUtils.getString(R.string.effect_sound_awkward), R.drawable.ic_effect_sound_awkward, localPath + "effect_awkward.m4a").let { effect ->
            effect.sort = mmkv.getInt("EFFECT_SOUND_" + effect.id, 0)
            all.add(effect)
        }
        EffectSound(3, ResourceUtils.getString(R.string.effect_sound_applause), R.drawable.ic_effect_sound_applause, localPath + "effect_applause.m4a").let { effect ->
            effect.sort = mmkv.getInt("EFFECT_SOUND_" + effect.id, 0)
            all.add(effect)
        }
        EffectSound(4, ResourceUtils.getString(R.string.effect_sound_cheers), R.drawable.ic_effect_sound_cheers, localPath + "effect_cheers.m4a").let { effect ->
            effect.sort = mmkv.getInt("EFFECT_SOUND_" + effect.id, 0)
            all.add(effect)
        }
        EffectSound(5, ResourceUtils.getString(R.string.effect_sound_horror), R.drawable.ic_effect_sound_horror, localPath + "effect_horror.m4a").let { effect ->
            effect.sort = mmkv.getInt("EFFECT_SOUND_" + effect.id, 0)
            all.add(effect)
        }
        EffectSound(6, ResourceUtils.getString(R.string.effect_sound_laughing), R.drawable.ic_effect_sound_laughing, localPath + "effect_laughing.m4a").let { effect ->
            effect.sort = mmkv.getInt("EFFECT_SOUND_" + effect.id, 0)
            all.add(effect)
        }
        all.sortWith(EffectSoundComparator)
        return all
    }

    // Counts one more use of the effect and stores the count used for ordering
    fun increaseSort(ctx: Context, effect: EffectSound) {
        try {
            val mmkv = mmkv
            // The in-memory count is raised before the write, so if putInt throws, the object
            // keeps the new count while storage keeps the old one.
            effect.sort++
            mmkv.putInt("EFFECT_SOUND_" + effect.id, effect.sort)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Opened lazily once and reused by both methods.
     */
    private val mmkv: MMKV by lazy { MMKVHelper.openMMKVSafely("quasato") }
}
