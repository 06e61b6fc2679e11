/*
 * Loads a user's gift ranking, either gifts sent or gifts received, shows it page by page, and
 * lets the viewer follow or unfollow the listed users. refreshGuide stores the rank type and
 * fetches the first page. toViewBean maps each response into StarModel rows, and the rows are
 * either bound fresh or appended, then pushed to the view. loadMore passes the stored callback
 * string back to the matching endpoint, so refreshGuide must run before paging can start. Follow
 * changes update the row and FollowCache at once, and both are rolled back if the request fails.
 */
package com.lorrenia.quasato.profile.contract

import android.content.Context
import androidx.collection.ArrayMap
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.model.StarModel
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.ProfileGiftRankBean
import com.lorrenia.quasato.bean.ProfileGiftRankUserListBean
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.nativead.model.AdEventStub
import com.lorrenia.quasato.profile.starlight.bean.ViewBean
import com.lorrenia.framework.utils.ListUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.animation.FollowCache
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.functions.Function

/**
 * 用户礼物排行榜页面Presenter
 */
class GiftRankPresenter(private val context: Context) : StarListPresenter() {

    /**
     * Rows shown in the list. bindRankInfo replaces them on a first page and appendRankPage grows
     * them on later pages.
     */
    private var starModels: MutableList<StarModel>? = null
    private var title: String? = null
    private var content: String? = null
    /**
     * String sent to the ...ByCallback endpoints to get the next page. When it is null or empty,
     * the view is told there is nothing more to load.
     */
    private var callback: String? = null

    private var api: QuasatoApiClient

    /**
     * Last ViewBean built by toViewBean, whether from a first page or from a later page;
     * getTopThreeUsers reads it.
     */
    private var viewBean: ViewBean? = null

    /**
     * Set only by refreshGuide. loadMore uses it to pick the endpoint, and logRankEvent reports
     * it. It stays 0 until the first refresh, so loadMore does nothing before then.
     */
    private var rankType: Int = 0

    /**
     * The same list instance is returned to every caller of getTopThreeUsers and is refilled in
     * place.
     */
    private var topUsers: MutableList<StarModel>? = ArrayList()


    init {
        val component = QuasaToApplication.getApplicationComponent()
        // The `!!` makes construction throw if the component has no api client.
        api = component.apiClient!!
    }

    /**
     * Copies one server row into a list model. starlight fills both starlight and send_gold.
     */
    private fun toStarModel(starBean: ProfileGiftRankUserListBean): StarModel {
        val starModel = StarModel()
        starModel.uid = starBean.id
        starModel.portrait = starBean.profileImage
        starModel.nick = starBean.stageName
        starModel.isVip = starBean.isVip
        starModel.vipLevel = starBean.vipLevel
        starModel.userLevel = starBean.userLevel
        starModel.isFollow = starBean.isFollow
        starModel.isVerified = starBean.isVerified
        starModel.verifiedInfoModel = starBean.verifiedInfoModel
        starModel.starlight = starBean.starlight.toLong()
        starModel.send_gold = starBean.starlight.toLong()
        starModel.isNoble = starBean.isNoble
        starModel.isNobleVisiable = starBean.isNobleVisiable
        starModel.nobleUserModel = starBean.nobleUserModel
        starModel.userNameColorModel = starBean.userNameColorModel
        starModel.portraitPendantInfo = starBean.portraitPendantInfo
        return starModel
    }

    /**
     * A null viewBean clears all four fields. showRankContent then renders an empty list with
     * load-more off.
     */
    fun bindRankInfo(viewBean: ViewBean?) {
        this.starModels = viewBean?.data
        this.title = viewBean?.title
        this.content = viewBean?.content
        this.callback = viewBean?.callback
    }

    /**
     * Matches on uid, not on object identity. The return inside forEachIndexed exits this function
     * with the first match. Returns -1 when there is no match or starModels is null.
     */
    private fun indexOfStarModel(starModel: StarModel?): Int {
        starModel ?: return -1
        starModels?.forEachIndexed { index, model ->
            if (starModel.uid == model.uid) return index
        }
        return -1
    }

