/*
 * Records a searched topic in the local search history off the main thread, then tells the view
 * the save is done. saveTopic wraps SearchHistorySaver in a one-shot observable and runs it on the
 * io scheduler. It registers the disposable with the presenter so the work can be cancelled with
 * it.
 */
package com.lorrenia.quasato.topic.search.presenter

import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.searchtopic.SearchHistoryManager
import com.lorrenia.quasato.searchtopic.TopicSavePresenter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveTopicPresenter : TopicSavePresenter() {

    override fun saveTopic(data: String, topicId: Long, official: Boolean?) {
        // Blank text is never stored, but the view still gets the same completion call,
        // synchronously on the caller's thread.
        if (data.isBlank()) {
            view?.saveTopicComplete(data, topicId, official)
            return
        }

        val mObserver: DisposableCacheObserver<Unit> = object : DisposableCacheObserver<Unit>() {
            override fun onNext(any: Unit) {}

            override fun onComplete() {
                view?.saveTopicComplete(data, topicId, official)
            }

            // An error ends the same way as success, so a failed write looks the same to the view
            // as one that worked.
            override fun onError(error: Throwable) {
                view?.saveTopicComplete(data, topicId, official)
            }
        }
        io.reactivex.Observable.create(SearchHistorySaver(data, official))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mObserver)
        addDisposable(mObserver.getDisposable())
    }

    private class SearchHistorySaver(val name: String, val official: Boolean?) : ObservableOnSubscribe<Unit> {

        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<Unit>) {
            if (!emitter.isDisposed) {
                // Entries are stamped with the current time in milliseconds. Observable.create
                // turns an exception from saveHistory into onError.
                SearchHistoryManager.saveHistory(SearchHistoryBean(name, System.currentTimeMillis(), official))
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

}
