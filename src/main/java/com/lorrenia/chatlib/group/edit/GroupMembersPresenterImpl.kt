/*
 * Loads a group's member list page by page and hands it to a MemberListView. loadMembers fetches
 * the first page by numeric group id, then clears and refills the shared members list.
 * loadMoreMembers sends the continuation token that the previous response stored in pageCallBack
 * and appends the next page. Each response overwrites that token, and a null or blank token means
 * there is no next page, so loadMoreMembers does nothing until a first load has stored one. Both
 * paths report start, errors and completion to the view, with a flag telling the first page from
 * later ones.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.GroupMemberDetailBean
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

/**
 * 频道成员列表
 */
open class GroupMembersPresenterImpl(
) : MemberListBasePresenter() {

    /**
     * Continuation token from the last response; null or blank means no further page can be
     * requested.
     */
    private var pageCallBack: String? = null
    /**
     * Shared by both loads and passed to the view on every show and error, so the view always
     * receives the same growing list.
     */
    private val members = mutableListOf<UserIntroWithFollowComponent.UserIntroModel>()
    /**
     * Read from the intent on first access and then cached; false when the extra is absent.
     */
    private val familyFlagLazy = lazy {
        intent.getBooleanExtra("is_family", false)
    }

    private fun isFamilyGroup(): Boolean {
        return readFamilyFlag()
    }

    private fun getMembers() = members

    private fun hasNextPage(): Boolean {
        return hasCallBack()
    }

    private fun setCallBack(callBack: String?) {
        pageCallBack = callBack
    }

    private fun hasCallBack(): Boolean {
        return !pageCallBack.isNullOrBlank()
    }

    private fun readFamilyFlag(): Boolean {
        return familyFlagLazy.value
    }

    override fun loadMembers(groupId: String?) {
        view?.loadStart(true)
        // A null or non-numeric id ends the load here, and no request is made.
        val id = groupId?.toLongOrNull() ?: run {
            // loadComplete still runs so the view leaves the loading state that loadStart began;
            // for example "abc" fails toLongOrNull and ends here.
            view?.loadComplete(true)
            return
        }
        val observable = ChatApiHolder.getApi().getNoFamilyGroupMember(
            id
        ).compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<GroupMemberDetailBean>() {
            override fun onData(data: GroupMemberDetailBean) {
                handleFirstPage(data)
            }

            private fun handleFirstPage(bean: GroupMemberDetailBean) {
                // The token is stored before the items are checked, so even an empty first page
                // decides whether loadMoreMembers can continue.
                setCallBack(bean.callBack)
                // Clearing drops any earlier pages, so a reload starts from scratch instead of
                // appending duplicates.
                members.clear()
                bean.items?.run {
                    // Null or empty items fall through to showEmpty.
                    if (isNotEmpty()) {
                        view?.showContent()
                        forEach {
                            getMembers().add(UserIntroWithFollowComponent.UserIntroModel().apply {
                                avatarUrl = it.profileImage
                                userId = it.id
                                extra = it.imId
                                followPending = it.isFollow
                                verifiedInfo = it.verifiedInfo
                                userName = it.stageName
                                // Role fields are set only when a role is present; otherwise they
                                // keep the model's defaults.
                                it.role?.let { role ->
                                    roleName = role.name
                                    hideRole = role.isMember()
                                }
                                // Every member gets the same value here, taken from the family
                                // flag.
                                isMe = isFamilyGroup()
                            })
                        }
                        view?.showMembers(getMembers(), hasNextPage())
                        // Returning skips the showEmpty call below.
                        return
                    }
                }
                view?.showEmpty()
            }

            override fun onServerError(code: Int, message: String?) {
                // The server's message is preferred, with the common server error string as
                // fallback; true marks this as a first-page error.
                view?.loadError(getMembers(), message ?: ResourceUtils.getString(R.string.common_server_error), true)
            }

            override fun onNetworkError(e: Throwable) {
                view?.loadError(getMembers(), ResourceUtils.getString(R.string.network_error), true)
            }

            override fun onFinished() {
                view?.loadComplete(true)
            }

        }
        observable.subscribeWith(subscriber)
        // The subscription is handed to addDisposable with the others this presenter registers.
        addDisposable(subscriber.disposable)
    }

    override fun loadMoreMembers() {
        // With no token (no first load yet, or the last page has been reached), the method returns
        // without touching the view.
        if (!hasCallBack())
            return
        view?.loadStart(false)
        val observable = ChatApiHolder.getApi().getNoFamilyGroupMemberMore(
            pageCallBack
        ).compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<GroupMemberDetailBean>() {

            override fun onData(data: GroupMemberDetailBean) {
                handleNextPage(data)
            }

            private fun handleNextPage(bean: GroupMemberDetailBean) {
                // When the server returns a blank token, hasNextPage becomes false and later calls
                // return early at the guard above.
                setCallBack(bean.callBack)
                // Items are appended without clearing; null items leave the list as it was, but
                // showMembers still runs.
                bean.items?.run {
                    forEach {
                        getMembers().add(UserIntroWithFollowComponent.UserIntroModel().apply {
                            avatarUrl = it.profileImage
                            userId = it.id
                            extra = it.imId
                            followPending = it.isFollow
                            verifiedInfo = it.verifiedInfo
                            userName = it.stageName
                            it.role?.let { role ->
                                roleName = role.name
                                hideRole = role.isMember()
                            }
                            isMe = isFamilyGroup()
                        })
                    }
                }
                // Unlike the first page, an empty later page never calls showEmpty.
                view?.showMembers(getMembers(), hasNextPage())
            }

            override fun onServerError(code: Int, message: String?) {
                // false marks this as an error on a later page, not the first one.
                view?.loadError(getMembers(), message ?: ResourceUtils.getString(R.string.common_server_error), false)
            }

            override fun onNetworkError(e: Throwable) {
                view?.loadError(getMembers(), ResourceUtils.getString(R.string.network_error), false)
            }

            override fun onFinished() {
                view?.loadComplete(false)
            }

        }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.disposable)

    }

}
