/*
 * Drives the chat profile header: it remembers the user given to loadUser, sends a follow request
 * when follow is called, and updates the view's follow button from that request's callbacks. While
 * attached it also listens on RxEventBus for follow and block events about the same user.
 * subscribeEvents rebuilds the event subscriptions on every attach and detachView disposes them.
 * The requesting flag blocks a second follow until the first one settles.
 */
package com.lorrenia.chatlib.profile

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.user.model.BlockEvent
import com.lorrenia.quasato.user.model.FollowEvent
import android.text.TextUtils

import com.lorrenia.chatlib.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ChatUserFollowPresenter : ChatUserProfileHeaderPresenter() {
    private var viewDisposables: CompositeDisposable? = null

    /**
     * Set only by loadUser with a non-null bean; its id is what incoming follow and block events
     * are matched against.
     */
    private var userBean: ChatUserBean? = null

    override fun attachView(view: ChatUserHeaderView?) {
        subscribeEvents(view)
    }

    override fun detachView(isFinishing: Boolean) {
        viewDisposables?.dispose()
        // Cleared here because a disposed request may never reach onFinished, which would
        // otherwise leave follow ignoring every later tap.
        requesting = false
        super.detachView(isFinishing)
    }

    override fun getViewClass(): Class<*> {
        return ChatUserHeaderView::class.java
    }


    /**
     * Reset by onFinished, by both error callbacks and by detachView.
     */
    private var requesting = false
    override fun follow(userImId: String) {
        val userId = UserIdCodec.convertEaseModeUserId(userImId)
        // 请求进行中时忽略重复点击
        if (requesting)
            return
        requesting = true
        val tempSubscriber = object : ApiSubscriber<FollowResponseBean>() {
            override fun onFinished() {
                requesting = false
            }

            override fun onData(bean: FollowResponseBean) {
                view?.setFollowing(true)
                ToastUtils.showShort(ResourceUtils.getString(R.string.follow_success))
            }

            override fun onServerError(code: Int, message: String?) {
                Logger.criticalTagged("rxx", message)
                requesting = false
                view?.setFollowing(false)
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.follow_server_error))
            }

            override fun onNetworkError(e: Throwable) {
                requesting = false
                view?.setFollowing(false)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }
        }
        // The same tag is excluded by the FollowEvent filter in subscribeEvents, so follow events
        // carrying it do not touch the view; this request's outcome reaches the view through the
        // callbacks above.
        UserManager2.followUser("chat_user_follow", userId).subscribe(tempSubscriber)
        // Added so detachView can cancel the request. If the view was never attached, viewDisposables
        // is null and nothing is tracked.
        viewDisposables?.add(tempSubscriber.disposable)
    }

    override fun loadUser(userBean: ChatUserBean?) {
        if (userBean != null) {
            this.userBean = userBean
            view?.bindUser(userBean)
        }
    }

    /**
     * Runs on every attach. It does the base attach, disposes any earlier subscriptions and starts
     * fresh ones, so reattaching never leaves two listeners per event type.
     */
    fun subscribeEvents(view: ChatUserHeaderView?) {
        super.attachView(view)
        viewDisposables?.dispose()
        viewDisposables = CompositeDisposable()
        viewDisposables?.add(RxEventBus.getInstance().observe(FollowEvent::class.java)
                .subscribe {
                    // Example: with loaded user id "42", a FollowEvent for "42" with any other tag
                    // sets the button to its isFollow, and an event for another id is ignored.
                    if (TextUtils.equals(userBean?.id,
                                    it.userID) && !TextUtils.equals(
                                    it.tag,
                                    "chat_user_follow")
                    ) {
                        this.view?.setFollowing(it.isFollow)
                    }
                })
        viewDisposables?.add(RxEventBus.getInstance().observe(BlockEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only a block of the loaded user changes the view, turning it back to not
                    // following; an unblock leaves the follow state as it is.
                    if (TextUtils.equals(userBean?.id,
                                    it.userID) && it.isBlocked
                    ) {
                        this.view?.setFollowing(false)
                    }
                })
    }
}
