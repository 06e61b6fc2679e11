/*
 * Shows an artist's first letter in a one-text row: d inflates the layout into a ViewHolder that
 * finds its TextView once, and g copies Model.artist.firstLetter into that view on each bind.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.bean.Artist

class SingerLetterStickyComponent :
    com.quavarex.lego.LegoComponent<SingerLetterStickyComponent.ViewHolder, SingerLetterStickyComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_g, parent, false)
        )
    }

    override fun g(holder: ViewHolder, item: Model) {
        holder.name.text = item.artist.firstLetter
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Looked up once per holder, so each bind only sets text.
         */
        val name: TextView = v.findViewById(R.id.dmb)

    }

    data class Model(
        @JvmField var artist: Artist
    )
}
