/*
 * Runs live-module setup in a fixed order: it preloads the emoji list only when LiveGlobals holds
 * no emojis, then initializes GiftManager with the caller's source string, then preloads all
 * effects and loads user effects only while LiveGlobals.giftsLoaded is false.
 */
package com.lorrenia.live

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.emoji.preload.EmojiManager
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.live.module.gift.download.GiftManager
import com.lorrenia.live.GiftManager as LiveGlobals

object LiveInitializer {

    @JvmStatic
    fun initFromSource(fromSource: String) {
        AppMethodBeat.i(71607)

        // preload emojis
        preloadEmojis()

        reportSource(fromSource)

        initSettings()

        AppMethodBeat.o(71607)
    }

    private fun reportSource(fromSource: String) {
        AppMethodBeat.i(71610)
        GiftManager.getInstance().init(fromSource)
        AppMethodBeat.o(71610)
    }

    private fun initSettings() {
        AppMethodBeat.i(71618)
        // Both effect calls are skipped together once giftsLoaded is true; neither runs alone.
        if (!LiveGlobals.giftsLoaded) {
            EffectResourceManager.getInstance().preloadAllEffects()
            EffectResourceManager.getInstance().loadUserEffects()
        }
        AppMethodBeat.o(71618)
    }

    /**
     * 预加载emoji
     */
    private fun preloadEmojis() {
        AppMethodBeat.i(71614)
        val emojis = LiveGlobals.emojis
        // A null list and an empty list both trigger the preload. So calling this again after
        // emojis have arrived does nothing.
        if (emojis == null || emojis.isEmpty()) {
            EmojiManager.getInstance().preloadEmojiList()
        }
        AppMethodBeat.o(71614)
    }
}
