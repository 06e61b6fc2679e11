/*
 * Backs a friend and group picker: it loads cached contacts, chat groups and a paged friend list
 * into one display list, and it tracks which friends and groups are checked. The actual sending is
 * left to the subclasses' submit. setIntent must run before loadFriends, since forwardEnabled
 * decides whether groups are shown. loadFriends rebuilds friends and displayItems from scratch,
 * and loadMoreFriends appends the next page using searchKeyword as the cursor. searchFriends edits
 * selectedIds or pendingIds and updates the matching checkbox item.
 */
package com.lorrenia.quasato.share.friend

import android.content.Intent
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.share.ShareHelper2
import com.lorrenia.quasato.share.component.CheckableFriendComponent
import com.lorrenia.quasato.share.model.FriendModel

import io.reactivex.Observable

import java.util.ArrayList
import java.util.LinkedList

abstract class FriendPickerPresenter : FriendSharePresenter() {
    /**
     * Holds checked friend ids, while group ids go in pendingIds instead; together the two lists
     * hold at most five entries.
     */
    val selectedIds: LinkedList<String> by lazy { LinkedList<String>() }
    val pendingIds: LinkedList<String> by lazy { LinkedList<String>() }
    /**
     * Holds every FriendModel shown, which subclasses use to map selectedIds back to models when
     * sharing.
     */
    protected val friends: MutableList<FriendModel> by lazy { ArrayList<FriendModel>() }
    protected val displayItems: MutableList<Any> by lazy { ArrayList<Any>() }
    val recordingId: String? get() = _recordingId
    private var _recordingId: String? = null
    var forwardEnabled = false
        private set
    /**
     * Set from the callback field of each friend-list response and passed to the next
     * getFriendList call; a non-empty value is what showModels receives as true.
     */
    var searchKeyword: String? = null
    var multiSelectEnabled = false
    val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent()
            .apiClient
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        _recordingId = intent.getStringExtra("key_recording_id")
        // Types 2, 4 and 5 turn on forwardEnabled; any other value, including a missing extra read
        // as -1, leaves it as it was.
        when (intent.getIntExtra("share_to_friend_type", -1)) {
            2 -> {
                forwardEnabled = true
            }
            4 -> {
                forwardEnabled = true
            }
            5 -> {
                forwardEnabled = true
            }
        }
    }

    override fun searchFriends(shareId: String, group: Boolean, isSelected: Boolean) {
        if (isSelected) {
            // Re-checking an id already held in either list is ignored, so it is never counted
            // twice.
            if (!selectedIds.contains(shareId) && !pendingIds.contains(shareId)) {
                // 好友与群组合计最多选 5 个
                if (selectedIds.size + pendingIds.size >= 5) {
                    view?.showToast(ResourceUtils.getFormattedString(R.string.coe, 5))
                } else {
                    if (!group) {
                        selectedIds.add(shareId)
                    } else {
                        pendingIds.add(shareId)
                    }
                }
            }
        } else {
            if (!group) {
                selectedIds.remove(shareId)
            } else {
                pendingIds.remove(shareId)
            }
        }
        // The checked flag is set from the lists rather than from isSelected, so a pick rejected
        // by the cap shows as unchecked again.
        displayItems.filterIsInstance<CheckableFriendComponent.CheckableFriendItem>()
                .firstOrNull { shareId == it.id }?.let {
                    if (group) {
                        it.checked = pendingIds.contains(it.id)
                    } else {
                        it.checked = selectedIds.contains(it.id)
                    }
                    view?.notifyModelChanged(it)
                }
    }

    override fun loadFriends() {
        val friendsInBlackList = ShareHelper2.getCachedFriends()
        friends.clear()
        displayItems.clear()
        // zip waits for all three sources; a failing cache or group source becomes an empty list,
        // but a failing friend-list request reaches the subscriber's error callbacks.
        val resultObserver = Observable.zip(Observable.just(friendsInBlackList).onErrorReturnItem(emptyList()), ChatServiceProxy.getGroupList().onErrorReturnItem(emptyList()), apiComponent.apiService.getFriendList().map { c ->
            searchKeyword = c.callback
            // Friends already in the cached list are dropped, so each id appears in friends once;
            // a null items field gives an empty page.
            c.items?.filterNot {
                // 已在最近联系人中的好友不重复展示
                friendsInBlackList.contains(it)
            } ?: emptyList()
        }) { recent: List<FriendModel>, groups: List<GroupDetailBean>, friends: List<FriendModel> ->
            if (recent.isNotEmpty()) {
                this.friends.addAll(recent)
                displayItems.add(StickySepComponent.StickySepData(ResourceUtils.getString(R.string.coo)))
                displayItems.addAll(recent.mapToPanel())
            }
            // Groups are shown only when forwardEnabled is set, and they are never added to
            // friends.
            if (groups.isNotEmpty() && this.forwardEnabled) {
                displayItems.add(StickySepComponent.StickySepData(ResourceUtils.getString(R.string.com)))
                displayItems.addAll(groups.mapGroupsToPanel())
            }
            if (friends.isNotEmpty()) {
                this.friends.addAll(friends)
                displayItems.add(StickySepComponent.StickySepData(ResourceUtils.getString(R.string.col)))
                displayItems.addAll(friends.mapToPanel())
            }
            displayItems
        }.compose(CacheTransformers.defaultTransformer())

        class FriendLoadCallback : ApiSubscriber<List<Any>>() {
            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String) {
                view?.showError(message)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onData(model: List<Any>) {
                view?.showModels(model, !TextUtils.isEmpty(searchKeyword))
            }
        }

        FriendLoadCallback().also {
            resultObserver.subscribe(it)
            addDisposable(it.disposable)
        }

    }

    override fun loadMoreFriends() {
        val friendsInBlackList = ShareHelper2.getCachedFriends()
        // Uses the cursor saved from the previous page, and the response's callback then replaces
        // it.
        val followResult = apiComponent.apiService.getFriendList(searchKeyword).map { cursor ->
            searchKeyword = cursor.callback
            cursor.items?.let { followFriends ->
                friends.addAll(followFriends.filterNot {
                    // 已在最近联系人中的好友不重复展示
                    friendsInBlackList.contains(it)
                })
                // The same filter as in loadFriends runs again here, and the whole displayItems
                // list, not only the new page, is emitted to the view.
                displayItems.addAll(followFriends.filterNot {
                    // 已在最近联系人中的好友不重复展示
                    friendsInBlackList.contains(it)
                }.mapToPanel())
            }
            displayItems
        }.compose(CacheTransformers.defaultTransformer())

        class FriendRefreshCallback : ApiSubscriber<List<Any>>() {
            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String) {
                view?.showError(message)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onData(model: List<Any>) {
                view?.showModels(model, !TextUtils.isEmpty(searchKeyword))
            }
        }

        FriendRefreshCallback().also {
            followResult.subscribe(it)
            addDisposable(it.disposable)
        }

    }

    private fun List<FriendModel>?.mapToPanel(): List<Any> {
        return this?.map {
            CheckableFriendComponent.CheckableFriendItem().also { data ->
                data.avatarUrl = it.profileImage
                data.name = it.stageName
                data.id = it.id
                // Checked state comes from selectedIds, so items rebuilt after a reload keep
                // earlier picks.
                data.checked = selectedIds.contains(it.id)
            }
        } ?: emptyList()
    }

    private fun List<GroupDetailBean>?.mapGroupsToPanel(): List<Any> {
        return this?.map {
            CheckableFriendComponent.CheckableFriendItem().also { data ->
                data.avatarUrl = it.image
                data.name = it.groupName
                data.id = it.groupId
                // Group items read their state from pendingIds and are marked with isGroup.
                data.checked = pendingIds.contains(it.groupId)
                data.isGroup = true
            }
        } ?: emptyList()
    }
}
