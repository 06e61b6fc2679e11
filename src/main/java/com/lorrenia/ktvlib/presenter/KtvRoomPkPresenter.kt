/*
 * Drives PK matching and give-up for a KTV room view through KtvRoomManager. startMatchingPK runs
 * a timer that sends a series of apply requests and reports a timeout to the viewer,
 * refreshRoomSeats cancels that timer, and onSeatClicked sends a give-up request. Every
 * subscription is collected into a lazily created CompositeDisposable, and stop() disposes that
 * composite. Responses go to the stateless consumer objects, so apply failures are only logged and
 * give-up failures are only toasted.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomActionView
import com.lorrenia.ktvlib.contract.RoomPkView
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKApplyRequest
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKGiveUpRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class KtvRoomPkPresenter(val viewer: RoomPkView) : RoomActionView {

    /**
     * Holds the interval subscription while matching runs, and is null when idle or cancelled.
     */
    private var matchingTimer: Disposable? = null
    /**
     * Created by addDisposable on first use and set back to null by clearDisposables, so a fresh
     * composite is built after stop().
     */
    private var disposables: CompositeDisposable? = null

    /**
     * A null disposable is skipped, but the composite is still created.
     */
    private fun addDisposable(disposable: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposable?.also {
            disposables?.add(it)
        }
    }

    private fun clearDisposables() {
        // Only a composite that has not yet been disposed is disposed and dropped.
        disposables?.takeUnless { it.isDisposed }?.also {
            it.dispose()
            disposables = null
        }
    }

    override fun start() {
    }

    override fun startMatchingPK() {
        // Up to five apply attempts, 10 seconds apart; the sixth tick ends matching
        matchingTimer = Observable.intervalRange(1, 6, 0, 10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ time ->
                if (time <= 5) {
                    // For example, the tick with value 3, at 20 s, builds a request with tryTime
                    // 3, pkType 2 and pkDuration from the PK config.
                    KtvRoomPKApplyRequest()
                        .also { it.pkType = 2 }
                        .also {
                            // pkDuration falls back to 0 when getPkConfig returns null or has no
                            // inviter duration.
                            KtvRoomManager.roomState.getPkConfig().also { pk ->
                                it.pkDuration = pk?.inviterPkDuration ?: 0
                            }
                        }
                        .also { it.tryTime = time.toInt() }
                        .also {
                            // Each apply subscription joins the composite so stop() can cancel it;
                            // later ticks do not wait for earlier responses.
                            KtvRoomManager.applyPk(it)
                                .compose(CacheTransformers.defaultTransformer())
                                .subscribe(ApplySuccessConsumer, ApplyErrorConsumer)
                                .also { d -> addDisposable(d) }
                        }
                } else {
                    // Reached on the sixth tick, 50 s after the start.
                    ToastUtils.showShortRes(R.string.ktv_pk_matching_timeout)
                    // Called to dispose the matching timer and clear matchingTimer before the
                    // viewer is told.
                    refreshRoomSeats()
                    viewer.onMatchingTimeout()
                }
            }, IgnoredErrorConsumer)
            .also {
                // The timer is also in the composite, so stop() cancels matching even without
                // refreshRoomSeats.
                addDisposable(it)
            }
    }

    override fun refreshRoomSeats() {
        // Does nothing when no timer is held; otherwise it disposes the timer if it is still live
        // and clears the field.
        matchingTimer?.also {
            it.takeUnless { it.isDisposed }?.also(Disposable::dispose)
            this.matchingTimer = null
        }
    }

    override fun onSeatClicked() {
        // roomPkId is null when getPkStatus returns null, and the request is still built and sent
        // with that value.
        val roomPkId = KtvRoomManager.roomState.getPkStatus()?.roomPkId
        KtvRoomPKGiveUpRequest()
            .also { it.roomPkId = roomPkId }
            .let { KtvRoomManager.giveUpPk(it) }
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(GiveUpSuccessConsumer, GiveUpErrorConsumer)
            .also { addDisposable(it) }
    }

    /**
     * Disposes every tracked subscription: the matching timer, apply requests and give-up
     * requests.
     */
    override fun stop() {
        clearDisposables()
    }
}
