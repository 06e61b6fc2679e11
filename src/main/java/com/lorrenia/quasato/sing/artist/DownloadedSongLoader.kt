/*
 * Reads the songs stored in SongCache off a Callable and gives them to a list view as downloaded
 * SongBeans. Only loadData does any work; start, stop and loadNextPage are empty, so there is no
 * paging.
 */
package com.lorrenia.quasato.sing.artist

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.collab.DataPresenter
import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.database.UserSongDbModel
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.cache.SongCache
import io.reactivex.Observable
import java.util.concurrent.Callable

class DownloadedSongLoader(val viewer: ListLoadView<Any>) : DataPresenter {
    override fun start() {

    }

    override fun stop() {

    }

    override fun loadNextPage() {

    }

    override fun loadData() {
        viewer.onLoading()
        Observable.fromCallable(DownloadedSongsCallable)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({
                    val songList = mutableListOf<SongBean>()
                    // Models whose getSongBean returns null are dropped, so three cached rows with
                    // one unconvertible row give a two-song list.
                    it.forEach {
                        it.getSongBean()?.let { songBean -> songList.add(songBean) }
                    }
                    songList.forEach {
                        it.downloaded = true
                    }
                    viewer.onDataChanged(ArrayList<Any>(songList))
                }, {
                    viewer.onDataChanged(listOf())
                    viewer.onLoadFinish()
                }, {
                    viewer.onLoadFinish()
                })
    }

    private object DownloadedSongsCallable : Callable<List<UserSongDbModel>> {
        override fun call(): List<UserSongDbModel> {
            return SongCache.getCachedSongs()
        }

    }
}
