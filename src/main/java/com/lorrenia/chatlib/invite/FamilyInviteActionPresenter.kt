/*
 * Handles the two actions on one family invite, ignoring it or opening a chat with its inviter,
 * for the invite held in the inherited inviteBean. Each action shows progress on the view and
 * subscribes an ApiSubscriber to a chat API request passed through the default transformer. Each
 * subscription is registered with addDisposable so it is tied to the presenter. A successful
 * ignore broadcasts a FamilyInviteEvent, which the invite list uses to drop that invite. A
 * successful chat hands the returned message to the view and then sends its text as a private
 * message.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.sender.TextMessageSender
import com.lorrenia.chatlib.event.FamilyInviteEvent
import com.lorrenia.chatlib.inbox.InboxTextMessage
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import io.rong.imlib.model.Conversation

class FamilyInviteActionPresenter : FamilyInvitePresenter() {

    /**
     * Progress is hidden only from onFinished, while the error callbacks just show a toast.
     */
    override fun ignoreInvite() {
        view?.showProgress()
        val disposable =
            object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String?) {
                    // The server's message is shown when present; the generic string is used only
                    // when the server sent none.
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.chat_z3))
                }

                override fun onFinished() {
                    view?.dismissProgress()
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.r3))
                }

                override fun onData(t: EmptyResponse) {
                    // The whole bean is posted so listeners can match it by inviteId, and this
                    // happens before the view reacts.
                    RxEventBus.getInstance().post(FamilyInviteEvent(inviteBean))
                    view?.onIgnore()
                }
            }
        ChatApiHolder.getApi().ignoreFamilyInvite(
            hashMapOf(Pair("invite_id", inviteBean?.inviteId))
        )
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(disposable)
        addDisposable(disposable.disposable)
    }

    override fun chatWithInviter() {
        view?.showProgress()

        // Computed before the request is made; a missing inviteBean or user becomes an empty id,
        // which is still converted and later used as the send target.
        val userId = UserIdCodec.convertSmUserId(inviteBean?.user?.userID ?: "")
        val disposable =
            object : ApiSubscriber<InboxTextMessage>() {
                override fun onServerError(code: Int, message: String?) {
                    view?.dismissProgress()
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.chat_z3))
                }

                override fun onNetworkError(tr: Throwable) {
                    view?.dismissProgress()
                    ToastUtils.showShort(ResourceUtils.getString(R.string.r3))
                }

                override fun onData(message: InboxTextMessage) {
                    // Set on the shared bean, so anything holding the same object sees chat as
                    // enabled.
                    inviteBean?.user?.isChatEnable = true

                    view?.dismissProgress()
                    view?.startChat(message)

                    // The send waits 300 ms after startChat and is skipped when the returned text
                    // is null or empty.
                    MainHandler.getHandler().postDelayed({
                        if (!message?.text.isNullOrEmpty()) {
                            SelfChatHelper.getInstance().sendMessage(
                                TextMessageSender(
                                    userId,
                                    Conversation.ConversationType.PRIVATE,
                                    message?.text,
                                    null,
                                    null
                                )
                            )
                        }
                    }, 300)
                }

                // Left empty because progress is dismissed inside each of the other callbacks.
                override fun onFinished() {
                }
            }
        ChatApiHolder.getApi().chatFamilyInvite(
            hashMapOf(Pair("user_id", inviteBean?.user?.userID))
        )
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(disposable)
        addDisposable(disposable.disposable)
    }

}
