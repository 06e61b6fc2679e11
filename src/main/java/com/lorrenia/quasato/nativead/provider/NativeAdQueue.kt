/*
 * Holds loaded native ads in arrival order and hands them out one at a time through a cursor.
 * addAds appends without moving the cursor, next returns the ad at the cursor and advances it, and
 * pageCount is the number of ads not yet handed out. Both clear and onDestroy destroy every held
 * ad before emptying the list.
 */
package com.lorrenia.quasato.nativead.provider

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.ads.NativeAdCache
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class NativeAdQueue : NativeAdCache {

    private val ads = ArrayList<NativeAdBean>()
    private var position = 0
    override fun onDestroy() {
        AppMethodBeat.i(66831)
        ads.forEach {
            it.destroy()
        }
        ads.clear()
        AppMethodBeat.o(66831)
    }

    override fun addAds(list: List<NativeAdBean>) {
        AppMethodBeat.i(66828)
        ads.addAll(list)
        AppMethodBeat.o(66828)
    }

    override fun pageCount(): Int {
        AppMethodBeat.i(66824)
        // With 4 ads held and 1 already handed out, this gives 4 - 1 = 3.
        val pageCount = size() - position
        AppMethodBeat.o(66824)
        return pageCount
    }

    override fun next(): NativeAdBean? {
        AppMethodBeat.i(66822)
        val adBean = if (hasNext()) {
            Logger.verboseTagged("Native_Ad", "load ad index:$position")
            // Returns the current ad and then advances, so the first call after resetCursor gives
            // index 0.
            ads[position++]
        } else
            null
        AppMethodBeat.o(66822)
        return adBean
    }

    fun hasNext(): Boolean {
        AppMethodBeat.i(66821)
        val hasNext = position < ads.size && ads.size > 0
        AppMethodBeat.o(66821)
        return hasNext
    }

    override fun size(): Int {
        AppMethodBeat.i(66823)
        val size = ads.size
        AppMethodBeat.o(66823)
        return size
    }

    override fun resetCursor() {
        position = 0
    }

    override fun clear() {
        AppMethodBeat.i(66835)
        // The cursor goes back to 0 so that it matches the emptied list.
        resetCursor()
        ads.forEach {
            it.destroy()
        }
        ads.clear()
        AppMethodBeat.o(66835)
    }

}
