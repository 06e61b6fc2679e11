/*
 * Drives a group detail screen: it loads the group record through ChatInfoCache, works out the
 * current user's role level and pushes the results to a GroupDetailView, while handling edits,
 * muting, pinning, clearing messages, the avatar and leaving. attachView routes through
 * attachViewAndSubscribe so the event-bus listeners start with the view, and setIntent then reads
 * the group id and starts the first load. groupDetail is the shared in-memory copy that local
 * edits and bus events change before publishDetail redraws the view and rewrites the cache. Each
 * request's disposable is passed to addDisposable.
 */
package com.lorrenia.chatlib.group.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.request.UpdateGroupInfoRequest
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.FamilyGroupMembersAggregateActivity
import com.lorrenia.chatlib.create.CreateConversationActivity
import com.lorrenia.chatlib.event.EmptyChatEvent
import com.lorrenia.chatlib.event.LeaveGroupEvent
import com.lorrenia.chatlib.event.MemberRemovedEvent
import com.lorrenia.chatlib.group.edit.ChatEditTextActivity
import com.lorrenia.chatlib.group.edit.ChatRemoveMemberActivity
import com.lorrenia.chatlib.group.edit.GroupMembersActivity
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.GroupAvatarHelper
import com.lorrenia.chatlib.utils.isTopicGroup
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicOpenTimeRequest
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicSpeechRequest
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.rong.imlib.model.Conversation

class GroupDetailPresenter2 : GroupDetailPresenter() {
    /**
     * Null until the first successful detail load or avatar upload; every method that reads it
     * through a safe call does nothing until then.
     */
    private var groupDetail: GroupDetailBean? = null
    /**
     * Set only in fetchGroupDetail's onData to 1, 2 or 0 by the resolve functions, then passed to
     * the view's toggleUserState.
     */
    private var roleLevel = 0
    /**
     * Stays empty when the intent has no "group_id" extra; fetchGroupDetail and requestGroupDetail
     * return early on empty, but the other requests still send it as is.
     */
    private var groupId = ""
    /**
     * The GroupAvatarHelper is built only on the first call to getChatUtils, that is, the first
     * avatar upload with a non-null uri.
     */
    private val chatUtilsLazy = lazy {
        GroupAvatarHelper()
    }

    /**
     * 家族群权限：1 为群主/长老/管理员，2 为成员（或已加入的话题群），其余为 0
     */
    private fun resolveFamilyPermission(bean: GroupDetailBean): Int {
        val currentId = UserManager2.getCurrentUserId()
        // Null when the members list itself is null; null entries and null ids are dropped, so a
        // list of [A, null] gives [A.id].
        val memberIds = bean.members?.mapNotNull { it?.id }
        var level = 0
        // The role checks come first, so an admin who is also listed as a member gets 1, not 2.
        if (
            bean.selfUserBean?.role?.isOwner() == true
            || bean.selfUserBean?.role?.isElder() == true
            || bean.selfUserBean?.role?.isAdmin() == true
        ) {
            level = 1
        } else if (memberIds != null && bean.isTopicGroup() && bean.topicExtra?.groupIn == 1) {
            level = 2
        } else if (currentId != null && memberIds != null && currentId in memberIds) {
            level = 2
        }
        return level
    }

    /**
     * 普通群权限：1 为群主，2 为成员（或已加入的话题群），其余为 0
     */
    private fun resolveGroupPermission(bean: GroupDetailBean): Int {
        val currentId = UserManager2.getCurrentUserId()
        val ownerId = bean.ownerUserId
        val memberIds = bean.members?.mapNotNull { it?.id }
        var level = 0
        // Compares the possibly null ids directly, so when both the current user id and
        // ownerUserId are null this branch also yields 1.
        if (currentId == ownerId) {
            level = 1
        } else if (memberIds != null && bean.isTopicGroup() && bean.topicExtra?.groupIn == 1) {
            level = 2
        } else if (currentId != null && memberIds != null && currentId in memberIds) {
            level = 2
        }
        return level
    }

    /**
     * Called from attachViewAndSubscribe, so each attach adds three more subscriptions to the
     * presenter's disposables.
     */
    private fun subscribeEvents() {
        addDisposable(RxEventBus.getInstance().observe(MemberRemovedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (groupId0, memberIds) ->
                if (groupId0 == groupId) {
                    groupDetail?.apply {
                        // Removes every member whose id is in the event's list, then recounts: 5
                        // members with 2 matching ids leaves memberCount at 3, and a null list
                        // sets it to 0.
                        val matched = members?.filter { member -> member.id in memberIds }
                        matched?.let { members?.removeAll(it) }
                        memberCount = members?.size ?: 0
                        publishDetail()
                    }
                }
            })
        // Any EmptyChatEvent reloads this group's detail, whatever chat the event was for.
        addDisposable(RxEventBus.getInstance().observe(EmptyChatEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                fetchGroupDetail()
            })
        addDisposable(RxEventBus.getInstance().observe(FollowEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val userID = event.userID
                // Updates the follow flag in place on each matching member; nothing is
                // republished, so the view sees it only on its next redraw.
                groupDetail?.members?.filter {
                    TextUtils.equals(userID, it.id)
                }?.forEach {
                    it.setIsFollow(event.isFollow)
                }
            })
    }

