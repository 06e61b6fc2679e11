/*
 * Loads an artist list from the given url and turns it into one flat list of view items: an
 * optional popular-artists block, then artists sorted and grouped under a sticky header for each
 * first letter. The request runs on an io scheduler, where the flatMap and buildLetterItems append
 * to items and fill letterIndex. The subscriber then gives the view the letters found together
 * with letterIndex, followed by the items or an empty state. Both collections are cleared at the
 * start of each loadData call, so each load builds its list from nothing.
 */
package com.lorrenia.quasato.sing.artist

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.SchedulersCompat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.sing.component.PopularSingerListComponent
import com.lorrenia.quasato.sing.component.SingerComponent
import com.lorrenia.quasato.sing.component.SingerLetterStickyComponent
import com.lorrenia.quasato.sing.contract.LettersPresenter
import com.lorrenia.quasato.sing.contract.LettersView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class ArtistSingerPresenter(private val url: String) : LettersPresenter() {

    /**
     * Display-ordered mix of PopularSingerListComponent, SingerLetterStickyComponent and
     * SingerComponent models, written while the request runs and read in onData.
     */
    private val items = ArrayList<Any>()

    /** First letter -> position of its sticky header in [items]. */
    private val letterIndex = HashMap<String, Int>()

    override fun loadData() {
        items.clear()
        letterIndex.clear()
        val subscriber = object : ApiSubscriber<List<String>>() {
            override fun onServerError(code: Int, message: String?) {
                view?.handleErrorMsg(code, message)
            }

            override fun onNetworkError(throwable: Throwable) {
                view?.handleNetError()
            }

            override fun onData(result: List<String>?) {
                if (result != null) {
                    // result holds the letters emitted by buildLetterItems; the view receives them
                    // with letterIndex before it receives the items.
                    view?.onLettesDataChange(result.toMutableList(), letterIndex)
                }
                if (items.isNotEmpty()) {
                    view?.onDataChanged(items)
                } else {
                    view?.onShowEmpty()
                }
            }

            override fun onFinished() {
                view?.onLoadFinish()
            }

        }
        QuasaToApplication.getApplicationComponent().apiClient.api().getArtistList(url)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val hotArtistList = it.hotArtistList
                    if (hotArtistList != null) {
                        // Added before any letter item, so when it is present every header
                        // position stored in letterIndex is shifted by one.
                        items.add(PopularSingerListComponent.Model(hotArtistList))
                    }
                    return@flatMap buildLetterItems(it.artistList)
                }
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribeWith(subscriber)

        addDisposable(subscriber.disposable)
    }

    /**
     * Sorts the artists, adds a sticky header item before the first artist of each letter
     * and emits the list of letters found.
     */
    private fun buildLetterItems(artists: List<Artist>): Observable<List<String>> {
        // Example: first letters A, a, B with no popular block give items [header A, A1, a1,
        // header B, B1], letterIndex A→0 and B→3, and letters [A, B].
        return Observable.just(artists).map {
            val letters = ArrayList<String>()

            var prevFirstLetter: String? = null
            sortArtists(artists)
            for ((index, artist) in artists.withIndex()) {
                val firstLetter = artist.firstLetter

                // The first artist always gets a tag because prevFirstLetter starts as null; after
                // that, consecutive letters are compared ignoring case, so "a" after "A" shares
                // A's header.
                if (prevFirstLetter != null && prevFirstLetter.equals(firstLetter, ignoreCase = true)) {
                    artist.showTag = false
                } else {
                    artist.showTag = true
                    // letterIndex keys are case-sensitive, and a letter already recorded gets no
                    // second header or entry, even though its artist still has showTag set.
                    if (!letterIndex.containsKey(firstLetter)) {
                        // Stored before the header is added, so the value is the header's own
                        // position.
                        letterIndex[firstLetter] = items.size
                        letters.add(firstLetter)
                        items.add(SingerLetterStickyComponent.Model(artist))
                    }
                    prevFirstLetter = firstLetter
                }

                items.add(SingerComponent.Model(artist))
            }

            letters
        }
    }

    private fun sortArtists(list: List<Artist>?) {
        // Sorts in place by Artist's natural ordering and leaves null or empty lists untouched.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list)
        }
    }

}
