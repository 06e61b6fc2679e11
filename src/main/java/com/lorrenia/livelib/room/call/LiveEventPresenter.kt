/*
 * Shows a web event container in the live room once event data for liveId has loaded, and hides it
 * while an overlay, the keyboard or a pause is active. requestLiveEventContainer hides the
 * container, clears the last result and fetches again. onData stores the result and calls
 * updateContainerVisibility, which binds the data once and then applies visibility. onMessage sets
 * or clears the three flags by message code and reapplies visibility. bindView must run first,
 * because until then every container call is skipped by its null-safe access.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import android.view.View
import androidx.core.view.isVisible
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveEventContainerRes
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.fragment.LiveEventContainerWebFragment
import com.lorrenia.livelib.room.view.LiveWebEventContainer
import com.lorrenia.quasato.online.bean.BaseResponseBean

class LiveEventPresenter(activity: Activity, delegate: LiveRoomDelegate?) :
    LiveRoomBasePresenter(activity, delegate), LiveEventContainerWebFragment.ActionListener {

    init {
        AppMethodBeat.i(128163)
        AppMethodBeat.o(128163)
    }

    /**
     * Set by bindView. Any use before binding is skipped because every access is null-safe.
     */
    private var liveEventContainer: LiveWebEventContainer? = null

    /**
     * 是否还在请求中
     */
    private var isRequesting: Boolean = false

    /**
     * Cleared at the start of each request, so nothing can be bound until a new response arrives.
     */
    private var liveEventRes: LiveEventContainerRes? = null
    /**
     * 弹出面板是否显示中
     */
    private var isOverlayOpen = false

    /**
     * 输入法键盘是否显示中
     */
    private var isKeyboardShown = false

    /**
     * 是否已暂停
     */
    private var isPlaybackPaused = false

    /**
     * Makes setEventData run at most once per request. requestLiveEventContainer resets it to
     * false.
     */
    private var isContentBound = false

    /**
     * Binds the stored data if it has not been bound yet, then shows the container only when all
     * three flags are false. For example, with the overlay closed but the keyboard shown, it stays
     * hidden. Visibility is applied even when there is no data to bind.
     */
    private fun updateContainerVisibility() {
        AppMethodBeat.i(128160)
        if (!this.isContentBound) {
            liveEventRes?.let {
                liveEventContainer?.setEventData(it, hostFragmentManager)
                isContentBound = true
            }
        }
        liveEventContainer?.isVisible = !(isOverlayOpen || isKeyboardShown || isPlaybackPaused)
        AppMethodBeat.o(128160)
    }

    /**
     * Sends message 2001 only when isLiveStarted() returns false; otherwise does nothing.
     */
    override fun onShowGiftBoard() {
        AppMethodBeat.i(128147)
        // 是否开播
        if (!isLiveStarted()) {
            sendLiveMessage(2001)
        }
        AppMethodBeat.o(128147)
    }

    /**
     * Forwards the url as the payload of message 82.
     */
    override fun onOpenWebPage(url: String) {
        AppMethodBeat.i(128150)
        sendLiveMessageWithData(82, url)
        AppMethodBeat.o(128150)
    }

    /**
     * 请求直播活动链接
     */
    fun requestLiveEventContainer() {
        AppMethodBeat.i(128154)
        // A call made while a request is outstanding returns at once and leaves the pending result
        // in charge.
        if (this.isRequesting) {
            AppMethodBeat.o(128154)
            return
        }
        // Hides the container and clears state before fetching, so old data is neither shown nor
        // rebound.
        liveEventContainer?.visibility = View.GONE
        this.isRequesting = true
        this.isContentBound = false
        this.liveEventRes = null
        val subscriber = object : ApiSubscriber<BaseResponseBean<LiveEventContainerRes>>() {
            override fun onData(data: BaseResponseBean<LiveEventContainerRes>) {
                AppMethodBeat.i(128103)
                // If the response has no data, nothing gets bound, but visibility is still
                // recomputed.
                liveEventRes = data?.data
                updateContainerVisibility()
                AppMethodBeat.o(128103)
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(128119)
                AppMethodBeat.o(128119)
            }

            // Clears the flag so that a later call to requestLiveEventContainer can start a new
            // fetch.
            override fun onFinished() {
                AppMethodBeat.i(128110)
                isRequesting = false
                AppMethodBeat.o(128110)
            }
        }
        LiveApiRepository.getApiService().getLiveEventContainerRes(liveId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // Passes the subscription to addDisposable so the presenter keeps track of it.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(128154)
    }

    override fun bindView(contentView: View?) {
        AppMethodBeat.i(128138)
        super.bindView(contentView)
        // Registers this presenter as the container's listener, so onShowGiftBoard and
        // onOpenWebPage reach it.
        liveEventContainer = findView(R.id.K6)
        liveEventContainer?.liveEventContainerActionListener = this
        AppMethodBeat.o(128138)
    }

    override fun onMessage(msg: Message?) {
        AppMethodBeat.i(128145)
        // Codes come in set/clear pairs: 120/121 for the paused flag, 76/77 for the overlay,
        // 110/111 for the keyboard. Each one reapplies visibility. For 7012 the obj is passed on
        // when it is a String, and null otherwise.
        when(msg?.what) {
            120 -> {
                this.isPlaybackPaused = true
                updateContainerVisibility()
            }
            121 -> {
                this.isPlaybackPaused = false
                updateContainerVisibility()
            }
            76 -> {
                this.isOverlayOpen = true
                updateContainerVisibility()
            }
            110 -> {
                this.isKeyboardShown = true
                updateContainerVisibility()
            }
            77 -> {
                this.isOverlayOpen = false
                updateContainerVisibility()
            }
            111 -> {
                this.isKeyboardShown = false
                updateContainerVisibility()
            }
            7012 -> {
                liveEventContainer?.updateWebContent(msg?.obj as? String?)
            }
            else -> {
            }
        }
        AppMethodBeat.o(128145)
    }

}
