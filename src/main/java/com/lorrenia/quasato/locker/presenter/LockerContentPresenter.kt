package com.lorrenia.quasato.locker.presenter

import android.util.Log
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.locker.LockScreenConstants
import com.lorrenia.quasato.locker.LockScreenPresenter
import com.lorrenia.quasato.locker.LockScreenView
import com.lorrenia.quasato.locker.component.KtvLiveSuggestComponent
import com.lorrenia.quasato.locker.component.NormalSuggestComponent
import com.lorrenia.quasato.locker.component.PlayControlComponent
import com.lorrenia.quasato.locker.component.SongSuggestComponent
import com.lorrenia.quasato.locker.component.SongWithHeadSuggestComponent
import com.lorrenia.quasato.locker.impl.DefaultCoverLoader
import com.lorrenia.quasato.locker.impl.KtvLockerSource
import com.lorrenia.quasato.locker.impl.LiveLockerSource
import com.lorrenia.quasato.locker.impl.LockSuggestRepository
import com.lorrenia.quasato.locker.impl.UnreadLockerMessageSource
import com.lorrenia.quasato.locker.source.LockSuggestSource
import com.lorrenia.quasato.locker.source.LockerKtvSource
import com.lorrenia.quasato.locker.source.LockerLiveSource
import com.lorrenia.quasato.locker.source.LockerMessageSource
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.playlist.PlayMode

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LockerContentPresenter(private val contentType: Int) : LockScreenPresenter() {

    override fun getViewClass(): Class<*> = LockScreenView::class.java

    private val wallpaperRepository = DefaultCoverLoader()
    private val suggestRepository: LockSuggestSource by lazy { LockSuggestRepository() }
    private val messageRepository: LockerMessageSource by lazy { UnreadLockerMessageSource() }
    private val liveRepository: LockerLiveSource by lazy { LiveLockerSource() }
    private val ktvRepository: LockerKtvSource by lazy { KtvLockerSource() }
    private val contentList by lazy { arrayListOf<Any>() }

    override fun loadContent() {
        Logger.traceTagged(TAG, "start load")
        loadWallpaper()
        bindPlayerEvents()
        loadContentItems()
    }

    private fun loadWallpaper() {
        addDisposable(wallpaperRepository.loadDefaultCover()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (view as? LockScreenView)?.showWallpaper(it)
            }, {
                Logger.debug("load wallpaper error")
            }))
    }

    /**
     * Does nothing unless the player reports it is playing. The item is updated in place, and only
     * that row of the view is refreshed.
     */
    private fun updatePlayState() {
        val player = PlayerController.get()
        if (!player.isPlaying) return
        val index = findPlayControlIndex()
        ListUtils.getOrNull(contentList, index)?.let {
            val item = PlayMode.currentItem
            // The index can fall back to 0 and point at a message, so the type check keeps other
            // items from being touched.
            if (item != null && it is PlayControlComponent.SongItem) {
                it.coverUrl = item.coverUrl
                it.songName = item.songName
                it.singerName = item.singerName
                it.paused = PlayerController.get().isPaused
                it.nextEnabled = PlayMode.hasNext()

                (view as? LockScreenView)?.updateContentItem(index)
            }
        }
    }

    /**
     * Upcasts the result to Any so it can be merged with the other sources. A failed fetch becomes
     * an EmptyPlaceholder, so the merged stream still runs to completion instead of ending on the
     * error.
     */
    private fun ktvObservable(): Observable<Any> {
        return ktvRepository.fetchKtvs()
                .flatMap {
                    Single.just<Any>(it)
                }
                .onErrorReturn {
                    EmptyPlaceholder()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
    }

    private fun liveObservable(): Observable<Any> {
        return liveRepository.fetchLives()
                .flatMap {
                    Single.just<Any>(it)
                }
                .onErrorReturn {
                    EmptyPlaceholder()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
    }

    /**
     * This source has no subscribeOn, so it emits at subscription time on the subscribing thread.
     * mergeArray subscribes to it before the message source, so the song item is added first and
     * sits at index 0 of contentList.
     */
    private fun playControlObservable(): Observable<Any> {
        return Observable.create<Any> { emitter ->
            val item = PlayMode.currentItem
            if (item != null) {
                val songItem = PlayControlComponent.SongItem()
                songItem.coverUrl = item.coverUrl
                songItem.singerName = item.singerName
                songItem.songName = item.songName
                songItem.paused = PlayerController.get().isPaused
                songItem.nextEnabled = PlayMode.hasNext()

                emitter.onNext(songItem)
                emitter.onComplete()
            }else {
                // Having no current media item is reported as an error only so that onErrorReturn
                // maps it to a placeholder. The list then shows no play control.
                emitter.onError(Exception("no media src"))
            }
        }
                .onErrorReturn {
                    EmptyPlaceholder()
                }
    }

    private fun messageObservable(): Observable<Any> {
        return messageRepository.fetchMessages()
                .concatMap {
                    Observable.just<Any>(it)
                }
                .onErrorReturn {
                    EmptyPlaceholder()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns 0 when no SongItem is present. Callers must check the type of the element at that
     * index before using it as the play control.
     */
    private fun findPlayControlIndex(): Int {
        contentList.forEachIndexed { index, any ->
            if (any is PlayControlComponent.SongItem) {
                return index
            }
        }
        return 0
    }

    /**
     * Each suggestion is removed from the repository as it is mapped, so a suggestion is used
     * once. Kinds other than the four listed are dropped.
     */
    private fun suggestObservable(): Observable<Any> {
        return suggestRepository.fetchSuggests()
                .toObservable()
                .concatMap {
                    val list = arrayListOf<Any>()
                    it.forEachIndexed { index, lockSuggest ->
                        suggestRepository.removeSuggest(lockSuggest)
                        when (lockSuggest.kind) {
                            "song" -> {
                                // only the first suggestion gets the section header
                                if (index == 0) {
                                    list.add(SongWithHeadSuggestComponent.Model(ResourceUtils.getString(R.string.ba0), lockSuggest))
                                } else {
                                    list.add(SongSuggestComponent.Model(lockSuggest))
                                }
                            }

                            "recording" -> {
                                list.add(NormalSuggestComponent.Model(ResourceUtils.getString(R.string.b_u), lockSuggest))
                            }

                            "ktv" -> {
                                list.add(KtvLiveSuggestComponent.Model(ResourceUtils.getString(R.string.b_p), lockSuggest))
                            }
                            "live" -> {
                                list.add(KtvLiveSuggestComponent.Model(ResourceUtils.getString(R.string.b_r), lockSuggest))
                            }
                        }
                    }
                    Observable.just(list)
                }
                .concatMap {
                    Observable.fromIterable(it)
                }
                .onErrorReturn {
                    EmptyPlaceholder()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun bindPlayerEvents() {
        val song = RxEventBus.getInstance().observe(PlayerEffectEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
        // A playlist change re-reads the current media item into the existing play control row.
        val play = RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updatePlayState()
            }
        addDisposable(song)
        addDisposable(play)
    }

    /**
     * The list is cleared first so a reload does not add items on top of the previous ones.
     * Because the sources are merged, item order follows arrival order, except for the synchronous
     * play item.
     */
    private fun loadContentItems() {
        contentList.clear()
        when (contentType) {
            LockScreenConstants.PLAY_TYPE -> {
                Observable.mergeArray(playControlObservable(), messageObservable())
                        .subscribe({
                            // Placeholders are never stored, but the view is still refreshed. This
                            // way a source that fails or is empty still causes the current list,
                            // which may be empty, to be shown.
                            if (it !is EmptyPlaceholder) {
                                contentList.add(it)
                            }
                            (view as? LockScreenView)?.showContentView(contentList)
                        }, {
                            Log.e(TAG, "load play and message error", it)
                        })
            }

            LockScreenConstants.KTV_TYPE -> {
                Observable.mergeArray(ktvObservable(), messageObservable())
                        .subscribe({
                            if (it !is EmptyPlaceholder) {
                                contentList.add(it)
                            }
                            (view as? LockScreenView)?.showContentView(contentList)
                        }, {
                            Log.e(TAG, "load ktv and message error", it)
                        })
            }

            LockScreenConstants.LIVE_TYPE -> {
                Observable.mergeArray(liveObservable(), messageObservable())
                        .subscribe({
                            if (it !is EmptyPlaceholder) {
                                contentList.add(it)
                            }
                            (view as? LockScreenView)?.showContentView(contentList)
                        }, {
                            Log.e(TAG, "load live and message error", it)
                        })
            }

            LockScreenConstants.RECOMMEND_TYPE -> {
                Observable.mergeArray(messageObservable(), suggestObservable())
                        .subscribe({
                            if (it !is EmptyPlaceholder) {
                                contentList.add(it)
                            }
                            (view as? LockScreenView)?.showContentView(contentList)
                        }, {
                            Log.e(TAG, "load message and suggest error", it)
                        })
            }

            else -> {
                Log.e(TAG, "error type")
            }
        }
    }

    companion object {
        private val TAG = LockerContentPresenter::class.java.simpleName
    }

    // marks a source that failed or had nothing to show
    private class EmptyPlaceholder
}
