/*
 * Paged store of loaded native ads, read one at a time through a rewindable cursor.
 */
package com.lorrenia.quasato.ads

import com.lorrenia.quasato.nativead.bean.NativeAdBean

interface NativeAdCache {
    fun pageCount(): Int

    fun addAds(nativeAds: List<NativeAdBean>)

    fun resetCursor()

    fun clear()

    fun next(): NativeAdBean?

    fun onDestroy()

    fun size(): Int
}
