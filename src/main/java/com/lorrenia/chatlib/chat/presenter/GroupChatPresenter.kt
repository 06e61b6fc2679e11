package com.lorrenia.chatlib.chat.presenter

import android.content.Context
import android.content.Intent
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.bean.request.SendGroupNotifyReq
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.component.text.TextCellComponent
import com.lorrenia.chatlib.chat.group.GroupInfoPresenter
import com.lorrenia.chatlib.chat.group.GroupInfoView
import com.lorrenia.chatlib.group.detail.ChatGroupDetailActivity
import com.lorrenia.chatlib.group.detail.FamilyChatGroupDetailActivity
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.UpdateGroupContentEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatJoinTopicGroupParam
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.chatlib.utils.isTopicGroup
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

/**
 * Presenter of a group chat: the messages (ChatPresenter), the group's details, members, buttons
 * and notice, and the mentions of the current user in the list.
 */
class GroupChatPresenter(private var context: Context?) : GroupInfoPresenter() {

    private var groupDetail: GroupDetailBean? = null
    /**
     * Members by IM id.
     */
    private val members = HashMap<String, UserModel>()
    private var chatType = 0

    init {
        conversationType = Conversation.ConversationType.GROUP
    }

    override fun getViewClass(): Class<*> = GroupInfoView::class.java

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        loadGroupInfo()
        loadGroupMember()
    }

    /** A notice that the group changed: its name and details are read again. */
    override fun addMissive(missive: MissiveEntity) {
        super.addMissive(missive)
        if (missive.content is UpdateGroupContentEntity) loadGroupInfo()
    }

    override fun onContextAttached(context: Context) {
        this.context = context
    }

    override fun updateChatType(type: Int) {
        chatType = type
    }

    override fun loadChatData() {
        reloadMessages()
        loadGroupInfo()
    }

    override val extraParams: MutableMap<String, Any>
        get() {
            val map = ChatAnalytics.getCommonParams()
            map["chat_message_group"] = "group"
            // read from the intent: the fragment attaches before it hands the intent over
            intent?.getParcelableExtra<ChatTargetProfileBean>("chatBean")?.familyId?.let { map["family_id"] = it }
            return map
        }

    override fun resetState() {
        chatInfo = null
    }

    /**
     * A member's new name and avatar are shown on their messages.
     */
    override fun updateUserInfo(userInfo: UserInfo) {
        var changed = false
        models.filterIsInstance<MessageModel>().forEach { model ->
            if (model.senderIMId == userInfo.userId) {
                model.senderName = userInfo.name ?: model.senderName
                model.userAvatar = userInfo.portraitUri?.toString() ?: model.userAvatar
                changed = true
            }
        }
        if (changed) refreshModels()
    }

    /**
     * The group's details: title, notice, topic bar and buttons.
     */
    override fun loadGroupInfo() {
        val groupId = targetProfile.targetId
        if (groupId.isEmpty()) return
        // Not yet in a topic group whose details are known: this asks to join it.
        val detail = groupDetail
        if (detail != null && detail.isTopicGroup() && detail.topicExtra?.groupIn != 1) {
            joinTopicGroup(groupId)
            return
        }
        view?.showProgressBar()
        addDisposable(
            ChatInfoCache.getInstance().fetchGroupDetail(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    groupDetail = bean
                    bean.members?.filterNotNull()?.forEach { member -> member.imId?.let { members[it] = toUser(member) } }
                    view?.hideProgressBar()
                    view?.setTitle(bean.groupName ?: "")
                    view?.refreshChatGroupInfo(bean)
                    view?.onNewChatGroupNotification(bean.notification)
                    bean.drawer?.let { view?.showChatGroupDrawer(it) }
                    view?.optTopicGroupBottom(bean.topicExtra)
                    bean.topicExtra?.let { extra ->
                        if (bean.isTopicGroup() && !extra.topicName.isNullOrEmpty()) {
                            view?.showTopicBtn(extra.topicBtnIcon, extra.topicName, extra.topicDeepLink)
                        }
                    }
                    if (bean.isFamilyGroup && !bean.familyId.isNullOrEmpty()) {
                        loadFamilyChatGuide(bean.groupId, bean.familyId)
                        if (!UserPrefs.isCreateFamilyChildGroupShown()) {
                            view?.showCreateFamilyChildGroupChatDialog()
                        }
                    }
                    bean.groupId.toLongOrNull()?.let {
                        SelfChatHelper.getInstance().updateConversationInfo(it, ChatMessageMapper.toConversationCategory(conversationType), bean.groupName, bean.image)
                    }
                    loadGroupButtons(bean.groupId)
                }, { view?.hideProgressBar() })
        )
    }

    private fun joinTopicGroup(groupId: String) {
        val id = groupId.toLongOrNull() ?: return
        view?.showProgressBar()
        addDisposable(
            apiService.applyJoinTopicGroup(ChatJoinTopicGroupParam(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view?.hideProgressBar()
                    groupDetail?.topicExtra = result.topicExtra ?: groupDetail?.topicExtra?.apply { groupIn = 1 }
                    view?.applyJoinGroupSuccess(result)
                    loadGroupMember()
                }, { view?.hideProgressBar() })
        )
    }

    /**
     * The talk guide of a family chat, shown once per family.
     */
    private fun loadFamilyChatGuide(groupId: String?, familyId: String) {
        if (groupId.isNullOrEmpty() || !UserPrefs.isChatPopShown(familyId)) return
        addDisposable(
            apiService.getFamilyChatText(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.guideText.isNullOrEmpty()) {
                        view?.showChatGuidePop(it, familyId)
                    }
                }, { })
        )
    }

    private fun loadGroupButtons(groupId: String?) {
        if (groupId.isNullOrEmpty()) return
        addDisposable(
            apiService.requestGroupChatButtons(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showGroupChatButtons(it, false) }, { })
        )
    }

    /**
     * The members, for names and avatars of senders and for picking gift receivers.
     */
    override fun loadGroupMember() {
        val groupId = targetProfile.targetId
        if (groupId.isEmpty()) return
        addDisposable(
            apiService.getGroupMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    list.items.forEach { member ->
                        member.user?.let { user -> user.userID?.let { members[UserIdCodec.convertSmUserId(it)] = user } }
                    }
                }, { })
        )
    }

    override fun refreshMembers() {
        loadGroupMember()
    }

    /**
     * The details page of the group: the family group page for a family's group.
     */
    override fun openProfile(context: Context) {
        val familyId = targetProfile.familyId ?: groupDetail?.familyId
        if (!familyId.isNullOrEmpty()) {
            FamilyChatGroupDetailActivity.start(context, familyId, targetProfile.targetId)
        } else {
            ChatGroupDetailActivity.start(context, targetProfile.targetId)
        }
    }

    override fun setMuted(groupId: String?, set: Boolean) {
        val id = groupId?.toLongOrNull() ?: return
        SelfChatHelper.getInstance().setSessionMuted(id, ChatMessageMapper.toConversationCategory(conversationType), set).subscribeQuietly()
    }

    override fun getGroupDetail2(): GroupDetailBean? = groupDetail

    override fun findUser(userID: String): UserModel? = findUser2(userID)

    /**
     * A member by IM id or user id, from the group or the user cache.
     */
    override fun findUser2(token: String?): UserModel? {
        if (token.isNullOrEmpty()) return null
        val imId = if (members.containsKey(token)) token else UserIdCodec.convertSmUserId(token)
        return members[imId] ?: ChatInfoCache.getInstance().getCachedUser(imId)?.let { toUser(it) }
    }

    private fun toUser(bean: ChatUserBean): UserModel = UserModel().apply {
        userID = bean.id
        stageName = bean.stageName
        avatar = bean.profileImage
    }

    /**
     * Counts the messages below position that mention the current user and shows the count.
     */
    override fun showMembers(users: MutableList<Any>, total: Int) {
        val count = users.drop(total + 1).count { it is TextCellComponent.TextCellData && it.supportsUrlJump }
        view?.showMention(count)
    }

    override fun appendMembers(users: MutableList<Any>, total: Int) {
        showMembers(users, total)
    }

    /**
     * Scrolls to the next message below position that mentions the current user.
     */
    override fun locateMention(data: List<Any>, position: Int) {
        val target = data.drop(position + 1).firstOrNull { it is TextCellComponent.TextCellData && it.supportsUrlJump }
        if (target != null) {
            view?.scrollToPositionTop(target, true)
        }
        view?.showMention(0)
    }

    /**
     * Sets the group notice; onSuccess runs on the main thread once the server took it.
     */
    override fun sendMessage(text: String, successCallBack: Runnable) {
        val groupId = targetProfile.targetId.toLongOrNull() ?: return
        addDisposable(
            apiService.sendGroupNotify(SendGroupNotifyReq(groupId, text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ successCallBack.run() }, { })
        )
    }

    override fun canLoadMore(): Boolean {
        val self = groupDetail?.selfUserBean ?: return false
        return self.role?.isMember() == false
    }
}
