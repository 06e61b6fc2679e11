/*
 * Drives a group member list view with paging and keyword search. searchMembers loads the first
 * page and resets the accumulated list. loadMoreMembers appends further pages using the cursor
 * from the previous response, and does nothing until some page has returned a non-blank callBack.
 * Keyword search shows its results separately and touches neither the accumulated list nor the
 * cursor. Every response drops the current user and maps each entry to a UserIntroModel the same
 * way.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.GroupMemberList
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent.UserIntroModel

open class GroupMemberPresenter : MemberListPresenter() {

    /**
     * This is the cursor from the latest first-page or more-page response. A null or blank value
     * means there are no further pages.
     */
    private var nextCallback: String? = null

    /**
     * This is the list handed to showMembers. It is cleared only by handleMemberList and appended
     * to by handleMoreMembers.
     */
    private var members: MutableList<UserIntroModel> = ArrayList()

    /**
     * Each flag is read from the intent on first access and then cached. A missing extra reads as
     * false.
     */
    private val isFamilyLazy = lazy {
        intent.getBooleanExtra("is_family", false)
    }

    private val isAddAllLazy = lazy {
        intent.getBooleanExtra("isAddAll", false)
    }

    private val isOwnerLazy = lazy {
        intent.getBooleanExtra("owner", false)
    }

    /**
     * Only keyword search uses this id, whereas first-page loading uses the groupId argument.
     */
    private val chatGroupIdLazy = lazy {
        intent.getStringExtra("CHAT_GROUP_ID")
    }

    private val chatGroupId: String?
        get() = chatGroupIdLazy.value

    private val isAddAll: Boolean
        get() = isAddAllLazy.value
    private val isFamily: Boolean
        get() = isFamilyLazy.value
    private val isOwner: Boolean
        get() = isOwnerLazy.value

    private val hasMorePages: Boolean
        get() = !nextCallback.isNullOrBlank()

    override fun searchMembers(groupId: String) {
        // The true argument marks these callbacks as a refresh load rather than a load-more.
        view?.loadStart(true)
        val observable = ChatApiHolder.getApi().getGroupMembers(groupId)
                .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<GroupMemberList>() {
            override fun onServerError(code: Int, message: String?) {
                view?.loadError(message ?: ResourceUtils.getString(R.string.common_server_error), true)
            }

            override fun onFinished() {
                view?.loadComplete(true)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.loadError(ResourceUtils.getString(R.string.network_error), true)
            }

            override fun onData(data: GroupMemberList) {
                handleMemberList(data)
            }
        }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    private fun handleMemberList(list: GroupMemberList) {
        nextCallback = list.callBack
        members.clear()
        // The current user is excluded, so an empty page can result even when the server returned
        // members.
        val dataList = list.items?.filter {
            !UserManager2.isCurrentUser(it.user?.userID)
        }?.map {
            UserIntroModel().also { model ->
                model.avatarUrl = it.user?.avatar
                model.userId = it.user?.userID
                // A null userID is converted as an empty string.
                model.extra = UserIdCodec.convertSmUserId(it.user?.userID ?: "")
                model.userName = it.user?.stageName
                model.roleName = it.role?.name
                // hideRole is true for plain members and false when there is no role.
                model.hideRole = it.role?.isMember() ?: false
            }
        }?.toMutableList() ?: arrayListOf()
        // For example, in a family group selfRoleId 20 qualifies and 40 does not. Otherwise any
        // positive id such as 5 qualifies, while 0 does not.
        val isFamilyRole = when {
            isFamily -> list.selfRoleId == 10 || list.selfRoleId == 20 || list.selfRoleId == 30
            else -> list.selfRoleId > 0
        }
        // Entry for mentioning all members at the top of the list
        if (isAddAll && (isFamilyRole || isOwner)) {
            // This sentinel entry sets only extra. It is inserted before the empty check, so a
            // page containing only the current user still shows content when mention-all applies.
            dataList.add(0, UserIntroModel().also {
                it.extra = "kMentionedAllId"
            })
        }
        // When the list is empty, members stays cleared and showMembers is not called.
        if (dataList.isEmpty()) {
            view?.showEmpty(ResourceUtils.getString(R.string.common_empty_message))
        } else {
            view?.showContent()
            members.addAll(dataList)
            view?.showMembers(members, hasMorePages)
        }
    }

    override fun loadMoreMembers() {
        // Without a cursor there is nothing to request, and the view gets no loading callbacks.
        if (!hasMorePages) {
            return
        }
        // The false argument tells the view these callbacks belong to a load-more.
        view?.loadStart(false)
        val observable = ChatApiHolder.getApi()
                .getGroupMembersMore(nextCallback)
                .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<GroupMemberList>() {
            override fun onServerError(code: Int, message: String?) {
                view?.loadError(message ?: ResourceUtils.getString(R.string.common_server_error), false)
            }

            override fun onFinished() {
                view?.loadComplete(false)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.loadError(ResourceUtils.getString(R.string.network_error), false)
            }

            override fun onData(data: GroupMemberList) {
                handleMoreMembers(data)
            }
        }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    private fun handleMoreMembers(list: GroupMemberList) {
        nextCallback = list.callBack
        // There is no empty check here, so a page with no usable entries still re-sends the
        // existing list. The mention-all entry is not added again.
        members.addAll(list.items?.filter {
            !UserManager2.isCurrentUser(it.user?.userID)
        }?.map {
            UserIntroModel().also { model ->
                model.avatarUrl = it.user?.avatar
                model.userId = it.user?.userID
                model.extra = UserIdCodec.convertSmUserId(it.user?.userID ?: "")
                model.userName = it.user?.stageName
                model.roleName = it.role?.name
                model.hideRole = it.role?.isMember() ?: false
            }
        }?.toMutableList() ?: arrayListOf())
        view?.showMembers(members, hasMorePages)
    }

    override fun loadMembersByKeyword(content: String) {
        // Blank or whitespace-only input returns without any view callback.
        if (content.trim().isEmpty()) {
            return
        }
        view?.loadSearchStart()
        val observable = ChatApiHolder.getApi()
                .getSearchGroupMembers(chatGroupId?.toLongOrNull(), content)
                .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<GroupMemberList>() {
            override fun onServerError(code: Int, message: String?) {
                view?.loadSearchError(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onFinished() {
                view?.loadSearchComplete()
            }

            override fun onNetworkError(tr: Throwable) {
                view?.loadSearchError(ResourceUtils.getString(R.string.network_error))
            }

            override fun onData(data: GroupMemberList) {
                handleSearchResult(data)
            }
        }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Results are shown directly, so members and nextCallback remain those of the non-search list.
     */
    private fun handleSearchResult(list: GroupMemberList) {
        val dataList = list.items?.filter {
            !UserManager2.isCurrentUser(it.user?.userID)
        }?.map {
            UserIntroModel().also { model ->
                model.avatarUrl = it.user?.avatar
                model.userId = it.user?.userID
                model.extra = UserIdCodec.convertSmUserId(it.user?.userID ?: "")
                model.userName = it.user?.stageName
                model.roleName = it.role?.name
                model.hideRole = it.role?.isMember() ?: false
            }
        }?.toMutableList() ?: arrayListOf()
        if (dataList.isEmpty()) {
            view?.showEmpty(ResourceUtils.getString(R.string.chatlib_search_empty_new))
        } else {
            view?.showContent()
            view?.showSearchMembers(dataList)
        }
    }
}
