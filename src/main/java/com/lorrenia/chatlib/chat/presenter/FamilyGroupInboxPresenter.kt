package com.lorrenia.chatlib.chat.presenter

import android.content.Context
import com.lorrenia.chatlib.bean.ConversationInfo
import com.lorrenia.chatlib.bean.FamilyGroupListBean
import com.lorrenia.chatlib.bean.request.JoinGroupRequest
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent
import com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent
import com.lorrenia.chatlib.chat.group.FamilyGroupListPresenter
import com.lorrenia.chatlib.inbox.InboxConversationComponent
import com.lorrenia.chatlib.network.ChatApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation

/**
 * The group chats of one family (intent extra "familyId"): those the user is in, then those the
 * user can create or join.
 */
class FamilyGroupInboxPresenter(private val context: Context, private val pageName: String?) : FamilyGroupListPresenter() {

    private var list: FamilyGroupListBean? = null

    private val familyId: String?
        get() = intent?.getStringExtra("familyId")

    override fun requestGroupList() {
        val id = familyId ?: return
        view?.showLoading()
        addDisposable(
            ChatApiHolder.getApi().getFamilyGroupList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    list = bean
                    val models = toModels(bean)
                    if (models.isEmpty()) view?.showEmpty() else view?.showModels(models)
                }, { error ->
                    if (error is java.io.IOException) view?.onNetError() else view?.onApiError(error.message)
                })
        )
    }

    private fun toModels(bean: FamilyGroupListBean): List<Any> {
        val models = ArrayList<Any>()
        bean.curConversations?.forEach { group ->
            val groupId = group.conversationId ?: return@forEach
            models.add(
                InboxConversationComponent.ConversationItem(
                    groupId,
                    Conversation.ConversationType.GROUP,
                    0,
                    null,
                    null,
                    ConversationInfo(groupId, Conversation.ConversationType.GROUP, group.conversationImage, group.conversationName ?: "", group.familyId),
                    null,
                    false,
                    0,
                    group.groupType
                )
            )
        }
        val joinable = bean.willConversations ?: emptyList()
        if (joinable.isNotEmpty()) {
            models.add(CreateSmallFamilyGroupTitleComponent.TitleModel(bean.createTipMsg))
            joinable.forEach { models.add(CreateSmallFamilyGroupComponent.FamilyGroupModel(it)) }
        }
        return models
    }

    override fun dismissPopup() {
        list = list?.copy(popItem = null)
    }

    /**
     * Joins the group, then opens its chat.
     */
    override fun onGroupSelected(groupId: String?) {
        val id = groupId?.toLongOrNull() ?: return
        addDisposable(
            ChatApiHolder.getApi().joinFamilyGroupNoAgree(JoinGroupRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ChatActivity.launchChat(context, familyId, groupId, Conversation.ConversationType.GROUP, 0, null, "", pageName, true, false, null)
                    requestGroupList()
                }, { error -> view?.onApiError(error.message) })
        )
    }

    override fun getPopupItem(): FamilyGroupListBean.PopupItem =
        list?.popItem ?: FamilyGroupListBean.PopupItem(null, null, null)
}
