/*
 * RxJava Function that turns a page of LibraryBeans into section entities, keeping their input
 * order. Beans with no container type are dropped first. Banner beans with null or empty banners
 * are dropped next. The rest are converted by container type, and any that convert to null are
 * removed.
 */
package com.lorrenia.quasato.sing.converter

import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.sing.bean.ContainerType
import com.lorrenia.quasato.sing.bean.LibraryBean

import io.reactivex.functions.Function

class LibraryListMapper : Function<List<LibraryBean>, List<SubListEntity<*>>> {
    override fun apply(beans: List<LibraryBean>): List<SubListEntity<*>> {
        // For example, [BANNER with no banners, SONGS, null type] yields one SongEntity.
        return beans.filter { it.containerType != null }.filter {
            // banner containers without banners are dropped
            when (it.containerType) {
                // The elvis operator treats a null banners list the same as an empty one, so that
                // bean is dropped.
                ContainerType.BANNER -> it.banners?.isNotEmpty() ?: false
                else -> true
            }
        }.map {
            // A container type not listed here maps to null, and filterNotNull then drops it.
            when (it.containerType) {
                ContainerType.BANNER -> it.toBannerEntity()
                ContainerType.LABEL -> it.toLabelEntity()
                ContainerType.TABS -> it.toTabEntity()
                ContainerType.SONGS -> it.toSongEntity()
                ContainerType.RECORDS -> it.toRecordEntity()
                ContainerType.LIVE_KTV -> it.toLiveKTVEntity()
                ContainerType.POST_TABS -> it.toPostTabEntity()
                ContainerType.VOCAL_CARDS -> it.toVocalCardEntity()
                ContainerType.LABEL_CARDS -> it.toLabelCardEntity()
                ContainerType.ARTISTS -> it.toArtistsEntity()
                ContainerType.CATEGORIES -> it.toCategoriesEntity()
                else -> null
            }
        }.filterNotNull()

    }
}
