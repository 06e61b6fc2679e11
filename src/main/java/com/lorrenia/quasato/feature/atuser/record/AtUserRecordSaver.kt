/*
 * Handles a chosen at-user by storing it through TeamModelDaoWrapper before telling the view the
 * choice is done. The save runs on an io thread. The view is notified on the main thread whether
 * the save succeeds or fails.
 */
package com.lorrenia.quasato.feature.atuser.record

import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.quasato.db.TeamModelDaoWrapper
import com.lorrenia.quasato.atuser.AtUserPresenter
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class AtUserRecordSaver : AtUserPresenter() {
    override fun onAtUserSelected(user: AtUserRecordModel) {
        // A record with a null or blank id is not saved, and the view gets it at once.
        if (user.id.isNullOrBlank()) {
            view?.saveUserModelComplete(user)
        } else {
            Completable.fromAction(AtUserRecordSaveAction(user)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onComplete() {
                    view?.saveUserModelComplete(user)
                }

                override fun onError(e: Throwable) {
                    // The error is dropped, so a failed save still passes the selection on to the
                    // view.
                    view?.saveUserModelComplete(user)
                }
            })
        }
    }

    private class AtUserRecordSaveAction(private val model: AtUserRecordModel) : Action {
        override fun run() {
            TeamModelDaoWrapper.saveAtUserModel(model.stageName, model.url, model.id)
        }
    }
}