    /**
     * Does nothing while groupDetail is null; otherwise the same bean is shown and written into
     * ChatInfoCache, keeping screen and cache in step.
     */
    private fun publishDetail() {
        groupDetail?.let { bean ->
            (view as? GroupDetailView)?.showGroupDetail(bean)
            val chatInfoCache = ChatInfoCache.getInstance()
            chatInfoCache.cacheGroup(bean)
        }
    }

    fun attachViewAndSubscribe(view: GroupDetailView) {
        super.attachView(view)
        subscribeEvents()
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // The id must be stored before fetchGroupDetail runs, since that call returns early on an
        // empty id.
        groupId = intent?.getStringExtra("group_id") ?: ""
        fetchGroupDetail()
    }

    /**
     * Sends the set or delete silent-group request for the mute flag; SilentGroupMapper then
     * applies the same flag to the local session, and the view is updated with the Boolean that
     * local call emits. Errors are only printed by MuteErrorConsumer.
     */
    override fun setChatTopState(isMuted: Boolean) {
        val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.GROUP, groupId)
        val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.GROUP)
        val chatMutedRequest = if (isMuted) {
            ChatApiHolder.getApi().setSilentGroup(groupId)
        } else {
            ChatApiHolder.getApi().delSilentGroup(groupId)
        }
        addDisposable(chatMutedRequest
            .flatMap(SilentGroupMapper(targetId, category, isMuted))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mute ->
                (view as? GroupDetailView)?.updateUserMuteState(mute)
            }, MuteErrorConsumer)
        )

    }

    /**
     * Pins or unpins the group's local session through setChatTop; on success the view gets the
     * requested isTop value, not the emitted one, and errors are only printed by TopErrorConsumer.
     */
    override fun setUserMuteState(isTop: Boolean) {
        val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.GROUP, groupId)
        val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.GROUP)
        addDisposable(SelfChatHelper.getInstance().setChatTop(targetId, category, isTop)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ top ->
                (view as? GroupDetailView)?.updateChatTopState(isTop)
            }, TopErrorConsumer))
    }

    /**
     * Clears the group's local messages without waiting; the toast appears at once, whatever the
     * outcome of the clear.
     */
    override fun requestGroupDetail() {
        if (groupId.isEmpty()) return
        val targetId = ChatMessageMapper.toTargetUserId(Conversation.ConversationType.GROUP, groupId)
        val category = ChatMessageMapper.toConversationCategory(Conversation.ConversationType.GROUP)
        SelfChatHelper.getInstance().clearMessages(targetId, category).subscribeQuietly()
        ToastUtils.showShort(ResourceUtils.getString(R.string.chat_z1))
    }

    /**
     * Opens a member list: group types 1 and 2 with a familyId open the family members deep link
     * with 3 and this group as target, and every other case opens GroupMembersActivity.
     */
    override fun openChatHistory(context: Context) {
        groupDetail?.let { group ->
            if (group.groupType == 1 || group.groupType == 2) {
                val familyId = group.familyId
                if (familyId.isNullOrEmpty()) {
                    GroupMembersActivity.launch(context, group)
                } else {
                    val link = DeepLinkUtils.getFamilyMembersUrl(familyId, 3, targetId = groupId)
                    LinkRouter.openUrl(context, link)
                }
            } else {
                GroupMembersActivity.launch(context, group)
            }
        }
    }

    /**
     * Sends the user state in UpdateGroupInfoRequest's last slot with the other fields null or
     * false; onNext runs only on data, and onFinished hides the loading shown here.
     */
    override fun modifyUserState(userState: Int, onNext: () -> Unit) {
        (view as? GroupDetailView)?.showLoading()
        val subscriber = object : ApiSubscriber<GroupDetailBean>() {
            override fun onFinished() {
                (view as? GroupDetailView)?.hideLoading()
            }

            override fun onData(data: GroupDetailBean) {
                onNext.invoke()
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.r3))
            }

            override fun onServerError(code: Int, message: String?) {
                // Uses the server message when there is one, otherwise a fixed string.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.chat_z3))
            }
        }
        val updateGroupInfoRequest = UpdateGroupInfoRequest(null, false, null, userState)
        ChatApiHolder.getApi().updateGroupDetail(groupId, updateGroupInfoRequest)
            .compose(CacheTransformers.defaultTransformer<GroupDetailBean>())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * groupId.toLongOrNull gives null for a non-numeric id; on success the caller's showFormatStr
     * is handed back to the view unchanged.
     */
    override fun modifyTopicGroupOpenTime(startTime: Long, endTime: Long, showFormatStr: String) {
        (view as? GroupDetailView)?.showLoading()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(error: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.chat_d3))
            }

            override fun onData(data: EmptyResponse) {
                (view as? GroupDetailView)?.modifyTopicGroupOpenTimeSuccess(showFormatStr)
            }

            override fun onServerError(code: Int, message: String?) {
                // An empty or null server message falls back to a fixed string.
                ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.f3) else message)
            }

            override fun onFinished() {
                (view as? GroupDetailView)?.hideLoading()
            }
        }
        ChatApiHolder.getApi().modifyTopicGroupOpenTime(GroupTopicOpenTimeRequest(groupId.toLongOrNull(), startTime, endTime))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Sends the speech restriction value for this group; the description is used only for the view
     * callback on success.
     */
    override fun reportGroup(speechRestriction: Int, speechRestrictionDesc: String) {
        (view as? GroupDetailView)?.showLoading()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(error: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.chat_d3))
            }

            override fun onData(data: EmptyResponse) {
                (view as? GroupDetailView)?.modifyTopicGroupSpeechRestrictionSuccess(speechRestrictionDesc)
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.f3) else message)
            }

            override fun onFinished() {
                (view as? GroupDetailView)?.hideLoading()
            }
        }
        ChatApiHolder.getApi().modifyTopicGroupSpeechRestriction(GroupTopicSpeechRequest(groupId.toLongOrNull(), speechRestriction))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun requestChatHistory() {
        (view as? GroupDetailView)?.showChatHistoryDialog()
    }

    override fun openGroupNameEdit(context: Context) {
        // Passes the current name, or null while the detail is not loaded.
        ChatEditTextActivity.launchEditGroupName(context, groupId, groupDetail?.groupName)
    }

    override fun openGroupDescriptionEdit(context: Context) {
        // Passes the current description, or null while the detail is not loaded.
        ChatEditTextActivity.launchEditGroupDescription(context, groupId, groupDetail?.description)
    }

    /**
     * Types 1 and 2 with a familyId open the aggregate screen with mode 3 and that family; other
     * groups, and family types without a familyId, open the invite flow.
     */
    override fun openGroupMembers(context: Context) {
        groupDetail?.let {
            if (it.groupType == 1 || it.groupType == 2) {
                val familyId = it.familyId
                if (familyId.isNullOrEmpty()) {
                    CreateConversationActivity.launchInvite(context, it)
                } else {
                    FamilyGroupMembersAggregateActivity.start(3, it.groupType, it.groupId, it.familyId, context)
                }
            } else {
                CreateConversationActivity.launchInvite(context, it)
            }
        }
    }

    override fun toggleUserState() {
        (view as? GroupDetailView)?.showLeaveGroupDialog()
    }

    /**
     * Types 1 and 2 open the aggregate screen with mode 2 and no familyId; other groups open
     * ChatRemoveMemberActivity with their members minus null entries and the current user, so 4
     * members including oneself pass 3.
     */
    override fun shareGroup(context: Context) {
        groupDetail?.let {
            if (it.groupType == 1 || it.groupType == 2) {
                FamilyGroupMembersAggregateActivity.start(2, it.groupType, it.groupId, null, context)
            } else {
                val members = it.members ?: listOf()
                val memberList = arrayListOf<ChatUserBean>()
                for (member in members) {
                    if (member == null) continue
                    if (member.id == UserManager2.getCurrentUserId()) continue
                    memberList += member
                }
                ChatRemoveMemberActivity.start(context, it.groupId, memberList, false)
            }
        }
    }

    override fun openReportDialog() {
        (view as? GroupDetailView)?.showReportDialog(groupId)
    }

    /**
     * Local only: no request is sent here, the bean is changed, redrawn and recached.
     */
    override fun updateGroupName(name: String) {
        groupDetail?.apply {
            groupName = name
            publishDetail()
        }
    }

    override fun updateGroupDescription(description: String) {
        groupDetail?.apply {
            this.description = description
            publishDetail()
        }
    }

    /**
     * A null uri only shows a toast, returning before the loading indicator is shown.
     */
    override fun updateGroupAvatar(uri: Uri?) {
        if (uri == null) {
            ToastUtils.showShortRes(R.string.chat_h3)
            return
        }
        (view as? GroupDetailView)?.showLoading()
        val subscriber = object : ApiSubscriber<GroupDetailBean>() {
            override fun onFinished() {
               (view as? GroupDetailView)?.hideLoading()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShortRes(R.string.T2)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.r3)
            }

            override fun onData(data: GroupDetailBean) {
                ToastUtils.showShortRes(R.string.U2)
                // The server's bean replaces the whole local copy; roleLevel is not recomputed
                // here.
                groupDetail = data
                publishDetail()
            }
        }
        getChatUtils()
            .uploadAvatarUri(groupId, uri)
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Nothing happens without a current user id; the request body is a "members" map holding only
     * that id.
     */
    override fun confirmLeaveGroup() {
        val userId = UserManager2.getCurrentUserId()
        if (userId.isNullOrEmpty()) return
        val subscriber = object : ApiSubscriber<List<String>>() {
            override fun onData(data: List<String>) {
                // On success the leave event is posted first, then the local conversation is
                // removed without waiting, then the view is closed.
                RxEventBus.getInstance().post(LeaveGroupEvent(groupId))
                // toLong needs a numeric group id here, unlike the toLongOrNull calls in the topic
                // requests.
                SelfChatHelper.getInstance().removeConversation(groupId.toLong(), ChatCategory.GROUP).subscribeQuietly()
                (view as? GroupDetailView)?.close()
            }

            // Left empty; this flow shows no loading indicator, so there is none to hide.
            override fun onFinished() {
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.r3)
            }

            override fun onServerError(code: Int, message: String?) {
                message?.let { ToastUtils.showShort(it) }
            }
        }
        ChatApiHolder.getApi().leaveGroup(groupId, CollectionUtils.buildMap("members", listOf(userId)))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun attachView(view: GroupDetailView?) {
        // The cast makes attachView require a non-null GroupDetailView; every attach also
        // subscribes to the event bus.
        attachViewAndSubscribe(view as GroupDetailView)
    }

    /**
     * Starts two independent loads: the local session supplies the mute and pin switches, and
     * ChatInfoCache supplies the group detail itself.
     */
    fun fetchGroupDetail() {
        if (groupId.isEmpty()) return
        (view as? GroupDetailView)?.showLoading()
        val conversationType = Conversation.ConversationType.GROUP
        val conversationCat = ChatMessageMapper.toConversationCategory(conversationType)
        // Null blocked or sticked counts as false; on error only the mute switch is reset, to
        // false, and the pin switch is left as it is.
        addDisposable(
            SelfChatHelper
                .getInstance()
                .getSession(groupId.toLong(), conversationCat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ session ->
                    (view as? GroupDetailView)?.updateUserMuteState(session.blocked == true)
                    (view as? GroupDetailView)?.updateChatTopState(session.sticked == true)
                }, { error ->
                    error.printStackTrace()
                    (view as? GroupDetailView)?.updateUserMuteState(false)
                })
        )
        var subscribe = object : ApiSubscriber<GroupDetailBean>() {
            override fun onFinished() {
                (view as? GroupDetailView)?.hideLoading()
            }

            override fun onData(bean: GroupDetailBean) {
                groupDetail = bean
                // Types 1 and 2 use the family rules, where elders and admins also rank 1; every
                // other type ranks only the owner as 1.
                roleLevel = when (bean.groupType) {
                    1, 2 -> {
                        resolveFamilyPermission(bean)
                    }
                    else -> {
                        resolveGroupPermission(bean)
                    }
                }
                (view as? GroupDetailView)?.toggleUserState(roleLevel)
                (view as? GroupDetailView)?.showGroupDetail(bean)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.r3)
            }

            override fun onServerError(code: Int, message: String?) {
                message?.let { ToastUtils.showShort(it) }
            }
        }
        ChatInfoCache.getInstance()
            .fetchGroupDetail(groupId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscribe)

        addDisposable(subscribe.disposable)
    }

    override fun getViewClass(): Class<*> = GroupDetailView::class.java

    /**
     * Ignores the server's empty response body and continues with the local session mute call,
     * whose Boolean becomes the stream's value.
     */
    private class SilentGroupMapper(
        private val targetId: Long,
        private val category: ChatCategory,
        private val isMuted: Boolean
    ) : Function<EmptyResponse, ObservableSource<out Boolean>> {
        override fun apply(it: EmptyResponse): ObservableSource<out Boolean> {
            return SelfChatHelper
                .getInstance()
                .setSessionMuted(targetId, category, isMuted)
        }

    }

    /**
     * Only prints the stack trace; the view keeps its current pin switch.
     */
    private object TopErrorConsumer : Consumer<Throwable> {
        private fun logError(t: Throwable) {
            t.printStackTrace()
        }

        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

    }

    /**
     * Only prints the stack trace; the view keeps its current mute switch.
     */
    private object MuteErrorConsumer : Consumer<Throwable> {
        private fun logError(t: Throwable) {
            t.printStackTrace()
        }

        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

    }

    /**
     * Reading the lazy value builds the helper on the first call and reuses it afterwards.
     */
    private fun getChatUtils(): GroupAvatarHelper {
        return chatUtilsLazy.value
    }
}
