/*
 * Extension functions that turn one LibraryBean into the section entity for its container kind.
 * Nine of them move a single list field across unchanged. The songs and records converters also
 * pass along the bean's callback, and the live/KTV converter builds new item objects one by one.
 */
package com.lorrenia.quasato.sing.converter

import com.lorrenia.quasato.bean.LibraryKTVBean
import com.lorrenia.quasato.bean.LibraryLiveBean
import com.lorrenia.quasato.general.entity.ArtistsEntity
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.CategoriesEntity
import com.lorrenia.quasato.general.entity.LabelCardEntity
import com.lorrenia.quasato.general.entity.LabelEntity
import com.lorrenia.quasato.general.entity.LiveKTVLabelEntity
import com.lorrenia.quasato.general.entity.VocalCardEntity
import com.lorrenia.quasato.sing.bean.LibraryBean
import com.lorrenia.quasato.sing.entity.RecordEntity
import com.lorrenia.quasato.sing.entity.SongEntity
import com.lorrenia.quasato.sing.entity.TabEntity
import com.lorrenia.quasato.sing.postab.PostTabEntity

fun LibraryBean.toLiveKTVEntity() = LiveKTVLabelEntity().apply {
    // The list starts empty, so a null live_ktv gives an entity with an empty list rather than a
    // missing one.
    list = mutableListOf()
    // For example, items with values "svga", "ktv_svga" and "foo" give a LibraryLiveBean, a
    // LibraryKTVBean and nothing, in that order.
    live_ktv?.forEach {
        // pick the concrete bean type by the item's value; unknown values are skipped
        when (it.value) {
            "live", "svga", "top_lives", "no_live" -> LibraryLiveBean()
            "parties", "ktv_svga" -> LibraryKTVBean()
            else -> null
        }?.let { liveKTVBean ->
            liveKTVBean.value = it.value
            // Only these six fields are carried over; anything else on the source item is left
            // behind.
            liveKTVBean.text = it.text
            liveKTVBean.icon = it.icon
            liveKTVBean.url = it.url
            liveKTVBean.content = it.content
            liveKTVBean.sentences = it.sentences
            list.add(liveKTVBean)
        }
    }
}

fun LibraryBean.toArtistsEntity() = ArtistsEntity().apply {
    list = artists
}

fun LibraryBean.toCategoriesEntity() = CategoriesEntity().apply {
    list = categories
}

fun LibraryBean.toRecordEntity() = RecordEntity().apply {
    // The label is needed because inside apply a bare callback would mean the entity's own field,
    // assigning it to itself instead of taking the bean's.
    callback = this@toRecordEntity.callback
    list = records
}

fun LibraryBean.toTabEntity() = TabEntity().apply {
    list = tabs
}

fun LibraryBean.toSongEntity() = SongEntity().apply {
    // Same qualified lookup as in toRecordEntity, so the song entity gets the bean's callback.
    callback = this@toSongEntity.callback
    list = songs
}

fun LibraryBean.toLabelEntity() = LabelEntity().apply {
    list = labels
}

fun LibraryBean.toBannerEntity() = BannerEntity().apply {
    list = banners
}

fun LibraryBean.toLabelCardEntity() = LabelCardEntity().apply {
    list = labelCards
}

fun LibraryBean.toPostTabEntity() = PostTabEntity().apply {
    list = postTabs
}

fun LibraryBean.toVocalCardEntity() = VocalCardEntity().apply {
    list = vocalCards
}
