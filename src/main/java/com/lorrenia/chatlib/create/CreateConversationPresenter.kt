/*
 * Drives a screen for picking users, either to start a chat or to invite more people into an
 * existing group. Mutual followers and search results are turned into Model rows. selectedMap,
 * keyed by user id, is the shared store of rows and their checked and disabled flags. selectedList
 * holds the avatars shown as picked, and pager holds the paged search results. setIntent must run
 * first, because it fills the preset users and, for an existing group, the group id, member cap
 * and locked member ids that loading, searching and selection all consult. refreshGroup then sends
 * the checked ids, either to create a private or group chat or to invite them into the group.
 */
package com.lorrenia.chatlib.create

import android.content.Intent
import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.request.CreateGroupRequest
import com.lorrenia.chatlib.bean.request.InviteGroupRequest
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.create.CreateConversationComponent.Model
import com.lorrenia.chatlib.event.CreateConversationCheckedEvent
import com.lorrenia.chatlib.event.EmptyChatEvent
import com.lorrenia.chatlib.group.edit.GroupEditPresenter
import com.lorrenia.chatlib.group.edit.GroupEditView
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.GroupAvatarHelper
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.chatinterfacelib.bean.CouldChatBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.rong.imlib.model.Conversation
import java.util.Locale

class CreateConversationPresenter : GroupEditPresenter() {
    private var loadingFollowers = false
    private var selectedCount = 0
    private var groupId = ""
    /**
     * Ids of people already in the group. Rows with these ids are forced to checked and disabled,
     * are left out of invites and reduce remainingSlots.
     */
    private val disabledIds: MutableList<String> = ArrayList<String>()
    private var searchKey: String = ""
    /**
     * Holds the key of the search request now in flight. It is reset once that request finishes,
     * and loadNextPage uses it as a guard against firing a second page request.
     */
    private var searchedKeyword: String = ""
    private var maxMemberCount = 50
    // 1: 关注列表过滤模式；2: 用户搜索模式
    private var mode = 1
    /**
     * Rows shown as picked avatars. They are added and removed in onModelSelectionChanged.
     */
    private val selectedList by lazy {
        ArrayList<Model>()
    }
    /**
     * Every known row by user id: followers, preset users, and search hits that were checked or
     * already present. Checked rows here are what createConversation and inviteMembers send.
     */
    private val selectedMap by lazy {
        HashMap<String, Model>()
    }
    /**
     * Search results for mode 2. The page count starts at 1 and is reset by removeMember.
     */
    private var pager = CommonListWithPosLoader(ArrayList<Any>(), 1, false)
    /**
     * Kept as a single instance so searchUsers can remove the same placeholder that loadNextPage
     * appended.
     */
    private val loadMoreItem by lazy { LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.p3)) }

    override fun attachView(v: GroupEditView?) {
        // The cast throws if a null view is passed.
        bindView(v as GroupEditView)
    }

    fun bindView(v: GroupEditView) {
        super.attachView(v)
        // A checked event from any row toggles the matching user through setUserSelected. The
        // subscription lives as long as the presenter's disposables.
        addDisposable(RxEventBus.getInstance()
            .observe(CreateConversationCheckedEvent::class.java)
            .subscribe(Consumer<CreateConversationCheckedEvent> { event -> setUserSelected(event.id, event.isChecked) }))
    }

    override fun getViewClass(): Class<*> {
        return GroupEditView::class.java
    }

    /**
     * 从intent中读取传递的数据。
     * 数据有两种，如果为创建，则从CREATE_CONVERSATION_SELECTED_USER获取传递进来的已选用户；
     *          如果为编辑群聊，则从CREATE_CONVERSATION_GROUP_BEAN获取旧的群聊数据；
     */
    override fun setIntent(intent: Intent?) {
        // Only selectedList is cleared here, not selectedMap, so rows from an earlier intent
        // remain in the map.
        super.setIntent(intent)
        if (intent == null) return
        selectedList.clear()
        intent.getParcelableArrayListExtra<UserModel>("CREATE_CONVERSATION_SELECTED_USER")?.let { list ->
            for (user in list) {
                val userId = user.userID
                if (!userId.isNullOrEmpty()) {
                    val model = Model.factory.fromUserModel(user)
                    model.checked = true
                    // Preset users are locked as checked. Being disabled, they are not counted by
                    // updateActionState, yet createConversation still sends them.
                    model.disabled = true
                    selectedMap[userId] = model
                    selectedList.add(model)
                }
            }
        }

        // The group bean is read after the preset users are in selectedMap, so setDisabledIds
        // (through initFromGroup) can lock any preset user who is also a group member.
        intent.getParcelableExtra<GroupDetailBean>("CREATE_CONVERSATION_GROUP_BEAN")?.let { group ->
            initFromGroup(group)
            view?.setActionText(ResourceUtils.getString(R.string.chat_b))
            view?.setTitle(ResourceUtils.getString(R.string.chat_T0))
        } ?: run {
            view?.setActionText(ResourceUtils.getString(R.string.chat_Z))
            view?.setTitle(ResourceUtils.getString(R.string.K2))
        }
        commitAvatars()
    }

    /**
     * 获取已关注人员名单。
     */
    override fun loadMembers() {
        // The flag is cleared in onFinished, so a second call while the follower request runs does
        // nothing.
        if (loadingFollowers) {
            return
        }
        val cb = object : ApiSubscriber<List<Model>>() {
            override fun onData(models: List<Model>) {
                for (model in models) {
                    var key = model.userId
                    // Rows whose id is already in the map are skipped, so preset users and earlier
                    // picks keep their own instance and flags.
                    if (!key.isNullOrEmpty() && !selectedMap.containsKey(key)) {
                        if (disabledIds.contains(key) || model.disabled) {
                            model.disabled = true
                            model.checked = true
                        }
                        selectedMap[key] = model
                    }
                }
                commitSelectedModels()
            }

            override fun onFinished() {
                loadingFollowers = false
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }
            override fun onServerError(code: Int, message: String) {
                if (message.isNotEmpty()) {
                    ToastUtils.showShort(message)
                }
            }
        }
        loadingFollowers = true
        // groupId is still empty when no group was passed in setIntent.
        ChatApiHolder.getApi().getMutualFollowers(groupId)
            .map(MutualFollowerMapper)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(cb)
        addDisposable(cb.disposable)
    }

    /**
     * 根据当前状态加载更多数据。如果是用户搜索模式，则加载搜索结果中的下一页；
     */
    override fun loadNextPage() {
        // This runs only in search mode, and only when no request for the current key is in
        // flight: searchUsers sets searchedKeyword to the key, and its onFinished clears it. The
        // placeholder row is shown at once and then removed when the next page arrives.
        if (mode == 2 && searchKey != searchedKeyword) {
            pager.list.add(loadMoreItem)
            commitSelectedModels()
            searchUsers()
        }
    }

    /**
     * 如果当前群聊为空，则创建；如果不为空，则是邀请成员。
     */
    override fun refreshGroup() {
        // groupId is set only by initFromGroup, and only when the group bean has members.
        if (groupId.isEmpty()) {
            createConversation()
        } else {
            inviteMembers()
        }
    }

    /**
     * 过滤指定关键词模式下的已关注用户。
     */
    override fun followMember(after: String) {
        // Here followMember filters followers locally rather than calling the server. Typing the
        // same key twice does nothing.
        mode = 1
        if (searchKey != after) {
            searchKey = after
            val filteredList = ArrayList<Model>()
            for (model in selectedMap.values) {
                val name = model.stageName
                // The match is case-insensitive under the default locale, for example "Ann"
                // matches "JOANNA". Rows with no stage name never match.
                if (!name.isNullOrEmpty() && name.lowercase(Locale.getDefault()).contains(after.lowercase(Locale.getDefault()))) {
                    filteredList.add(model)
                }
            }
            // The filtered list goes straight to the view and bypasses commitSelectedModels.
            view?.commitModels(filteredList)
        }
    }

    /**
     * 用户点击已选的对象，取消此用户的选中。
     */
    override fun unfollowMember(userId: String) {
        // Here unfollowMember only unchecks the user.
        setUserSelected(userId, false)
    }

    /**
     * 搜索用户。
     */
    override fun removeMember(text: String) {
        // Here removeMember starts a fresh server search: results reset to page 1 and the view
        // shows progress until searchUsers finishes.
        mode = 2
        searchKey = text
        pager.list.clear()
        pager.page = 1
        view?.showProcessing(true)
        searchUsers()
    }

    private object MutualFollowerMapper : Function<List<ChatUserBean>, List<Model>> {
        /**
         * Beans for which the factory returns null are dropped.
         */
        override fun apply(t: List<ChatUserBean>): List<Model> {
            return mapMutualFollowers(t)
        }

        fun mapMutualFollowers(t: List<ChatUserBean>): List<Model> {
            val models = ArrayList<Model>()
            for (bean in t) {
                Model.factory.fromChatUser(bean)?.let { model ->
                    models.add(model)
                }
            }
            return models
        }
    }

    private fun setUserSelected(id: String, checked: Boolean) {
        // selectedMap is tried first. If the id is found there but disabled, the search continues
        // into the pager list.
        for (model in selectedMap.values) {
            if (id == model.userId && !model.disabled) {
                model.checked = checked
                onModelSelectionChanged(model)
                return
            }
        }
        for (item in pager.list) {
            // Only a search row that is a Model, has this id and is not disabled is updated.
            // Placeholders and other items are skipped.
            if (item is Model && id == item.userId && !item.disabled) {
            } else {
                continue
            }
            item.checked = checked
            val key = item.userId
            if (!key.isNullOrEmpty()) {
                // The search row is stored in selectedMap so that createConversation and
                // inviteMembers see it as picked.
                selectedMap[key] = item
            }
            onModelSelectionChanged(item)
            return
        }
    }

    private fun createConversation() {
        val list = ArrayList<String>()
        // Locked preset users are included because they are checked.
        for (model in selectedMap.values) {
            if (model.checked) {
                val userId = model.userId
                if (!userId.isNullOrEmpty()) {
                    list.add(userId)
                }
            }
        }
        if (list.isEmpty()) {
            return
        }
        // Exactly one id opens a private chat. Two or more create a group. None does nothing.
        if (list.size == 1) {
            openPrivateChat(list.get(0))
        } else {
            createGroup2(list)
        }
    }

    private fun createGroup2(list: List<String>) {
        // Only the member id list is filled in. The other request fields are given empty strings.
        val request = CreateGroupRequest("", list, "", "")
        val cb = object : ApiSubscriber<GroupDetailBean>() {
            override fun onServerError(code: Int, message: String?) {
                message ?: return
                ToastUtils.showShort(message)
            }

            override fun onFinished() {
                view?.showProcessing(false)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }

            override fun onData(t: GroupDetailBean?) {
                openGroupChat(t)
            }
        }
        view?.showProcessing(true)
        ChatApiHolder.getApi()
            .createGroup(request)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(cb)
        addDisposable(cb.disposable)
    }

    /**
     * 群聊创建成功后，用前几个成员的头像生成群头像并上传，然后打开群聊。
     */
    private fun openGroupChat(group: GroupDetailBean?) {
        val gid = group?.groupId
        if (group != null && !gid.isNullOrEmpty()) {
            val avatars = ArrayList<String>()
            // At most the first five members' profile images are used for the composite avatar.
            group.members?.take(5)?.let { members ->
                for (member in members) {
                    avatars.add(member.profileImage)
                }
            }
            GlideHelper.with(App.INSTANCE)
                .asBitmap()
                .load(if (avatars.size == 1) avatars[0] else avatars)
                .into(object : SimpleTarget<Bitmap>(200, 200) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        saveGroupAvatar(gid, resource)
                    }
                })
            view?.context?.let { context ->
                ChatActivity.launchChat(
                    context,
                    "",
                    group.groupId,
                    Conversation.ConversationType.GROUP
                )
            }
        }
        // The screen closes even when the response has no group or group id, in which case no chat
        // is opened.
        view?.finish()
    }

    private fun openPrivateChat(user_id: String) {
        val cb = object : ApiSubscriber<CouldChatBean>() {
            override fun onServerError(code: Int, message: String?) {
                message ?: return
                ToastUtils.showShort(message)
            }

            override fun onFinished() {
                // The screen closes only when isDelivered() reports true. Progress is hidden in
                // every case.
                if (isDelivered()) {
                    view?.finish()
                }
                view?.showProcessing(false)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }

            override fun onData(t: CouldChatBean) {
                (if (view != null) if (!t.couldChat) 2 else 1 else null)?.let { mode ->
                    view?.context?.let { context ->
                        ChatActivity.launchChat(
                            context,
                            "",
                            UserIdCodec.convertSmUserId(user_id),
                            Conversation.ConversationType.PRIVATE,
                            mode
                        )
                    }
                }
            }
        }
        view?.showProcessing(true)
        ChatApiHolder.getApi()
            .checkCouldChat(user_id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(cb)
        addDisposable(cb.disposable)
    }

    /**
     * 搜索指定关键词的用户。
     */
    private fun searchUsers() {
        // The key is captured so that a response can be recognised as stale once the user has
        // typed a new search.
        val searchedKey = searchKey
        val cb = object : ApiSubscriber<List<Model>>() {
            override fun onServerError(code: Int, message: String?) {
                message ?: return
                ToastUtils.showShort(message)
            }

            override fun onFinished() {
                view?.showProcessing(false)
                // The in-flight marker is cleared only if no newer search has replaced it
                // meanwhile.
                if (searchedKeyword == searchedKey) {
                    searchedKeyword = ""
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }

            override fun onData(models: List<Model>?) {
                models ?: return
                // Results for a key the user has since changed are discarded whole, and the page
                // count is not advanced.
                if (searchKey == searchedKey) {
                    pager.list.remove(loadMoreItem)
                    pager.page = pager.page + 1
                    for (model in models) {
                        val key = model.userId
                        if (!key.isNullOrEmpty()) {
                            val existed = selectedMap[key]
                            if (disabledIds.contains(key)) {
                                model.disabled = true
                                model.checked = true
                            }
                            // A known user takes over the stored checked state, and the map entry
                            // is replaced with this new instance so later toggles act on the row
                            // the view shows.
                            if (existed != null) {
                                model.checked = existed.checked
                                selectedMap[key] = model
                            }
                            // The current user is never listed as a search result. Known rows are
                            // still stored in the map.
                            if (key != UserManager2.getCurrentUserId()) {
                                pager.list.add(model)
                            }
                        }
                    }
                    commitSelectedModels()
                }
            }
        }
        searchedKeyword = searchedKey
        ChatApiHolder.getApi().searchUser(searchedKey, pager.page)
            .map(ChatUserMapper)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(cb)
        addDisposable(cb.disposable)
    }

    private val remainingSlots: Int
        get() {
            // The result is the number of users that can still be picked. With a cap of 50 and 3
            // locked members it is 47. With no locked ids it is at least 1 below the cap, so 50
            // gives 49. It never drops below 0.
            return Math.max(0, maxMemberCount - Math.max(1, disabledIds.size));
        }

    private fun inviteMembers() {
        val users = ArrayList<String>()
        for (model in selectedMap.values) {
            if (model.checked) {
                val userId = model.userId
                // Locked ids are current members, so they are left out of the invite.
                if (!userId.isNullOrEmpty() && !disabledIds.contains(userId)) {
                    users.add(userId)
                }
            }
        }
        if (users.isEmpty()) {
            return
        }
        val request = InviteGroupRequest(users)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                if (!message.isNullOrEmpty()) {
                    ToastUtils.showShort(message)
                }
            }

            override fun onFinished() {
                view?.showProcessing(false)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.u3)
            }

            override fun onData(data: EmptyResponse) {
                ToastUtils.showShortRes(R.string.chat_W0)
                // the group's detail page reads the group again, as after a family group's invite
                RxEventBus.getInstance().postSticky(EmptyChatEvent())
                view?.finish()
            }
        }
        view?.showProcessing(true)
        ChatApiHolder.getApi()
            .inviteGroup(groupId, request)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    private fun commitAvatars() {
        view?.commitAvatarModels(selectedList)
    }

    private fun commitSelectedModels() {
        // Recounts the picks and enables the action button before the list is redrawn.
        updateActionState()
        if (mode == 1) {
            val followers = ArrayList(selectedMap.values)
            view?.commitModels(followers)
        } else if (mode == 2) {
            view?.commitModels(pager.list)
        }
    }

    /**
     * 如果点选了新的用户，检查群聊人数上限并更新界面上的选取用户列表；
     */
    private fun onModelSelectionChanged(model: Model) {
        if (model.userId.isNullOrEmpty()) return
        // selectedCount dates from the last updateActionState and does not yet include this row.
        // With 49 slots and 49 already picked, the 50th check is undone and a toast is shown.
        if (model.checked && selectedCount >= remainingSlots) {
            model.checked = false
            view?.notifyModelChanged(model)
            ToastUtils.showShortRes(R.string.chat_B0)
            return
        }
        if (model.checked) {
            selectedList.add(model)
            view?.cleanSearch()
        } else {
            // Unchecking removes every avatar with the same user id, not just this instance.
            selectedList.removeAll { model.userId == it.userId }
        }
        commitAvatars()
        view?.notifyModelChanged(model)
        updateActionState()
    }

    private fun updateActionState() {
        // Locked rows are excluded, so the button turns on only for new picks. It is enabled for 1
        // up to remainingSlots picks, for example 1 to 47 when there are 3 locked members and a
        // cap of 50.
        val selectedCount = selectedMap.values
            .filter { model -> model.checked && !model.disabled }
            .size
        this.selectedCount = selectedCount
        if (selectedCount != 0 && selectedCount <= remainingSlots) {
            view?.setActionEnabled(true)
        } else {
            view?.setActionEnabled(false)
        }
    }

    /**
     * 如果指定的数据中带有旧的群聊名单，则把里面的名单解析出已禁用的成员id列表。
     */
    private fun initFromGroup(group: GroupDetailBean?) {
        var group = group
        group ?: return
        val groupMembers = group!!.members
        // A group with no members leaves groupId empty and the cap unchanged, so refreshGroup will
        // create a new conversation instead of inviting.
        if (groupMembers.isNullOrEmpty()) {
            return
        }
        groupId = group.groupId
        maxMemberCount = group.maxMemberCount
        val disabledIds = ArrayList<String>()
        for (member in groupMembers) {
            // Members with a null id are skipped.
            member?.id?.let { id ->
                disabledIds.add(id)
            }
        }
        setDisabledIds(disabledIds)
    }

    /**
     * 设置已在群内、不可取消选择的成员id列表。
     */
    fun setDisabledIds(ids: List<String>) {
        // The stored list is replaced, not merged. Only rows already in the map are locked here;
        // rows loaded later check disabledIds themselves.
        disabledIds.clear()
        disabledIds.addAll(ids)
        for (id in disabledIds) {
            if (selectedMap.containsKey(id)) {
                selectedMap[id]?.disabled = true
                selectedMap[id]?.checked = true
            }
        }
    }

    private object ChatUserMapper : Function<List<ChatUserBean>, List<Model>> {
        /**
         * Same mapping as MutualFollowerMapper: beans the factory cannot convert are dropped.
         */
        override fun apply(t: List<ChatUserBean>): List<Model> {
            return mapUsers(t)
        }

        fun mapUsers(t: List<ChatUserBean>): List<Model> {
            val models = ArrayList<Model>()
            for (bean in t) {
                Model.factory.fromChatUser(bean)?.let { model ->
                    models.add(model)
                }
            }
            return models
        }
    }

    private fun saveGroupAvatar(gid: String, bitmap: Bitmap?) {
        // A null bitmap skips the upload.
        bitmap ?: return
        val cb = GroupDetailSaveCallback()
        GroupAvatarHelper().uploadAvatarBitmap(gid, bitmap).subscribe(cb)
    }

    /**
     * 上传群头像后的回调，把返回的群聊信息保存到缓存里面。
     */
    class GroupDetailSaveCallback : ApiSubscriber<GroupDetailBean>() {
        override fun onData(detail: GroupDetailBean) {
            // The group detail returned by the upload is stored in the shared chat info cache.
            ChatInfoCache.getInstance().cacheGroup(detail)
        }

        override fun onFinished() {}
        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShortRes(R.string.r3)
        }

        override fun onServerError(code: Int, message: String?) {
            message?.takeIf { it.isNotEmpty() }?.let { m ->
                ToastUtils.showShort(m)
            }
        }
    }

}