    /**
     * A non-empty extraTitle replaces the stored title, so it also applies to later setTitle
     * calls. An empty one keeps the server's rule title.
     */
    override fun searchStars(extraTitle: String) {
        if(!StringUtils.isEmpty(extraTitle)) {
            this.title = extraTitle
        }
        view?.showGuide(title,content)
    }

    override fun getViewClass(): Class<StarListView> {
        return StarListView::class.java
    }

    private fun logRankEvent(eventName: String, userId: String, targetId: String) {
        val requestParams = ArrayMap<String, Any>()
        requestParams.put("result", "success")
        requestParams.put("user_id", userId)
        requestParams.put("target_id", targetId)
        requestParams.put("rank_type",rankType)
        val pageName = StateManager.getInstance().currentPageName
        AppEventLogger.getInstance().trackClick(pageName,
                eventName,
                StateManager.getInstance().currentSourceName,
                requestParams)
    }

    /**
     * The model's flag is changed before the request, so the row and the cache show the new state
     * at once. notifyItem receives -1 when the model is not in starModels. The event is logged
     * under the name "follow" in both directions, and only when a current user id exists.
     */
    override fun updateFollowState(isFollow: Boolean, starModel: StarModel) {
        starModel.isFollow = isFollow
        if (isFollow) {
            val callback = FollowCallback(isFollow, starModel)
            val pageName = StateManager.getInstance().currentPageName
                // The callback's init has already written isFollow into FollowCache before this
                // subscribe runs.
                UserManager2.followUser(pageName ?: "", starModel.uid).subscribe(callback)

        } else if (!isFollow) {
            val callback = UnfollowCallback(isFollow, starModel)
            val pageName = StateManager.getInstance().currentPageName
                UserManager2.queryRelationWithTarget(pageName ?: "", starModel.uid).subscribe(callback)
        }
        view?.notifyItem(indexOfStarModel(starModel))
        val userId = UserManager2.getCurrentUserId()
        if (userId != null) {
            logRankEvent("follow", userId, starModel.uid)
        }
    }

    /**
     * A user already followed gets the confirmation dialog. Anyone else is followed at once
     * through updateFollowState(true).
     */
    override fun requestUnFollow(starModel: StarModel) {
        val isFollow = starModel.isFollow
        if (isFollow) {
            view?.showUnFollowDialog(starModel)
        } else if (!isFollow) {
            updateFollowState(true, starModel)
        }
    }

    /**
     * A rankType other than TYPE_SEND or TYPE_RECEIVE is still stored, but no request runs and the
     * loading view stays up.
     */
    override fun refreshGuide(userId: String,rankType: Int) {
        view?.showLoading()
        this.rankType = rankType
        if (rankType == TYPE_SEND) {
            loadSentByUserId(userId)
        } else if (rankType == TYPE_RECEIVE) {
            loadReceivedByUserId(userId)
        }
    }

    /**
     * loadMoreCompleted gets true when a callback string exists, meaning another page can be
     * requested.
     */
    fun showRankContent() {
        view?.loadMoreCompleted(!callback.isNullOrEmpty())
        view?.setTitle(title)
        view?.showGuideBtn()

        if(ListUtils.isEmpty(starModels)){
            view?.showEmpty()
        }else{
            view?.notifyListChanged(starModels)
            view?.showContent()
        }
    }

    /**
     * Does nothing when callback is null. appendRankPage sets it to null once a page arrives
     * without a callback.
     */
    override fun loadMore() {
        callback?.let {
            if(this.rankType == TYPE_SEND) {
                loadSentByCallback(it)
            }else if(this.rankType == TYPE_RECEIVE){
                loadReceivedByCallback(it)
            }
        }
    }

    /**
     * Used when a next-page request delivers nothing. callback is unchanged, so the view keeps
     * offering load-more with the same string.
     */
    fun showLoadMoreState(){
        view?.loadMoreCompleted(!callback.isNullOrEmpty())
    }

    fun refreshRankList() {
        view?.loadMoreCompleted(!callback.isNullOrEmpty())
        view?.notifyListChanged(starModels)
    }

    fun showWarning() {
        view?.showWarningView()
    }

    /**
     * position is not used. Only the tapped row's uid matters.
     */
    override fun updateStarAt(position: Int, starModel: StarModel?) {
        if (starModel != null) {
            ActivityJumpUtil.openProfileWithLog(context, starModel.uid?.toString(), null)
        }
    }

