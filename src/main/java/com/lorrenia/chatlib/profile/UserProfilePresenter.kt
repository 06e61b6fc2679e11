/*
 * Presents a chat partner's profile, loading its user data from the intent and keeping the view's
 * block, mute and pin indicators in step with the server and the local chat session. setIntent
 * must run first, since it sets mUserBean, which every other action reads to build the
 * private-conversation target id from imId or to call the server with id. Each action either shows
 * a view dialog or runs an Rx chain whose result updates the view. userBlocked is the one piece of
 * state shared between the checks, the two ApiSubscriber callbacks and toggleMute.
 */
package com.lorrenia.chatlib.profile

import android.content.Intent
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation

class UserProfilePresenter : ChatUserProfilePresenter() {

    override fun getViewClass(): Class<out ChatUserProfileView> {
        return ChatUserProfileView::class.java
    }

    /**
     * Starts false and is overwritten by the checkBlocked result, by openChatHistory's and
     * blockUser's onFinished, and read by toggleMute to pick its branch.
     */
    private var userBlocked = false

    /**
     * Lateinit, so any action called before setIntent has stored a bean, or after an intent
     * without the extra, throws UninitializedPropertyAccessException.
     */
    private lateinit var mUserBean: ChatUserBean

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)

        // The local intent shadows the parameter and holds the parceled bean, or null when the
        // intent or extra is missing, in which case nothing below runs.
        val intent = intent?.getParcelableExtra<ChatUserBean>("key_chat_user_bean")
        if (intent != null) {
            mUserBean = intent
            view?.updateUserData(mUserBean)
            // The block check is skipped for a null or empty id; a failed check falls back to not
            // blocked, so the view always receives a state.
            if (!mUserBean.id.isNullOrEmpty()) {
                addDisposable(UserManager2.checkBlocked(mUserBean.id)
                    .subscribe({
                        userBlocked = it
                        view?.updateUserBlockState(userBlocked)
                    }, {
                        userBlocked = false
                        view?.updateUserBlockState(userBlocked)
                    }))
            }
            // The session lookup uses imId, not id, so mute and pin come from the local session
            // while the block state comes from the server.
            val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.PRIVATE, mUserBean.imId)
            addDisposable(SelfChatHelper.getInstance().getSession(targetId, ChatCategory.SINGLE)
                .subscribe(::call) { it.printStackTrace() })
        }
    }

    private fun call(session: SessionEntity) {
        // Comparing with true maps a null flag to false.
        view?.updateUserMuteState(session.blocked == true)
        view?.updatePinState(session.sticked == true)
    }

    override fun openChatHistory() {
        val observer = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                clearConversation(data)
            }

            private fun clearConversation(data: EmptyResponse?) {
                // Runs only once queryStatus has delivered data; it removes the private
                // conversation and clears its history, subscribing to each without waiting for a
                // result.
                val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.PRIVATE, mUserBean.imId)
                val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.PRIVATE)
                subscribeQuietly(SelfChatHelper.getInstance().removeConversation(targetId, category))
                subscribeQuietly(SelfChatHelper.getInstance().clearHistory(targetId, category))
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onFinished() {
                // Sets the block flag to isDelivered, which is the opposite of blockUser's rule,
                // and picks the toast from the same flag.
                userBlocked = isDelivered
                view?.updateUserBlockState(userBlocked)
                if (isDelivered) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.wallet_profile_other_hide_success_desc))
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.wallet_profile_other_hide_cancel_success_desc))
                }

            }
        }
        UserManager2.queryStatus("chat_user_profile", UserIdCodec.convertEaseModeUserId(mUserBean.imId)).subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * The parameter picks setSilentUser or delSilentUser with id, and only after that call emits
     * is the session for imId muted, so a server failure leaves the local session unchanged.
     */
    override fun updatePinState(silentUser: Boolean) {
        val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.PRIVATE, mUserBean.imId)
        val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.PRIVATE)
        val action = if (silentUser) {
            ChatApiHolder.getApi().setSilentUser(mUserBean.id)
        } else {
            ChatApiHolder.getApi().delSilentUser(mUserBean.id)
        }
        // After the server call succeeds, mirror the mute state into the local session
        addDisposable(action.flatMap { SelfChatHelper.getInstance().setSessionMuted(targetId, category, silentUser) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Shows the value emitted by setSessionMuted, not the requested flag.
                view?.updateUserMuteState(it)
            }, { it.printStackTrace() }))
    }

    /**
     * Pins or unpins only the local session, with no server call, and echoes the requested value
     * to the view once the session update succeeds.
     */
    override fun updateBlockState(pinned: Boolean) {
        val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.PRIVATE, mUserBean.imId)
        val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.PRIVATE)
        addDisposable(SelfChatHelper.getInstance().setSessionPinned(targetId, category, pinned)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.updatePinState(pinned)
            }, { it.printStackTrace() }))
    }

    override fun openBlockDialog() {
        val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.PRIVATE, mUserBean.imId)
        val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.PRIVATE)
        // The toast is shown right away, without waiting for the history clear to finish.
        subscribeQuietly(SelfChatHelper.getInstance().clearHistory(targetId, category))
        ToastUtils.showShort(ResourceUtils.getString(R.string.delete_chat_hint))
    }

    override fun openReportDialog() {
        val observer = object : ApiSubscriber<ChatUserBean>() {
            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
            }

            override fun onData(data: ChatUserBean?) {
                handleUser(data)
            }

            // Non-null data replaces the whole bean, refreshes the view and passes its isFollow to
            // updateRelation under the converted imId; null data keeps the current bean.
            private fun handleUser(data: ChatUserBean?) {
                if (data != null) {
                    mUserBean = data
                    view?.updateUserData(mUserBean)
                    UserManager2.updateRelation("chat_user_profile_presenter",
                        UserIdCodec.convertEaseModeUserId(mUserBean.imId),
                        mUserBean.isFollow)
                }
            }

            override fun onNetworkError(e: Throwable) {
            }
        }
        ChatInfoCache.getInstance()
            .fetchUser(mUserBean.id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    override fun toggleMute() {
        // When already blocked, the request runs directly; otherwise the view shows its dialog
        // with the stage name first.
        if (userBlocked) {
            blockUser()
        } else {
            view?.showBlockDialog(mUserBean.stageName)
        }
    }

    override fun togglePin() {
        view?.showChatHistoryDialog()
    }

    override fun toggleBlock() {
        view?.showReportDialog(UserIdCodec.convertEaseModeUserId(mUserBean.imId))
    }

    fun blockUser() {
        val observer = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                handleResponse(data)
            }

            private fun handleResponse(data: EmptyResponse?) {

            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onFinished() {
                // Stores the inverse of isDelivered, so a delivered response clears the flag (true
                // gives false) while the blocked_title toast is shown.
                userBlocked = !isDelivered
                view?.updateUserBlockState(userBlocked)
                if (isDelivered) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.blocked_title))
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.unblock_title))
                }
            }
        }
        // Queries by the converted imId rather than id, like openChatHistory.
        UserManager2.queryRelation("chat_user_profile", UserIdCodec.convertEaseModeUserId(mUserBean.imId)).subscribe(observer)
        addDisposable(observer.disposable)
    }
}
