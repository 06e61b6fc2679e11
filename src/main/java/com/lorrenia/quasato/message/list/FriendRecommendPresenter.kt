/*
 * Loads recommended friends, turns each one into a UserIntroModel and shows them under a title in
 * a LegoMessageView, with native ads inserted into the same list. messageList is the shared state:
 * the load observer refills it, the ad manager inserts into it, refreshView renders from it,
 * onFollowClicked searches it and onAdClosed removes from it. loadLegoData calls syncChatState
 * before it starts the friend request, so an ad refresh may finish before or after the friends
 * arrive. refreshLegoData only releases the ad manager and does not reload friends.
 */
package com.lorrenia.quasato.message.list

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.chatinterfacelib.ChatInbox
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent
import com.lorrenia.quasato.messagefeed.contract.LegoMessagePresenter
import com.lorrenia.quasato.messagefeed.contract.LegoMessageView
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.RecommendFriendItem

class FriendRecommendPresenter : LegoMessagePresenter() {

    /**
     * Title row placed before the friends; it is built once, on first use, from two string
     * resources and the find-friend deep link.
     */
    private val recommendTitle by lazy {
        FindRecommendTitleComponent.FindRecommendTitleModel(ResourceUtils.getString(R.string.bbc),
                ResourceUtils.getString(R.string.ckj),
                DeepLinkUtils.getFindFriendUrl())
    }

    /**
     * Backing field for chatPager; it stays null until chatPager is first read.
     */
    private var adManager: NativeAdManager? = null

    /**
     * Creates the manager on first read and sets it to the chat page key; later reads, including
     * reads after release, return that same instance.
     */
    private val chatPager: NativeAdManager
        get() {
            if (adManager == null) {
                adManager = NativeAdManager.FACTORY.create()
                adManager?.setPage(AdPage.CHAT_PAGE.key)
            }
            return adManager!!
        }

    /**
     * 刷新聊天 Inbox 状态，并插入广告
     */
    private fun syncChatState() {
        val inbox = ChatInbox.DEFAULT
        // Nothing happens unless strangerEnabled is set; in that case conversationEnabled is
        // switched off before the ad refresh starts.
        if (inbox.strangerEnabled) {
            inbox.conversationEnabled = false
            chatPager.refresh { allowInsert ->
                ChatInbox.DEFAULT.requestEnabled = true
                // If the friends have not arrived yet, insertion is skipped here, and onData
                // inserts ads once it fills the list; the view is redrawn only when insertAds
                // reports a change.
                if (messageList.isNotEmpty()) {
                    val changed: Boolean = chatPager.insertAds(messageList, allowInsert)
                    if (changed) {
                        refreshView()
                    }
                }
            }
        }
    }

    /**
     * Friend models and inserted ads in display order, without the title, so each index here is
     * one less than its view position.
     */
    protected val messageList: MutableList<Any> by lazy {
        ArrayList<Any>()
    }

    private val apiClient: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    override fun loadLegoData() {
        // Network and server errors are ignored here; onData replaces the list contents, and
        // onFinished redraws from whatever messageList then holds.
        var disposableCacheObserver = object : ApiSubscriber<List<UserIntroWithFollowComponent.UserIntroModel>>() {
            override fun onNetworkError(tr: Throwable) {

            }

            override fun onServerError(code: Int, msg: String?) {

            }

            override fun onData(model: List<UserIntroWithFollowComponent.UserIntroModel>) {
                messageList.clear()

                messageList.addAll(model)
                if (!model.isEmpty()) {
                    val concern: Boolean
                    val inbox = ChatInbox.DEFAULT
                    // Insertion is refused only when conversationEnabled is true and
                    // strangerEnabled is false; for example, conversationEnabled true with
                    // strangerEnabled true still allows ads.
                    concern = if (inbox.conversationEnabled && !inbox.strangerEnabled) {
                        false
                    } else {
                        true
                    }
                    chatPager.insertAds(messageList, concern)
                }
            }

            override fun onFinished() {
                refreshView()
            }
        }
        syncChatState()
        // Requests page 1 with source "message"; a null friends field maps to an empty list, so
        // onData never receives null and then leaves messageList empty.
        apiClient.apiService.getFindFriendList("message", 1)
                .map { model -> convertFriends(model.friends) ?: emptyList() }
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(disposableCacheObserver)
        addDisposable(disposableCacheObserver.disposable)
    }

    override fun refreshLegoData() {
        chatPager.release()
    }

    /**
     * Copies each friend field by field into a new model, with isFollow going to followPending;
     * returns null when friends is null.
     */
    private fun convertFriends(friends: List<RecommendFriendItem>?): List<UserIntroWithFollowComponent.UserIntroModel>? = friends?.map { friendModel ->
        UserIntroWithFollowComponent.UserIntroModel().also { model ->
            model.userId = friendModel.id
            model.userName = friendModel.name
            model.reason = friendModel.reason
            model.avatarUrl = friendModel.avatar
            model.followPending = friendModel.isFollow
            model.verifiedInfo = friendModel.verifiedInfoModel
            model.wealthLevel = friendModel.vipLevel
            model.rank = friendModel.userLevel
            model.family = friendModel.family
            model.source = friendModel.rInfo
        }
    }

    private fun refreshView() {
        val items = ArrayList<Any>()
        // With an empty list the empty state is shown and the title is left out.
        if (messageList.isNotEmpty()) {
            items.add(recommendTitle)
            items.addAll(messageList)
            view?.showModels(items)
        } else {
            view?.showEmpty()
        }
    }

    override fun onFollowClicked(userId: String) {
        // An empty id returns at once, without any follow request.
        if (userId == null || userId.isEmpty()) return

        val disposableCacheObserver = object : ApiSubscriber<FollowResponseBean?>() {
            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.message_bg4)
            }

            override fun onServerError(code: Int, msg: String?) {
                // Uses the server message when there is one, otherwise a fixed string resource.
                ToastUtils.showShort(msg
                        ?: ResourceUtils.getString(R.string.ah6))
            }

            override fun onData(model: FollowResponseBean?) {
                val list = ArrayList<Any>()
                // Every model with a matching userId is marked followPending and pushed to the
                // view one at a time; the response body itself is not read.
                for (item in messageList) {
                    if (item is UserIntroWithFollowComponent.UserIntroModel && item.userId == userId) {
                        list.add(item)
                    }
                }
                for (itemModel in list) {
                    (itemModel as UserIntroWithFollowComponent.UserIntroModel).followPending = true
                    view?.showModel(itemModel)
                }
            }

            override fun onFinished() {

            }
        }
        UserManager.followUser("message", userId).subscribe(disposableCacheObserver)
        addDisposable(disposableCacheObserver.disposable)

    }

    override fun getViewClass(): Class<*> {
        return LegoMessageView::class.java
    }

    override fun onUserClicked(userId: String) {
        view?.jumpToUserProfile(userId)
    }

    override fun onAdClosed(position: Int) {
        ChatInbox.DEFAULT.conversationEnabled = true
        // The view position counts the title row, so view position 3 removes messageList index 2;
        // conversationEnabled is set back to true first.
        messageList.removeAt(position - 1)
        view?.notifyItemRemoved(position)
    }
}
