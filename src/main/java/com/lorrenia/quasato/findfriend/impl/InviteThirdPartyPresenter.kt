/*
 * Presents a user list for one third-party account type, built from two sources: users already on
 * the service, fetched through the API client, and then invite candidates supplied by an
 * InviteHandler picked from the account type. requestData and loadMore page through the first
 * source. When it has no further link, they hand over to loadInvitePage, whose results come back
 * through the InviteListener callbacks below. Each load feeds insideUsersSubject and
 * invitesSubject, and bindView zips the two so the view gets their concatenation with the refresh
 * flag. The fields loadMoreLink and inviteLoadMoreLink record where each source stopped.
 */
package com.lorrenia.quasato.findfriend.impl

import android.content.Context
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent
import com.lorrenia.quasato.connect.UserListPresenter
import com.lorrenia.quasato.connect.UserListView
import com.lorrenia.quasato.connect.manager.InviteHandler
import com.lorrenia.quasato.connect.contacts.SmsInviter
import com.lorrenia.quasato.connect.facebook.FacebookInviter
import com.lorrenia.quasato.connect.google.GoogleInviter
import com.lorrenia.quasato.connect.manager.twitter.TwitterInviteHelper
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel
import com.lorrenia.quasato.user.connect.bean.InsideDataModel
import com.lorrenia.quasato.user.connect.bean.InviteDataModel
import com.lorrenia.quasato.user.connect.bean.InviteUserModel
import com.lorrenia.quasato.user.connect.bean.TwitterInviteModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the InviteListener of its own connector, so invite results come back through onComplete,
 * onSuccess, onFailure and onDataLoaded.
 */
class InviteThirdPartyPresenter(private val context: Context, val accountType: ThirdPartyConstant.TYPE_ACCOUNT?) : UserListPresenter(), InviteHandler.InviteListener {

    private val appComponent = QuasaToApplication.getApplicationComponent().apiClient

    /** 默认的业务处理handler */
    private val connector: InviteHandler<*>? = when (accountType) {
        // FACEBOOK, GOOGLE, TWITTER and SMS get an inviter. Any other type, including INSTAGRAM or
        // null, leaves connector null, and every connector call below then does nothing.
        ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK -> FacebookInviter()
        ThirdPartyConstant.TYPE_ACCOUNT.TYPE_GOOGLE -> GoogleInviter()
        ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER -> TwitterInviteHelper()
        ThirdPartyConstant.TYPE_ACCOUNT.TYPE_SMS -> SmsInviter()
        else -> null
    }

    init {
        // Registers this presenter so the connector's results reach the callbacks here; skipped
        // when connector is null.
        connector?.setListener(this)
    }

    override fun onComplete() {
        // Only Twitter shows a toast on completion; other account types ignore this callback.
        if (accountType == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER) {
            ToastUtils.showShortRes(R.string.czc)
        }
    }

    override fun onSuccess(successCount: Int) {
        // The count is compared with fixed values: 10500 shows the network error for any type, 400
        // shows a separate toast only for Twitter, and any other value (including 400 for other
        // types) shows the generic toast.
        if (10500 == successCount) {
            mView?.showNetError()
        } else if (400 == successCount && accountType == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER) {
            ToastUtils.showShortRes(R.string.czb)
        } else {
            ToastUtils.showShortRes(R.string.cza)
        }
    }

    override fun onFailure(errno: Int) {
        // Emits an empty invite list so the zip in bindView still gets the invite half of this
        // load, then shows the network error.
        invitesSubject.onNext(emptyList())
        mView?.showNetError()
    }

