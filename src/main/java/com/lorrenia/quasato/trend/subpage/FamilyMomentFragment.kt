/*
 * Shows one family's moments feed inside the trend list framework. It registers card components
 * (task card, daily report, rooms, buttons, user recommendations, topic banners, ads) and sends
 * their clicks to deep links, analytics events or FamilyMomentPresenter calls. The family id comes
 * from the "trend_tabs" argument set by newInstance, and fromPage picks the page and tag names.
 * mAdapter.data is one shared mutable list, edited in place by showModels and by several
 * RxEventBus subscribers: announcement, delete, pin, topic card and task card. isInFamily and
 * fromPage are assigned before super.onCreate, so any base-class call to createPresenter or
 * getSubPageName during that call already sees them.
 */
package com.lorrenia.quasato.trend.subpage

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.event.ForegroundEventStub
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.activity.FamilyDailyDetailActivity
import com.lorrenia.quasato.adbinder.FeedCardNativeAdItemComponent
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser
import com.lorrenia.quasato.familyinterface.bean.FamilyTrendAnnouncementBean
import com.lorrenia.quasato.familyinterface.model.TrendAnnouncementState
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.event.LiveEvent
import com.lorrenia.quasato.general.event.TopicCardEvent
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.base.TrendListPresenter
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskDialogBean
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskMode
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendRecommendFamilyViewModel
import com.lorrenia.quasato.trend.component.MomentFamilyButtonComponent
import com.lorrenia.quasato.trend.component.MomentFamilyDailyComponent
import com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent
import com.lorrenia.quasato.trend.component.MomentFamilyRoomComponent
import com.lorrenia.quasato.trend.component.MomentFamilyTaskCardComponent
import com.lorrenia.quasato.trend.component.MomentTopicBannerComponent
import com.lorrenia.quasato.trend.component.TrendFamilyLiveRecommendComponent
import com.lorrenia.quasato.trend.component.TrendFamilyUserRecommendComponent
import com.lorrenia.quasato.trend.component.TrendPublishBarComponent
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent
import com.lorrenia.quasato.trend.dial.FamilyTopingSetDialog
import com.lorrenia.quasato.family.page.FamilyMomentPresenter
import com.lorrenia.quasato.family.model.FamilyEmptyModel
import com.lorrenia.quasato.family.model.FamilyMomentTopEvent
import com.lorrenia.quasato.family.model.FamilyTagInfo
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Family 页面下的时刻
 */
class FamilyMomentFragment : TrendSubFragment(), FamilyTopingSetDialog.OnItemClickListener {

    /**
     * Read from the IS_IN_FAMILY argument in onCreate and passed to FamilyMomentPresenter; stays
     * false when newInstance got a null flag and did not store it.
     */
    var isInFamily = false
    /**
     * Set by the first showModels; until then the announcement subscriber only stores the
     * announcement, and showModels inserts it later.
     */
    var hasLoadData = false
    /**
     * Makes the family_topic show event fire at most once per fragment instance, at the first load
     * that contains a topic banner.
     */
    var hasShow = false
    /**
     * The "page" argument: "family_main" hides view d8o and gives the sub-page name
     * "family_main_moment", and "trend_family" changes the page tag.
     */
    var fromPage: String? = null
    /**
     * One instance reused across loads: showModels sets totalCount from the presenter's postNum
     * and prepends it, and each delete event decrements it.
     */
    private val headerModel: MomentsHeaderCountViewModel by lazy {
        MomentsHeaderCountViewModel(0)
    }
    /**
     * The current announcement for this family, or null once an event disables it;
     * insertAnnouncement keeps it at index 0 of the list.
     */
    var announcement: FamilyTrendAnnouncementBean? = null
    /**
     * Kept so a second pin request does not open another dialog while this one is still added.
     */
    private var dialog: DialogFragment? = null
    /**
     * Stored in setLegoAdapter so onDestroyView can call releaseScroll on it.
     */
    private var momentFamilyDailyComponent: MomentFamilyDailyComponent? = null
    /**
     * Stored in setLegoAdapter so the foreground event can refresh the buttons.
     */
    private var momentFamilyButtonComponent: MomentFamilyButtonComponent? = null
    /**
     * The safe casts turn the presenter calls into no-ops if the presenter is not a
     * FamilyMomentPresenter; a finished task reloads the card for this family id.
     */
    private val taskCardClickInteraction =
        object : MomentFamilyTaskCardComponent.TaskCardInteraction {
            override fun onSeeAllClick() {
                LinkRouter.openWithDefault(context, DeepLinkUtils.getPlatformTasksUrl())
            }