    /**
     * Takes at most the first three rows of viewBean.data. For example, 5 rows give indices 0 to
     * 2, and 2 rows give both. viewBean is the last converted response, so after a loadMore this
     * reads that page's rows. When data is null or empty, the previous contents are returned
     * unchanged.
     */
    fun getTopThreeUsers(): MutableList<StarModel>? {
        if(!CollectionUtils.isCollectionEmpty(viewBean?.data)){
            topUsers?.clear()
            val userSize = viewBean?.data?.size ?: 0
            for (i in 0 until userSize){
                if(i<3){
                    viewBean?.data?.let { topUsers?.add(it[i]) }
                }
            }
        }
        return topUsers
    }

    /**
     * The server and network error hooks are empty, so any failure reaches the user only through
     * onFinished. There, a false isDelivered shows the warning view.
     */
    open fun loadReceivedByUserId(userId: String) {
        val subscriber: DisposableCacheObserver<ViewBean> = object : ApiSubscriber<ViewBean>() {
            override fun onData(profileGiftToBean: ViewBean?) {
                bindRankInfo(profileGiftToBean)
                showRankContent()
                // Only the received-rank first load posts this event, and it does so after the
                // content is shown.
                RxEventBus.getInstance().post(AdEventStub())
            }

            override fun onFinished() {
                if (!isDelivered) {
                    showWarning()
                }
            }

            override fun onServerError(code: Int, msg: String?) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

        }

        // toViewBean runs inside map, so this.viewBean is replaced before onData binds the result.
        api.apiService.getUserReceiveGiftRankByUserId(userId)
                .map(object : Function<ProfileGiftRankBean, ViewBean> {
                    override fun apply(profileGiftRankBean: ProfileGiftRankBean): ViewBean {
                        return toViewBean(profileGiftRankBean)
                    }
                })
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Same flow as loadReceivedByUserId, but against the sent-rank endpoint and without the event
     * post.
     */
    open fun loadSentByUserId(userId: String) {
        val subscriber: DisposableCacheObserver<ViewBean> = object : ApiSubscriber<ViewBean>() {
            override fun onData(profileGiftToBean: ViewBean?) {
                bindRankInfo(profileGiftToBean)
                showRankContent()
            }

            override fun onFinished() {
                if (!isDelivered) {
                    showWarning()
                }
            }

            override fun onServerError(code: Int, msg: String?) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

        }

        api.apiService.getUserSendGiftRankByUserId(userId)
                .map(object : Function<ProfileGiftRankBean, ViewBean> {
                    override fun apply(profileGiftRankBean: ProfileGiftRankBean): ViewBean {
                        return toViewBean(profileGiftRankBean)
                    }
                })
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Fetches the next received-rank page. On failure the list is left as it is and only the
     * load-more state is refreshed.
     */
    open fun loadReceivedByCallback(callback: String) {
        val subscriber: DisposableCacheObserver<ViewBean> = object : ApiSubscriber<ViewBean>() {
            override fun onData(profileGiftToBean: ViewBean?) {
                appendRankPage(profileGiftToBean)
                refreshRankList()
            }

            override fun onFinished() {
                if (!isDelivered) {
                    showLoadMoreState()
                }
            }

            override fun onServerError(code: Int, message: String) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

        }

        api.apiService.getUserReceiveGiftRankByCallback(callback)
                .map(object : Function<ProfileGiftRankBean, ViewBean> {
                    override fun apply(profileGiftRankBean: ProfileGiftRankBean): ViewBean {
                        return toViewBean(profileGiftRankBean)
                    }
                })
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }


    /**
     * Sent-rank counterpart of loadReceivedByCallback, with the same append and failure handling.
     */
    open fun loadSentByCallback(callback: String) {
        val subscriber: DisposableCacheObserver<ViewBean> = object : ApiSubscriber<ViewBean>() {
            override fun onData(profileGiftToBean: ViewBean?) {
                appendRankPage(profileGiftToBean)
                refreshRankList()
            }

            override fun onFinished() {
                if (!isDelivered) {
                    showLoadMoreState()
                }
            }

            override fun onServerError(code: Int, msg: String?) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

        }

        api.apiService.getUserSendGiftRankByCallback(callback)
                .map(object : Function<ProfileGiftRankBean, ViewBean> {
                    override fun apply(profileGiftRankBean: ProfileGiftRankBean): ViewBean {
                        return toViewBean(profileGiftRankBean)
                    }
                })
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * callback is overwritten even when the new page has none, which ends paging. If starModels is
     * null, the page's rows are dropped while callback still moves on. Example: 20 rows plus a
     * page of 20 gives 40.
     */
    fun appendRankPage(profileGiftToBean: ViewBean?) {
        callback = profileGiftToBean?.callback
        profileGiftToBean?.data?.let { starModels?.addAll(it) }
    }

    /**
     * A null bean or a null userList yields an empty data list, with null title, content and
     * callback.
     */
    fun toViewBean(profileGiftRankBean: ProfileGiftRankBean?): ViewBean {
        this.viewBean = ViewBean()
        val models = ArrayList<StarModel>()
        profileGiftRankBean?.userList?.forEach { it ->
            models.add(toStarModel(it))
        }
        this.viewBean?.title = profileGiftRankBean?.ruleTitle
        this.viewBean?.content = profileGiftRankBean?.ruleContent
        this.viewBean?.data = models
        this.viewBean?.callback = profileGiftRankBean?.callback
        return this.viewBean!!
    }

    /**
     * Plain vals, compared with == in refreshGuide and loadMore.
     */
    companion object {
        /** 用户发送礼物排行榜 */
        val TYPE_SEND = 1

        /** 用户收到礼物排行榜 */
        val TYPE_RECEIVE = 2
    }

    /**
     * wasFollowing receives the state just requested, so on failure !wasFollowing restores the
     * state before the tap. For example, a follow passes true and an error sets the flag back to
     * false. A current user id is required, because the `!!` in syncFollowState throws when it is
     * null.
     */
    private inner class FollowCallback(private var wasFollowing: Boolean, private val mStarModel: StarModel) : ApiSubscriber<FollowResponseBean>() {

        init {
            syncFollowState()
        }

        /**
         * Writes the model's current follow flag into FollowCache for the current user and the
         * target uid. It runs from init and again after each rollback.
         */
        private fun syncFollowState() {
            if (mStarModel.isFollow) {
                FollowCache.setFollowed(UserManager2.getCurrentUserId()!!, mStarModel.uid)
            } else {
                FollowCache.setUnfollowed(UserManager2.getCurrentUserId()!!, mStarModel.uid)
            }
        }

        /**
         * Shows the server's message, then rolls back the flag and the cache.
         */
        override fun onServerError(code: Int, message: String) {
            ToastUtils.showShort(message)
            mStarModel.isFollow = !wasFollowing
            syncFollowState()
        }

        /**
         * Same rollback as onServerError, without a toast.
         */
        override fun onNetworkError(tr: Throwable) {
            mStarModel.isFollow = !wasFollowing
            syncFollowState()
        }

        override fun onFinished() {}

        /**
         * A success keeps the flag and cache values already written, so nothing is done here.
         */
        override fun onData(model: FollowResponseBean) {
        }
    }

    /**
     * Mirror of FollowCallback for the unfollow path. It is typed to EmptyResponse, and its onData
     * ignores the body.
     */
    private inner class UnfollowCallback(private var wasFollowing: Boolean, private val mStarModel: StarModel) : ApiSubscriber<EmptyResponse>() {

        init {
            syncFollowState()
        }

        private fun syncFollowState() {
            if (mStarModel.isFollow) {
                FollowCache.setFollowed(UserManager2.getCurrentUserId()!!, mStarModel.uid)
            } else {
                FollowCache.setUnfollowed(UserManager2.getCurrentUserId()!!, mStarModel.uid)
            }
        }

        override fun onServerError(code: Int, message: String) {
            ToastUtils.showShort(message)
            mStarModel.isFollow = !wasFollowing
            syncFollowState()
        }

        override fun onNetworkError(tr: Throwable) {
            mStarModel.isFollow = !wasFollowing
            syncFollowState()
        }

        override fun onFinished() {}

        /**
         * As with follow, a success leaves the already written state in place.
         */
        override fun onData(model: EmptyResponse) {
        }
    }

}