    /**
     * Paging link for users already on the service; null or empty means no further inside page.
     */
    private var loadMoreLink: String? = null
    /**
     * Paging link for invite candidates; null or empty makes the next invite request start from
     * fetchInviteCode.
     */
    private var inviteLoadMoreLink: String? = null
    /**
     * Single lazily built load-more item, appended at the end of either the inside list or the
     * invite list.
     */
    private val loadMoreComponent by lazy {
        LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.b_e))
    }
    private val stickyHeader by lazy {
        StickySepComponent.StickySepData(ResourceUtils.getString(R.string.cpt))
    }

    /**
     * Picks the invite request from paging state. With no invite link yet, it fetches the first
     * page via fetchInviteCode. Otherwise sendInvite continues from the stored link. The connector
     * answers through the listener callbacks in this class.
     */
    private fun loadInvitePage() {
        if (inviteLoadMoreLink.isNullOrEmpty()) {
            connector?.fetchInviteCode(appComponent)
        } else {
            connector?.sendInvite(appComponent, inviteLoadMoreLink)
        }
    }

    /**
     * Carries one load's inside-user items and its refresh flag. PublishSubject keeps nothing, so
     * emissions before bindView subscribes are lost.
     */
    private val insideUsersSubject: io.reactivex.subjects.PublishSubject<Pair<List<Any>, Boolean>> = io.reactivex.subjects.PublishSubject.create()
    private val invitesSubject: io.reactivex.subjects.PublishSubject<List<Any>> = io.reactivex.subjects.PublishSubject.create()

    override fun requestData(refresh: Boolean) {
        val subscriber = object : ApiSubscriber<InsideDataModel>() {
            override fun onData(insideDataModel: InsideDataModel) {
                loadMoreLink = insideDataModel.loadMoreLink
                // A null insideUserList skips this block, and neither subject emits for this load.
                insideDataModel.insideUserList?.run {
                    if (isEmpty()) {
                        insideUsersSubject.onNext(Pair(emptyList(), refresh))
                        // Instagram and Facebook never fetch invite candidates and close the load
                        // with an empty invite list. Other types go on to the invite page.
                        if (accountType == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_INSTAGRAM
                                || accountType == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK) {
                            invitesSubject.onNext(emptyList())
                        } else {
                            loadInvitePage()
                        }
                    } else {
                        mutableListOf<Any>()
                                .apply {
                                    // Each inside user becomes a UserIntroModel: isFollow feeds
                                    // followPending, isFriend feeds canChat, and the raw model
                                    // stays in insideUserModel.
                                    val list = this@run.map {
                                        UserIntroWithFollowComponent.UserIntroModel().apply {
                                            userId = it.id
                                            userName = it.username
                                            avatarUrl = it.avatarUrl
                                            reason = it.externalName
                                            followPending = it.isFollow
                                            canChat = it.isFriend
                                            verifiedInfo = it.verifiedInfoModel
                                            wealthLevel = it.vipLevel
                                            source = it.rInfo
                                            insideUserModel = it
                                        }
                                    }
                                    addAll(list)
                                    // Invites are requested only after the last inside page.
                                    // Example for GOOGLE: 3 users and no link emit the 3 users and
                                    // call loadInvitePage. With a link, they emit the 3 users plus
                                    // load-more, and an empty invite list.
                                    if (loadMoreLink.isNullOrEmpty()) {
                                        if (accountType == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_INSTAGRAM
                                                || accountType == ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK) {
                                            invitesSubject.onNext(emptyList())
                                        } else {
                                            loadInvitePage()
                                        }
                                    } else {
                                        add(loadMoreComponent)
                                        invitesSubject.onNext(emptyList())
                                    }
                                }
                                .let { insideUsersSubject.onNext(Pair(it, refresh)) }
                    }
                }
            }

            override fun onNetworkError(tr: Throwable) {
                mView?.showNetError()
            }

            override fun onServerError(status: Int, message: String) {
                mView?.showServerError()
            }

            override fun onFinished() {
                mView?.onLoadFinish()
            }
        }
        // A refresh, or no stored link, starts from the first page. Otherwise later calls
        // continue from the stored link.
        if (refresh || loadMoreLink.isNullOrEmpty()) {
            // Clearing the invite link makes the next loadInvitePage start over and lets
            // onDataLoaded add the sticky header again.
            if (refresh) inviteLoadMoreLink = null
            // The account type is sent as its lowercased appName, or null when accountType is
            // null.
            appComponent.getInsideFriendList(accountType?.appName?.lowercase(), subscriber)
        } else {
            appComponent.loadMoreInsideFriends(loadMoreLink, subscriber)
        }
        addDisposable(subscriber.disposable)
    }

    override fun loadMore() {
        // When inside users have no further link but invites do, the next page comes from the
        // inviter. An empty inside item with refresh false is emitted first so zip pairs it with
        // that invite page. Otherwise requestData(false) runs, which restarts from the first
        // inside page if loadMoreLink is empty.
        if (loadMoreLink.isNullOrEmpty() && !inviteLoadMoreLink.isNullOrEmpty()) {
            insideUsersSubject.onNext(Pair(emptyList(), false))
            loadInvitePage()
        } else {
            requestData(false)
        }
    }

    override fun followUsers(invites: MutableList<String>) {
        val handler = connector
        // The given strings go to the connector's inviteByContacts with the context. Nothing
        // happens when connector is null.
        handler?.inviteByContacts(appComponent, context, invites)

    }

    override fun followAll() {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                mView?.onFollowAllSuccess()
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onServerError(status: Int, message: String) {
                val errorMessage = "Follow all error: $message"
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah6))
            }

            override fun onFinished() {
            }
        }
        // Follows every inside user of this account type in one request. Success notifies the view
        // and shows a toast, errors only show toasts, and onFinished does nothing.
        val accountName = accountType?.appName?.lowercase()
        appComponent.followAllInsideFriends(accountName, subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun follow(userID: String) {
        val observer = FollowUserCallback()
        // accountType goes through toString(), which yields "null" when accountType is null. The
        // outcome is shown only as toasts by FollowUserCallback.
        UserManager2.followUser(accountType.toString(), userID).subscribe(observer)
    }

    override fun bindView(view: UserListView?) {
        super.attachView(view)

        // zip pairs the n-th inside emission with the n-th invite emission, so lists stay matched
        // only if each load emits once into both. Inside users come first, then invites, and the
        // refresh flag comes from the inside half.
        addDisposable(Observable.zip(insideUsersSubject.hide(), invitesSubject.hide(),
                BiFunction<Pair<List<Any>, Boolean>, List<Any>, Pair<List<Any>, Boolean>> { t1, t2 ->
                    mutableListOf<Any>().apply {
                        addAll(t1.first)
                        addAll(t2)
                    }.let { Pair(it, t1.second) }
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty merged list shows the empty state instead of onDataChange. Errors from
                // this chain are only logged.
                if (it.first.isEmpty()) {
                    mView?.showLoadEmpty()
                } else {
                    mView?.onDataChange(it.first, it.second)
                }
            }, {
                Logger.v("ThirdPartyFriendPresenterImpl", it.message)
            }))
    }

    /**
     * Routes attachView through bindView, which calls the base attachView and then subscribes.
     * Each call adds another zip subscription.
     */
    override fun attachView(view: MvpView?) {
        bindView(view as UserListView?)
    }

    override fun getViewClass(): Class<out MvpView>? {
        return UserListView::class.java
    }

    /**
     * Callback for a single follow that only shows toasts; onFinished does nothing.
     */
    class FollowUserCallback : ApiSubscriber<FollowResponseBean>() {

        override fun onData(model: FollowResponseBean) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
        }

        override fun onServerError(status: Int, message: String) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.ah6))
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
        }

        override fun onFinished() {
        }

    }

    override fun <T : InviteUserModel?> onDataLoaded(inviteDataModel: InviteDataModel<T>?) {
        inviteDataModel?.run {
            // Read before the link is overwritten, so it tells whether this is the first invite
            // page since the link was last empty.
            val firstInvitePage = inviteLoadMoreLink.isNullOrEmpty()
            inviteLoadMoreLink = loadMoreLink
            // An empty or null page still emits an empty list so the zip gets its invite half.
            if (inviteUserList.isNullOrEmpty()) {
                invitesSubject.onNext(emptyList())
            } else {
                mutableListOf<Any>()
                        .apply {
                            // The sticky header is added only on the first invite page, when
                            // there is at least one invite.
                            if (firstInvitePage) add(stickyHeader)
                            val inviteFriendList = inviteUserList?.map {
                                with(InviteThirdPartyFriendComponent.InviteFriendModel()) {
                                    // Entries of any other InviteUserModel type keep a blank
                                    // InviteFriendModel.
                                    // Matched as a plain InviteUserModel rather than as the type parameter T.
                                    when (val model: InviteUserModel? = it) {
                                        is ContactsInviteModel -> {
                                            // Contacts show the phone number as tip, Google
                                            // entries show the email address, and Twitter entries
                                            // get a name and avatar with no tip.
                                            username = model.externalName
                                            tip = model.phoneNumber
                                        }
                                        is GoogleInviteModel -> {
                                            username = model.externalName
                                            tip = model.emailAddress
                                        }
                                        is TwitterInviteModel -> {
                                            username = model.twitterName
                                            avatarUrl = model.twitterAvatar
                                        }
                                    }
                                    // Inside with, this is the InviteFriendModel, while add
                                    // resolves to the list built by the outer apply, so each model
                                    // is appended in order.
                                    add(this)
                                }
                            }
                            // Example: a first page of 2 invites with a next link gives header, 2
                            // invites and load-more. A later last page of 2 gives just the 2
                            // invites.
                            if (!inviteLoadMoreLink.isNullOrEmpty()) {
                                add(loadMoreComponent)
                            }
                        }.let { invitesSubject.onNext(it) }
            }
        }
    }

}