            override fun onTaskAction(cardType: String, taskKey: String) {
                (presenter() as? FamilyMomentPresenter)?.claimTaskReward(cardType, taskKey)
            }

            override fun onDeepLinkClick(deeplink: String?) {
                LinkRouter.openWithDefault(context, deeplink)
            }

            override fun onTaskFinished() {
                (presenter() as? FamilyMomentPresenter)?.loadTaskCard(getFamilyId())
            }
        }
    /**
     * Logs the room click with the family and room ids, then opens the room's own deeplink.
     */
    private val trendFmailyRoomClickInteraction =
        object : MomentFamilyRoomChildItemComponent.RoomItemListener {
            override fun onItemClick(model: MomentFamilyRoomChildItemComponent.RoomItemModel) {
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(),
                    "family_room",
                    source,
                    mapOf("family_id" to getFamilyId(), "room_id" to model.id)
                )
                LinkRouter.openWithDefault(context, model.deeplink)
            }
        }
    /**
     * The sub-page name is logged as both page and source; the detail screen opens only while an
     * activity is attached.
     */
    private val trendFmailyDailyClickInteraction =
        object : MomentFamilyDailyComponent.MomentFamilyDailyInteraction {
            override fun onSeeMoreClick() {
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(),
                    "daily_report",
                    getSubPageName(),
                    null
                )
                activity?.let { FamilyDailyDetailActivity.start(it, getFamilyId()) }
            }
        }
    /**
     * The logged element name is the button's key, so every button reports its own click name.
     */
    private val trendFamilyButtonClickInteraction =
        object : MomentFamilyButtonChildItemComponent.ButtonClickListener {
            override fun onItemClick(model: MomentFamilyButtonChildItemComponent.ButtonModel) {
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(),
                    model.key,
                    source,
                    mapOf("family_id" to getFamilyId())
                )
                LinkRouter.openWithDefault(context, model.deeplink)
            }
        }
    private val trendFamilyUserRecommendInteraction =
        object : TrendFamilyUserRecommendComponent.RecommendActionListener {
            // Rebuilds each recommend card's user list without the FamilyRecommendUser whose
            // member user id equals referrer, and keeps entries of other types. The flag stays
            // true only while no kept family user has been seen. Example with one card: users [A,
            // B] and referrer A gives users [B] with the flag false; users [A] alone leaves the
            // flag true, so the card is kept as emptyModel and removed.
            override fun onUserDeleted(referrer: String?, model: TrendRecommendFamilyViewModel) {
                var isContainsFamilyRecomendBanner = true
                var emptyModel: TrendRecommendFamilyViewModel? = null
                presenter().getDataList()?.forEach { item ->
                    if (item is TrendRecommendFamilyViewModel) {
                        val users = ArrayList<Any>()
                        item.users?.forEach {
                            if (it is FamilyRecommendUser) {
                                if (it.familyMember?.user?.userID != referrer) {
                                    users.add(it)
                                    isContainsFamilyRecomendBanner = false
                                }
                            } else {
                                users.add(it)
                            }
                        }
                        if (isContainsFamilyRecomendBanner) {
                            emptyModel = item
                        } else {
                            item.users = users
                        }
                    }
                }
                // Puts the current announcement back at index 0, replacing any old one, before the
                // list is refreshed.
                insertAnnouncement(presenter().getDataList())
                if (isContainsFamilyRecomendBanner) {
                    // every recommended user of the card is gone, so drop the card itself
                    emptyModel?.let { presenter().getDataList()?.remove(it) }
                }
                presenter().notifyModelChanged(true)
            }

            override fun onFollowLog(logParams: Map<String, Any>?) {
                AppEventLogger.getInstance().trackClick(subPageName, "follow_them", source, logParams)
            }

            override fun onShowMoreLog(logParams: Map<String, Any>?) {
                AppEventLogger.getInstance().trackClick(subPageName, "see_all", source, logParams)
            }

            // The hard cast relies on createPresenter, which always builds a
            // FamilyMomentPresenter.
            override fun onFollowClicked(referrer: String) {
                (presenter() as FamilyMomentPresenter).followFamilyPage(referrer)
            }

            override fun onFollowAllClicked(users: List<Any>) {
                (presenter() as FamilyMomentPresenter).multiFollowUsers(users)
            }

            override fun onClickLog(logParams: Map<String, Any>?) {
                AppEventLogger.getInstance().trackClick(subPageName, "follow", source, logParams)
            }

            override fun onExposeLog(logParams: Map<String, Any>?) {
                AppEventLogger.getInstance().trackShow(subPageName, "follow_card", source, logParams)
            }

            override fun onDismissLog(logParams: Map<String, Any>?) {
            }

            override fun onMoreClick(logParams: Map<String, Any>?) {
            }

            // Null or empty ids are ignored; the profile link is opened with the application
            // instance as context.
            override fun onAvatarClicked(userId: String?) {
                if (!userId.isNullOrEmpty()) {
                    LinkRouter.openUrl(App.INSTANCE, DeepLinkUtils.getProfileInfoUrl(userId))
                }
            }

            override fun onActionClick() {
                LinkRouter.openUrl(App.INSTANCE, DeepLinkUtils.getHomeUrl())
            }
        }

    /**
     * Subscribes when the object is built, but reads the arguments only when an event arrives. A
     * disabled state clears the announcement and removes index 0 only if it holds an announcement.
     * An enabled state is accepted only when the bean id equals this family id, and it goes into
     * the list at once only after data has loaded.
     */
    init {
        addDispose(RxEventBus.getInstance().observe(TrendAnnouncementState::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            if (!state.isEnabled) {
                announcement = null
                if (!mAdapter.data.isNullOrEmpty() && mAdapter.data[0] is FamilyTrendAnnouncementBean) {
                    mAdapter.data.removeAt(0)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                val onClick = state.bean.id
                val current = arguments?.getParcelable<TrendDiyCategory>("trend_tabs")?.key
                if (onClick == current) {
                    announcement = state.bean
                    if (hasLoadData) {
                        insertAnnouncement(mAdapter.data)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

    }

    /**
     * Returns at once when the context is gone or the tip text is empty. The confirm button logs
     * the delete click and asks the presenter to shield the moment, and a null smId stops it after
     * the log.
     */
    override fun clickShieldItem(smId: String?, shieldTipStr: String) {
        if (!ActivityStateUtils.isContextAlive(context) || TextUtils.isEmpty(shieldTipStr)) {
            return
        }
        DialogUtils.createMessageDialog(context!!, "", shieldTipStr, ResourceUtils.getString(R.string.feed_b),
                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() },
                ResourceUtils.getString(R.string.d22)) { _, _ ->
            context ?: return@createMessageDialog
            AppEventLogger.getInstance().trackClick(
                "family_main",
                "del_moment_btn",
                null, null)
            (presenter() as FamilyMomentPresenter).shieldMoment(smId ?: return@createMessageDialog)

        }?.show()
    }

    /**
     * Reloads the task card only when the list already holds a task card model with container type
     * "moment_task_card"; it runs on every visibility change.
     */
    private fun checkTaskCardAndGetData() {
        if (mAdapter.data.firstOrNull { it is MomentFamilyTaskMode && it.mContainerType == "moment_task_card" } != null) {
            (presenter() as? FamilyMomentPresenter)?.loadTaskCard(getFamilyId())
        }
    }

    /**
     * Works only on the first matching task card, then returns. New card data with a non-null
     * inner data replaces that item's fields and refreshes only its position; otherwise the card
     * is removed from the list.
     */
    fun notifyTaskCardData(model: MomentFamilyTaskMode) {
        mAdapter.data.forEachIndexed { index, any ->
            if (any is MomentFamilyTaskMode && any.mContainerType == "moment_task_card") {
                if (model.mTaskCardData != null && model.mTaskCardData?.data != null) {
                    (mAdapter.data[index] as MomentFamilyTaskMode).apply {
                        this.mTaskCardData = model.mTaskCardData
                        mContainerType = model.mContainerType
                    }
                    mAdapter.notifyItemChanged(index)

                } else {
                    mAdapter.data.removeAt(index)
                    mAdapter.notifyDataSetChanged()
                }
                return
            }
        }

    }

    /**
     * The key of the TrendDiyCategory that newInstance stored; null when there are no arguments.
     */
    private fun getFamilyId(): String? {
        return arguments?.getParcelable<TrendDiyCategory>("trend_tabs")?.key
    }

    /**
     * Callback from FamilyTopingSetDialog, passed straight on to the presenter.
     */
    override fun clickTopingItem(smId: String?, isTop: Boolean, model: Int) {
        (presenter() as FamilyMomentPresenter).setMomentTop(smId, isTop, model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isInFamily = arguments?.getBoolean(IS_IN_FAMILY) ?: false
        // A missing "page" argument becomes an empty string, which matches neither "family_main"
        // nor "trend_family".
        fromPage = arguments?.getString("page") ?: ""
        super.onCreate(savedInstanceState)
        // Every delete event lowers postNum by one (a null stays null) and lowers the header
        // count, whichever tweet was deleted.
        addDispose(RxEventBus.getInstance()
                .observe(DeleteTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (presenter() as TrendListPresenter).postNum = (presenter() as TrendListPresenter).postNum?.minus(1)
                    headerModel.totalCount--
                    notifyDataSetChanged()
                })
        addDispose(RxEventBus.getInstance()
            .observe(FamilyTagInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The event's url is compared with this sub-page name, and its label is passed to
                // the dialog as the moment id.
                if (it.url == subPageName) {
                    showTopSetDialog(it.label, it.selected == true)
                }

            })
        // Any LiveEvent turns auto-loading back on.
        addDispose(RxEventBus.getInstance()
                .observe(LiveEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().setAutoLoadEnabled(true)
                })
        addDispose(RxEventBus.getInstance()
            .observe(ForegroundEventStub::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                momentFamilyButtonComponent?.notifyDataChanged()
            })

        // Sticky, so an event posted before this subscription is still delivered. If the list is
        // still empty, the pin update is retried once after 1000 ms, and it does nothing if the
        // moment is still not found.
        addDispose(RxEventBus.getInstance().observeSticky(FamilyMomentTopEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.subPage != subPageName) return@subscribe
                    if (mAdapter.data.isNullOrEmpty()) {
                        // the list may not be filled yet, retry a bit later
                        MainHandler.postDelayed(Runnable {
                            notifyDataPinChanged(event.smId, event.isTop)
                        }, 1000L)
                    } else {
                        notifyDataPinChanged(event.smId, event.isTop)
                    }
                })
        // Removes the given topic card from the banner holding it and records the topic's show
        // time. If the banner's list becomes empty, the banner is removed at the index stored in
        // flag. Example: banner at index 2 holding only T1 and event T1 gives an empty list, flag
        // 2, and data index 2 removed.
        addDispose(RxEventBus.getInstance().observe(TopicCardEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (!mAdapter.data.isNullOrEmpty()) {
                val topicCard = event.topicCard
                if (topicCard != null) {
                    var hasRemoveBannerModel = false
                    var flag = -1
                    mAdapter.data.forEachIndexed { index, any ->
                        if (any is MomentTopicBannerViewModel) {
                            val topicBannerList = any.topicBannerList
                            if (!topicBannerList.isNullOrEmpty() && topicBannerList.contains(topicCard)) {
                                topicBannerList.remove(topicCard)
                                hasRemoveBannerModel = topicBannerList.size == 0
                                topicCard.topic?.topicId?.let { UserPrefs.setTopicBannerShowTime(it) }
                                flag = index
                            }
                        }
                    }
                    if (hasRemoveBannerModel) {
                        mAdapter.data.removeAt(flag)
                    }
                    notifyDataSetChanged()
                }
            }
        })
        // The ad card component is added here, on top of the components registered in
        // setLegoAdapter.
        mAdapter.register(FeedCardNativeAdItemComponent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View d8o is hidden only when the page was opened from family_main.
        if (fromPage == "family_main") {
            view.findViewById<View>(R.id.d8o)?.visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.d8o)?.visibility = View.VISIBLE
        }
    }

    /**
     * Only "trend_family" overrides the tag; any other origin keeps the base tag.
     */
    override fun getPageTag() =
        if (fromPage == "trend_family") {
            "trend_family_main_moment"
        } else {
            super.getPageTag()
        }

    /**
     * Finds the first tweet model whose tweet id equals smId, sets its pin flag and refreshes only
     * that model; nothing happens when it is not found.
     */
    fun notifyDataPinChanged(smId: String?, isTop: Boolean) {
        val model = mAdapter.data.find {
            if (it is TrendBaseTweetViewModel) {
                if (it.tweetBean?.tweetId == smId) {
                    return@find true
                }
            }
            return@find false
        }
        if (model != null) {
            (model as TrendBaseTweetViewModel).isTop = isTop
            mAdapter.notifyModelChanged(model)
        }

    }

    private fun insertAnnouncement(data: MutableList<Any>?) {
        announcement?.let {
            // A non-admin with empty announcement text gets nothing inserted; an admin gets the
            // announcement even when its text is empty.
            if (!it.isAdmin && it.announcement.isNullOrEmpty()) {
                return
            }
            // Replaces an existing announcement at index 0 instead of adding a second one.
            // Example: [header, t1] becomes [announcement, header, t1].
            data?.let { data ->
                if (data.isNotEmpty() && data[0] is FamilyTrendAnnouncementBean) {
                    data.removeAt(0)
                }
                data.add(0, it)
            }
        }
    }

    private fun showTopSetDialog(smId: String?, isTop: Boolean = false) {
        // Ignored while the fragment is not visible to the user; the dialog is tagged with the
        // sub-page name and given model 0.
        if (!userVisibleHint) return
        if (dialog?.isAdded != true) {
            dialog = FamilyTopingSetDialog(smId, isTop, this, 0)
            dialog?.showAllowingStateLoss(childFragmentManager, subPageName)
        }
    }

    /**
     * The casts need the caller to pass a mutable ArrayList. The header is added only when models
     * is non-empty and postNum is above 0. Example: postNum 5 and [t1, t2] give [header(5), t1,
     * t2], and the announcement step then gives [announcement, header(5), t1, t2].
     */
    override fun showModels(models: List<Any>, anim: Boolean) {
        val count = (presenter() as TrendListPresenter).postNum ?: 0
        if (models.isNotEmpty() && count > 0) {
            headerModel.totalCount = count
            (models as ArrayList<Any>).add(0, headerModel)
        }
        hasLoadData = true
        insertAnnouncement(models as ArrayList<Any>)
        // return@forEach only skips to the next element; hasShow is what stops the event from
        // repeating.
        models.forEach {
            if (it is MomentTopicBannerViewModel && !hasShow) {
                AppEventLogger.getInstance()
                    .trackShow(
                        "family_main",
                        "family_topic",
                        null,
                        null
                    )
                hasShow = true
                return@forEach
            }
        }
        // Posted on every load, before the base class shows the list.
        RxEventBus.getInstance().post(FamilyEmptyModel())
        super.showModels(models, anim)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Logs a visit each time the page becomes primary, not only the first time.
        AppEventLogger.getInstance().trackVisit(subPageName, null, null, null)
    }

    override fun onFragmentVisible(firstVisible: Boolean) {
        super.onFragmentVisible(firstVisible)
        // Each time the fragment becomes visible, the task card may be refreshed.
        checkTaskCardAndGetData()
    }

    override fun showError(message: String, moreMessage: String?, showCreator: Boolean?) {
        // The error message is ignored; any error shows the empty state.
        showNoData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the daily component's scroll after the base view teardown.
        momentFamilyDailyComponent?.releaseScroll()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ws, container, false)
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        val adapter = super.setLegoAdapter()
        // The task card component is registered only if a context exists when the adapter is
        // built.
        context?.apply {
            adapter.register(MomentFamilyTaskCardComponent(this, taskCardClickInteraction))
        }
        // The component from FamilyServiceLocator.getData is cast to LegoComponent, so any other
        // type throws here.
        adapter.register(FamilyServiceLocator.getData() as LegoComponent<*, *>)
        adapter.register(TrendPublishBarComponent(trendPublishBarInteraction()))
        adapter.register(MomentTopicBannerComponent())
        adapter.register(TrendFamilyLiveRecommendComponent())
        // The daily component gets the family id as it stands when the adapter is built.
        adapter.register(MomentFamilyDailyComponent(trendFmailyDailyClickInteraction, getFamilyId(), subPageName).apply {
            momentFamilyDailyComponent = this
        })
        adapter.register(MomentFamilyRoomComponent(trendFmailyRoomClickInteraction))
        adapter.register(MomentFamilyButtonComponent(trendFamilyButtonClickInteraction).apply {
            momentFamilyButtonComponent = this
        })
        adapter.register(TrendFamilyUserRecommendComponent(trendFamilyUserRecommendInteraction))
        return adapter
    }

    override fun isForProfile() = false
    /**
     * "family_main_moment" only for family_main; every other origin, including an empty one, gives
     * "family_moment".
     */
    override fun getSubPageName(): String {
        if (fromPage == "family_main") {
            return "family_main_moment"
        }
        return "family_moment"
    }

    override fun getInteractionPageName() =
        subPageName
            ?: "family_main_moment"

    override fun createPresenter(): BaseTrendPresenter {
        // A null fromPage becomes an empty string, and the presenter's page helper is set to the
        // family ad page key.
        return FamilyMomentPresenter(isInFamily, fromPage ?: "", true).apply {
            this.pageHelper.setPage(AdPage.FAMILY_PAGE.key)
        }
    }

    fun showProgressDialog() {
        mProgress.showDialog()
    }

    fun dismissProgressDialog() {
        mProgress.dismissDialog()
    }

    /**
     * Created on first use with the context at that moment, then reused by both progress methods.
     */
    private val mProgress: OptionDialogController by lazy { OptionDialogController(context) }

    /**
     * Turns data.data into JSON, and a serialization failure leaves it null. Only non-empty JSON
     * opens the family screen, while the task card is reloaded in every case.
     */
    fun showTaskRewardDialog(data: MomentFamilyTaskDialogBean) {
        var jsonData: String? = null
        try {
            jsonData = Gsons.gson.toJson(data.data)
        } catch (_: Exception) {
        }
        if (!jsonData.isNullOrEmpty()) {
            FamilyServiceLocator.openFamilyFromJson(activity, jsonData)
        }
        (presenter() as? FamilyMomentPresenter)?.loadTaskCard(getFamilyId())

    }

    companion object {
        /**
         * Argument key shared by newInstance and onCreate.
         */
        val IS_IN_FAMILY = "is_in_family"
        const val CURRENT_USER_HAS_FAMILY_AND_GET_KICKED = 1100031

        /**
         * The family id is stored as the key of a TrendDiyCategory under "trend_tabs". fromPage
         * goes under "page", read by onCreate, and page goes under "PAGE". A null isInFamily is
         * not stored, so onCreate falls back to false.
         */
        fun newInstance(familyId: String?, isInFamily: Boolean?, fromPage: String, page: String? = ""): FamilyMomentFragment {
            val fragment = FamilyMomentFragment()
            val args = Bundle()
            args.putParcelable("trend_tabs", TrendDiyCategory().apply {
                key = familyId
            })
            args.putString("page", fromPage)
            args.putString("PAGE", page)
            if (isInFamily != null) {
                args.putBoolean(IS_IN_FAMILY, isInFamily)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
