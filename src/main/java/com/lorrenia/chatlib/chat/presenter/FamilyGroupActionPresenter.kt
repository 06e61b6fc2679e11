/*
 * Creates family groups, invites members and removes members, each by showing the view's progress
 * bar, sending one API call through the default cache transformer and handling the result in an
 * ApiSubscriber. Every callback hides the progress bar in onFinished and finishes the view only
 * when isDelivered is set. Results reach other screens through side effects: a cached group and a
 * launched chat after creation, and sticky EmptyChatEvent or MemberRemovedEvent posts after invite
 * or removal. The paged member list comes from the FamilyMemberListSource given to the base
 * presenter.
 */
package com.lorrenia.chatlib.chat.presenter

import android.content.Context
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.request.CreateFamilyGroupRequest
import com.lorrenia.chatlib.bean.request.InviteGroupRequest
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.group.GroupLoadingView
import com.lorrenia.chatlib.event.EmptyChatEvent
import com.lorrenia.chatlib.event.MemberRemovedEvent
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.general.base.PagedListPresenter
import io.rong.imlib.model.Conversation

/**
 * If context is null, creation still caches the group but opens no chat. extraSource is passed to
 * the chat screen as its source name.
 */
class FamilyGroupActionPresenter(val context: Context?, val extraSource: String?,
                                 val defaultFamilyId: String?,
                                 source: FamilyMemberListSource)
    : PagedListPresenter<Any, GroupLoadingView>(source, { it }, null) {
    // returns the class of the group loading view
    override fun getViewClass(): Class<*> = GroupLoadingView::class.java

    // Builds the request from groupType, majorLanguage and the user ids, in that order, and opens
    // the new group's chat on success.
    fun createFamilyGroup2(groupType: Int, userIdLists: ArrayList<String>, majorLanguage: Int) {
        view?.showProgressBar()
        val request = CreateFamilyGroupRequest(groupType, majorLanguage, userIdLists)
        val callback = object : ApiSubscriber<GroupDetailBean>() {
            override fun onFinished() {
                view?.hideProgressBar()
                if (isDelivered) view?.finish()
            }

            override fun onData(bean: GroupDetailBean) {
                ChatInfoCache.getInstance().cacheGroup(bean)
                context?.run {
                    // The family id from the response wins, and defaultFamilyId is used only when
                    // the response has none.
                    ChatActivity.launchChat(
                        this,
                        bean.familyId ?: defaultFamilyId,
                        bean.groupId,
                        Conversation.ConversationType.GROUP,
                        sourceName = extraSource
                    )
                }
            }

            override fun onServerError(code: Int, message: String?) {
                // A null or empty server message shows nothing, so the user only sees the progress
                // bar go away.
                if (message.isNullOrEmpty()) return
                ToastUtils.showShort(message)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }
        }
        ChatApiHolder.getApi().createFamilyGroup(request)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        // Hands the subscription to the presenter through addDisposable, together with its other
        // requests.
        addDisposable(callback.disposable)
    }


    //添加成员
    fun inviteMembers(groupId: String, inviteUserIds: ArrayList<String>) {
        // An empty list returns before the progress bar or any request, so the view stays open.
        if (inviteUserIds.isEmpty()) return
        view?.showProgressBar()
        val callback = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
                view?.hideProgressBar()
                if (isDelivered) view?.finish()
            }

            override fun onData(t: EmptyResponse) {
                ToastUtils.showShortRes(R.string.chat_W0)
                // The sticky EmptyChatEvent is posted only on success; failures post nothing.
                RxEventBus.getInstance().postSticky(EmptyChatEvent())
            }

            override fun onServerError(code: Int, message: String?) {
                if (message.isNullOrEmpty()) return
                ToastUtils.showShort(message)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }
        }
        ChatApiHolder.getApi().inviteGroup(groupId, InviteGroupRequest(inviteUserIds))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        addDisposable(callback.disposable)
    }


    fun removeMembers(groupId: String, removeUserIdList: ArrayList<String>) {
        if (removeUserIdList.isEmpty()) return
        view?.showProgressBar()

        val callback = object : ApiSubscriber<List<String>>() {
            override fun onFinished() {
                view?.hideProgressBar()
                if (isDelivered) view?.finish()
            }

            override fun onServerError(code: Int, message: String?) {
                // Unlike the other two actions, a null server message falls back to a default
                // string, so a removal failure always shows a toast.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.chat_U1))
            }

            override fun onData(t: List<String>) {
                ToastUtils.showShortRes(R.string.chat_V1)
                // The event carries the id list returned by the server, not removeUserIdList, so
                // listeners see what the response reports.
                RxEventBus.getInstance()
                    .postSticky(
                        MemberRemovedEvent(
                            groupId,
                            t
                        )
                    )
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.r3)
            }

        }
        // Removal goes through leaveGroup, with the ids under the "members" key.
        ChatApiHolder.getApi().leaveGroup(groupId, mapOf("members" to removeUserIdList))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        addDisposable(callback.disposable)
    }
}
