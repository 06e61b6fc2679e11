/*
 * Converts a PlayListSquareRes into list display models, paired with the response's callback
 * string. Because apply only calls transform, the class can serve as an RxJava mapping step or be
 * called directly.
 */
package com.lorrenia.quasato.playlist.converter

import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.playlist.component.PlayListSquareHorComponent
import com.lorrenia.quasato.playlist.component.PlayListSquareVComponent
import com.lorrenia.quasato.playlist.model.PlayListCategoryModelContainer
import com.lorrenia.quasato.playlist.model.PlayListSquareRes
import io.reactivex.functions.Function

class PlayListSquareConverter : Function<PlayListSquareRes, Pair<List<Any>, String?>> {
    override fun apply(t: PlayListSquareRes): Pair<List<Any>, String?> {
        return transform(t)
    }

    fun transform(t: PlayListSquareRes): Pair<List<Any>, String?> {
        var items = mutableListOf<Any>()
        try {
            // A null items list gives an empty result. Entries whose playList is null are dropped,
            // but they still use up an index: if index 0 is dropped, index 1 still gets the
            // vertical model.
            t.items?.forEachIndexed { index, listData ->
                // Even positions use the horizontal layout, odd positions the vertical one
                var model = (listData as PlayListCategoryModelContainer)?.takeIf {
                    (it.playList != null)
                }?.run {
                    if (index % 2 == 0) {
                        PlayListSquareHorComponent.PlayListSquareModel(this)
                    } else {
                        PlayListSquareVComponent.PlayListSquareModel(this)
                    }
                }
                model?.let {
                    items.add(it)
                }
            }
        } catch (e: Exception) {
            Logger.log("transform error", e.message)
        }
        // The callback is passed through even when no models were built.
        return Pair(items, t.callback)
    }
}
