package com.lorrenia.quasato.player.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.player.effect.EffectManager

/**
 * Horizontal list of the song player's audio effects (EffectManager's items).
 */
class SongPlayerAudioEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val effectAdapter = SongPlayerAudioEffectAdapter(EffectManager.getInstance().items)

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = effectAdapter
    }

    fun setCurrentAudioEffect(effectId: Int) {
        effectAdapter.currentEffectId = effectId
    }

    fun setOnSongPlayerAudioEffectClickListener(listener: SongPlayerAudioEffectAdapter.OnSongPlayerAudioEffectClickListener?) {
        effectAdapter.listener = listener
    }
}
