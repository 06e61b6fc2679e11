/*
 * Loads the current user's recordings from the local RecordingRepository and hands the list to the
 * view. fetchData builds a subscriber, subscribes it to an Observable over ProfileListSource with
 * the default schedulers, and registers its disposable with the contract so the load can be
 * cancelled. Network errors, server errors and completion do nothing, so the view hears only about
 * successful loads.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.profile.edit.AnonymousProfilePresenterContract
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class ProfileListPresenter : AnonymousProfilePresenterContract() {
    override fun fetchData() {
        val subscriber = object : ApiSubscriber<List<MyRecordings>>() {
            override fun onData(data: List<MyRecordings>) {
                onDataList(data)
            }

            fun onDataList(data: List<MyRecordings>) {
                // If no view is attached, the loaded list is dropped.
                view?.onDataChanged(data)
            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onServerError(httpCode: Int, message: String?) {

            }

            override fun onFinished() {

            }
        }
        Observable.create(ProfileListSource).compose(CacheTransformers.defaultSchedulers()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    companion object {
        /**
         * The repository query runs on every subscription, and nothing is emitted if the
         * subscriber has already disposed, so a cancelled fetch delivers nothing.
         */
        private val ProfileListSource = ObservableOnSubscribe<List<MyRecordings>> { emitter ->
            val records = RecordingRepository.getInstance().listUserRecordings(UserManager.instance.currentUserId)
            if (!emitter.isDisposed) {
                emitter.onNext(records)
                emitter.onComplete()
            }
        }
    }
}
