package com.lorrenia.quasato.player.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.player.effect.EffectItem

/**
 * The effect list of the song player: one row per EffectItem, the current effect shown selected.
 * A click makes the tapped effect current and reports it to the listener.
 */
class SongPlayerAudioEffectAdapter(private val items: List<EffectItem>) :
    RecyclerView.Adapter<SongPlayerAudioEffectAdapter.EffectHolder>() {

    interface OnSongPlayerAudioEffectClickListener {
        fun onEffectClick(playerAEBean: EffectItem)
    }

    var listener: OnSongPlayerAudioEffectClickListener? = null

    var currentEffectId: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class EffectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.song_player_effect_icon)
        val name: TextView = itemView.findViewById(R.id.song_player_effect_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_song_player_audio_effect, parent, false)
        return EffectHolder(view)
    }

    override fun onBindViewHolder(holder: EffectHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.name.text = item.name
        holder.itemView.isSelected = item.id == currentEffectId
        holder.itemView.setOnClickListener {
            currentEffectId = item.id
            listener?.onEffectClick(item)
        }
    }

    override fun getItemCount(): Int = items.size
}
