/*
 * Sets up the playlist square list with DiffUtil-based updates and registers its row types. These
 * are the horizontal and vertical playlist components plus loading, end-of-data, load-more, tips
 * and spacing rows, so mixed data can be committed as one list.
 */
package com.lorrenia.quasato.playlist.adpter

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.playlist.component.PlayListSquareHorComponent
import com.lorrenia.quasato.playlist.component.PlayListSquareVComponent

class PlayListSquareAdapter : TraceLegoAdapter() {

    init {
        // Diffing is turned on and model changes are taken into account. Move detection is turned
        // off, so reordered items are not reported as moves.
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        register(PlayListSquareHorComponent())
        register(PlayListSquareVComponent())
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
    }
}
