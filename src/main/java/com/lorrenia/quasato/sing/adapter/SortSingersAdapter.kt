/*
 * Feeds a singer list built from three registered components: popular singer lists, single singer
 * rows and sticky letter headers. Clicks from both singer components are forwarded to one
 * SingerSelectListener.
 */
package com.lorrenia.quasato.sing.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.sing.component.PopularSingerComponent
import com.lorrenia.quasato.sing.component.PopularSingerListComponent
import com.lorrenia.quasato.sing.component.SingerComponent
import com.lorrenia.quasato.sing.component.SingerLetterStickyComponent

/**
 * 按歌手排序的adapter
 */
class SortSingersAdapter : LegoAdapter() {

    interface SingerSelectListener {
        fun onSingerSelected(artist: Artist)
    }

    /**
     * Each click reads this field at the moment it happens, so the listener can be set or replaced
     * after construction. While it is null, singer clicks do nothing.
     */
    var mListener: SingerSelectListener? = null

    init {
        register(PopularSingerListComponent(object : PopularSingerComponent.SingerClickListener {
            override fun onSingerClick(artist: Artist) {
                mListener?.onSingerSelected(artist)
            }
        }))
        register(SingerComponent(object : SingerComponent.ArtistClickListener {
            override fun onArtistClick(artist: Artist) {
                mListener?.onSingerSelected(artist)
            }
        }))
        register(SingerLetterStickyComponent())
    }

}
