/*
 * Turns one feed response into a flat list of display models plus a small summary object, and
 * serves as an RxJava mapping step. The pipeline runs through transform: item cards from the
 * response go first, then each feed item is sent by its containerType to one private builder, and
 * a tab label model and a family button model may then be put at the front. Each builder reads one
 * TrendResponseItemModel and returns a model, or null to drop that item. Every method pairs
 * AppMethodBeat.i with AppMethodBeat.o on each return path, early returns included. The second
 * element of the result comes from buildSecondTransFormer and holds response-level values such as
 * the callback and post count.
 */
package com.lorrenia.quasato.trend.transform

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.model.TrendSecondTransFormer
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.discover.entity.PictureChartEntity
import com.lorrenia.quasato.discover.entity.UserChartEntity
import com.lorrenia.quasato.discover.entity.WorkChartEntity
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.bean.tweet.FromBean
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel
import com.lorrenia.quasato.trend.bean.MomentCpRankViewModel
import com.lorrenia.quasato.trend.bean.MomentFamilyButtonViewModel
import com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel
import com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskMode
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel
import com.lorrenia.quasato.trend.bean.TrendAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel
import com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel
import com.lorrenia.quasato.trend.bean.TrendGuideViewModel
import com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel
import com.lorrenia.quasato.trend.bean.TrendNoContentViewModel
import com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel
import com.lorrenia.quasato.trend.bean.TrendPYMKViewModel
import com.lorrenia.quasato.trend.bean.TrendRecommendFamilyViewModel
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.TrendSplitViewModel
import com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent
import com.lorrenia.quasato.trend.component.TrendConnectComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter
import com.lorrenia.quasato.trend.component.banner.BannerComponent
import com.lorrenia.quasato.trend.component.banner.CarouselComponent
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2
import com.lorrenia.quasato.trend.component.live.MomentFamilyPanelComponent
import com.lorrenia.quasato.trend.util.TrendConnectHelper
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.checkIn.CheckInSingletons
import com.lorrenia.framework.utils.CountFormatter
import kotlin.math.min

/**
 * Implements the RxJava Function interface, so an instance can be passed straight to map on a
 * stream of TrendResponseModel. The nullable config decides whether the tab label is shown and
 * supplies the tweet mapping flag. When config is null the label is never added and buildSmTweet
 * gets a null flag.
 */
open class TrendResponseTransformer(val config: FeedFlags?) : io.reactivex.functions.Function<TrendResponseModel, Pair<MutableList<Any>, TrendSecondTransFormer>> {

    /**
     * Entry point for RxJava. It only brackets transform with the trace calls, so all mapping
     * rules live in transform and the builders.
     */
    override fun apply(t: TrendResponseModel): Pair<MutableList<Any>, TrendSecondTransFormer> {
        AppMethodBeat.i(33849)
        return transform(t).also {
            AppMethodBeat.o(33849)
        }
    }

    /**
     * Builds the list in a fixed order. Example: with family buttons, the tab label on, two item
     * cards and three valid feed items, the result is [buttons, label, card1, card2, feed1, feed2,
     * feed3]. Both front models go in at index 0, and the buttons are inserted last, so they end
     * up first.
     */
    fun transform(responseModel: TrendResponseModel): Pair<MutableList<Any>, TrendSecondTransFormer> {
        AppMethodBeat.i(33847)
        // The element type is Any because the builders return unrelated model classes. Callers
        // must tell entries apart by their runtime type.
        val array = ArrayList<Any>()
        //load card
        responseModel.itemCard?.also {
            array.addAll(it)
        }
        //convert feed items
        // If a builder throws, the exception is logged and only that item is skipped; the rest of
        // the feed is still converted. An unknown containerType maps to null and is skipped.
        responseModel.feedList?.forEach { itemModel ->
            try {
                // Several container types share a builder. "family", "live" and "party" all go to
                // buildFamilyInfo, which tells them apart by copying containerType onto the bean.
                // A new type needs its own branch here, or it falls to else and is silently
                // dropped.
                when (itemModel.containerType) {
                    "family" -> buildFamilyInfo(itemModel)
                    "moment_live_card" -> buildMomentLiveCard(itemModel)
                    "live" -> buildFamilyInfo(itemModel)
                    "live_list" -> buildLiveList(itemModel)
                    "party" -> buildFamilyInfo(itemModel)
                    "live_party" -> buildLiveParty(itemModel)
                    "recommended_users" -> buildRecommendedUsers(itemModel)
                    "recommended_family_users" -> buildRecommendedFamily(itemModel)
                    "guide_card" -> buildGuideCard(itemModel)
                    "hot_topics" -> buildHotTopics(itemModel)
                    "sm" -> buildSmTweet(itemModel)
                    "follow_split_line" -> buildFollowSplitLine(itemModel)
                    "recommended_friend_list" -> buildRecommendedFriends(itemModel)
                    "image_list" -> buildPictureChart(itemModel)
                    "ktv_list" -> buildKtvList(itemModel)
                    "square_topic_list" -> buildSquareTopicList(itemModel)
                    "square_banner_list" -> buildSquareBanner(itemModel)
                    "recording_chart" -> buildRecordingChart(itemModel)
                    "user_starlight_chart" -> buildUserStarlightChart(itemModel)
                    "banner_list" -> buildBannerList(itemModel)
                    "follow_click_more" -> buildClickSplitLine(itemModel)
                    "no_follow_feed" -> buildNoFollowFeed(itemModel)
                    "topic_square" -> buildTopicSquare(itemModel)
                    "connect" -> buildConnect(itemModel)
                    "home_entry" -> buildHomeEntry(itemModel)
                    "moment_daily_task" -> buildDailyTask(itemModel)
                    "moment_ktv_card" -> buildFamilyRoom(itemModel)
                    "moment_topic_card" -> buildTopicBanner(itemModel)
                    "moment_task_card" -> buildTaskCard(itemModel)
                    "couple_rank" -> buildCoupleRank(itemModel)
                    "playlist" -> buildPlaylist(itemModel)
                    else -> null
                }?.also {
                    // Only non-null results are added, so a builder returns null to mean "show
                    // nothing for this item".
                    array.add(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The label goes in at index 0 after all feed items are in place, so it sits above the
        // item cards and the feed. The block below may still push it down to index 1.
        if (config?.isShowTabLabel() == true) {
            //tag
            array.add(0, TrendTabLabelViewModel().toModel(responseModel.tabLabels, responseModel.currentLabelIndex))
        }

        // Inserted after the tab label, so when both are present the buttons take index 0 and the
        // label moves to index 1.
        responseModel.momentFamilyButtons?.also {
            val things = MomentFamilyButtonViewModel().apply {
                momentFamilyButtons = it
                // The update times are copied from the response itself, not from a feed item, so
                // they travel with the buttons model.
                controlButtonsUpdateTimes = responseModel.controlButtonsUpdateTimes
            }
            array.add(0, things)
        }

        // The summary is built from the same response after the list is complete. Its fields come
        // only from top-level response values, never from the converted items.
        return Pair(array, buildSecondTransFormer(responseModel)).also {
            AppMethodBeat.o(33847)
        }
    }

    /**
     * Copies the family live beans and title as they are. No emptiness check is made, so this card
     * is added even when the list is null or empty.
     */
    private fun buildMomentLiveCard(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33851)
        return TrendFamilyLiveRecommendViewModel().apply {
            containerType = model.containerType
            livePartyList = model.familyLiveBeans
            title = model.recommendTitle
        }.also {
            AppMethodBeat.o(33851)
        }
    }

    /**
     * Passes containerType and the task list through unchanged, with no filtering.
     */
    private fun buildTaskCard(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33853)
        return MomentFamilyTaskMode().apply {
            mContainerType = model.containerType
            mTaskCardData = model.mFamilyMomentTaskList
        }.also {
            AppMethodBeat.o(33853)
        }
    }

    /**
     * The response's recommendActionUrl becomes the see-more deep link for the couple rank card.
     */
    private fun buildCoupleRank(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33855)
        return MomentCpRankViewModel().apply {
            title = model.recommendTitle
            cpRankLists = model.cpRankLists
            seeMoreDeeplink = model.recommendActionUrl
        }.also {
            AppMethodBeat.o(33855)
        }
    }

    /**
     * Returns null when familyDailyLists is null or empty, which drops the card. The return inside
     * apply is a non-local return from this function, so the also block never runs on that path.
     * That is why AppMethodBeat.o is called by hand just before it.
     */
    private fun buildDailyTask(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33863)
        return MomentFamilyDailyViewModel().apply {
            // Copying into a new ArrayList treats a null source the same as an empty one, and the
            // model gets its own list rather than the response's.
            val familyDailyBeanList = ArrayList<FamilyDailyBean>()
            model.familyDailyLists?.also {
                familyDailyBeanList.addAll(it)
            }
            if (familyDailyBeanList.isEmpty()) {
                AppMethodBeat.o(33863)
                return null
            }
            title = model.recommendTitle
            familyDailyList = familyDailyBeanList
        }.also {
            AppMethodBeat.o(33863)
        }
    }

    /**
     * Unlike the daily and room cards, there is no empty check here. A null
     * recommendFamilyUserList still gives a card, with an empty users list.
     */
    private fun buildRecommendedFamily(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33864)
        return TrendRecommendFamilyViewModel().apply {
            title = model.recommendTitle
            val userList = ArrayList<FamilyRecommendUser>()
            model.recommendFamilyUserList?.also {
                userList.addAll(it)
            }
            this.users = userList
        }.also {
            AppMethodBeat.o(33864)
        }
    }

    /**
     * Same pattern as buildDailyTask: copy the room list, return null with a manual trace exit
     * when it is empty, and otherwise fill title and list.
     */
    private fun buildFamilyRoom(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33860)
        return MomentFamilyRoomViewModel().apply {
            val familyRoomBeans = ArrayList<FamilyRoomBean>()

            model.familyRoomLists?.also {
                familyRoomBeans.addAll(it)
            }
            if (familyRoomBeans.isEmpty()) {
                AppMethodBeat.o(33860)
                return null
            }
            title = model.recommendTitle
            familyRoomList = familyRoomBeans
        }.also {
            AppMethodBeat.o(33860)
        }
    }

    /**
     * Shows only banners that pass the per-topic check. Returns null, with a manual trace exit,
     * when none remain.
     */
    private fun buildTopicBanner(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33859)
        return MomentTopicBannerViewModel().apply {
            // dataIndex is set on the full server list before filtering, so it keeps the original
            // position. Example: for banners A, B, C where B is filtered out, the model holds A
            // with index 0 and C with index 2.
            model.topicBannerList?.also { itemList ->
                itemList.forEachIndexed { index, item ->
                    item.dataIndex = index
                }
            }
            // A banner is kept only if its topic has a non-empty topicId and isBeforeToday returns
            // true for the show time UserPrefs stores under that id. A missing topic or id counts
            // as false.
            val validList = model.topicBannerList?.filter {
                it.topic?.topicId?.let {
                    !it.isNullOrEmpty() && CheckInSingletons.isBeforeToday(UserPrefs.getTopicBannerShowTime(it))
                } ?: false
            }?.let {
                ArrayList(it)
            } ?: ArrayList()
            if (validList.isEmpty()) {
                AppMethodBeat.o(33859)
                return null
            }
            this.topicBannerList = validList
        }.also {
            AppMethodBeat.o(33859)
        }
    }

    /**
     * Writes containerId into the existing itemEntry's extraInfo in place and returns that same
     * object, not a copy.
     */
    private fun buildHomeEntry(bean: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33899)
        bean.itemEntry.apply {
            extraInfo = bean.containerId
        }
        return bean.itemEntry.also {
            AppMethodBeat.o(33899)
        }
    }

    /**
     * Shared by the "family", "live" and "party" branches. It stamps containerType onto the
     * fplInfo bean in place, so the type is the only thing that tells the three apart downstream.
     */
    private fun buildFamilyInfo(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33866)
        model.fplInfo.apply {
            this.type = model.containerType
        }
        return model.fplInfo.also {
            AppMethodBeat.o(33866)
        }
    }

    /**
     * The container's recommendTitle is shown as the split line's content text, along with its
     * callback and link.
     */
    private fun buildClickSplitLine(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33895)
        return TrendClickSplitLineViewModel().apply {
            content = model.recommendTitle
            callback = model.callback
            link = model.link
        }.also {
            AppMethodBeat.o(33895)
        }
    }

    /**
     * Like most builders below, it overwrites id only when containerId is non-empty. A null or
     * empty containerId leaves the model's own default id.
     */
    private fun buildGuideCard(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33875)
        return TrendGuideViewModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            guideCard = model.guideCard
        }.also {
            AppMethodBeat.o(33875)
        }
    }

    /**
     * containerType is carried on the model, along with the title, action text, action URL and
     * topic list.
     */
    private fun buildHotTopics(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33871)
        return TrendHotTopicViewModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            title = model.recommendTitle
            actionText = model.recommendActionText
            actionUrl = model.recommendActionUrl
            recommendList = model.hotTopicList
            containerType = model.containerType
        }.also {
            AppMethodBeat.o(33871)
        }
    }

    /**
     * Only id, title and description are copied. The split line needs no list data.
     */
    private fun buildFollowSplitLine(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33877)
        return TrendSplitViewModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            title = model.recommendTitle
            desc = model.recommendDesc
        }.also {
            AppMethodBeat.o(33877)
        }
    }

    /**
     * Horizontal people-you-may-know card. It needs more than one recommended user: a null list,
     * an empty list or a single user all give null, so the item is dropped.
     */
    private fun buildRecommendedFriends(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33867)
        return model.recommendList?.let {
            if (it.size > 1) {
                TrendPYMKViewModel().apply {
                    model.containerId?.also {
                        if (it.isNotEmpty()) {
                            id = it
                        }
                    }
                    title = model.recommendTitle
                    actionText = model.recommendActionText
                    actionUrl = model.recommendActionUrl
                    recommendList = model.recommendList
                    containerType = model.containerType
                }
            } else {
                null
            }
        }.also {
            AppMethodBeat.o(33867)
        }
    }

    /**
     * Vertical variant. It takes the same fields as buildRecommendedFriends but has no size check,
     * so it is built even with a null or one-entry recommendList.
     */
    private fun buildRecommendedUsers(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33869)
        return TrendPYMKVerticalViewModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            title = model.recommendTitle
            actionText = model.recommendActionText
            actionUrl = model.recommendActionUrl
            recommendList = model.recommendList
            containerType = model.containerType
        }.also {
            AppMethodBeat.o(33869)
        }
    }

    /**
     * Returns null when liveModel is null. Otherwise it builds a panel item with one avatar entry
     * per content element.
     */
    private fun buildLiveList(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33882)
        return model.liveModel?.run {
            val list = ArrayList<String>()
            content?.forEach {
                // Null profile images become empty strings, so the avatar list stays the same
                // length as content.
                list.add(it.profile_image ?: "")
            }
            // The sentence argument is the result of ListUtils.getOrNull at index 0, or an empty
            // string when sentences is null or that call yields null.
            MomentFamilyPanelComponent.MomentFamilyPanelItem(
                    model.containerId, text, icon, sentences?.let { ListUtils.getOrNull(it, 0) }
                    ?: "", list, url)
        }.also {
            AppMethodBeat.o(33882)
        }
    }

    /**
     * Same conversion as buildLiveList, but it reads ktvModel and produces the button component's
     * item type instead of the panel's.
     */
    private fun buildKtvList(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33884)
        return model.ktvModel?.run {
            val list = ArrayList<String>()
            content?.forEach {
                list.add(it.profile_image ?: "")
            }
            MomentFamilyButtonComponent2.MomentFamilyButtonItem(
                    model.containerId, text, icon, sentences?.let { ListUtils.getOrNull(it, 0) }
                    ?: "", list, url)
        }.also {
            AppMethodBeat.o(33884)
        }
    }

    /**
     * Mapping is left to mapToTweetViewModel. This class only passes along the item's fields and
     * the config's tweet mapping flag, which is null when config is null.
     */
    private fun buildSmTweet(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33900)
        return TrendBaseTweetViewModel.mapToTweetViewModel(model.tweetBean, model.containerId, model.containerType, config?.tweetMappingFlag(), model.tweetSymbol, model.recommendTitle, model.recommendSource, model.comments).also {
            AppMethodBeat.o(33900)
        }
    }

    /**
     * containerId is stored as the subtitle. The callback comes from the feed item, while the rank
     * and rule fields come from the nested pictureChart.
     */
    private fun buildPictureChart(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33890)
        return PictureChartEntity().apply {
            subtitle = model.containerId
            title = model.recommendTitle
            actionText = model.recommendActionText
            model.pictureChart.also {
                rankId = it.rankId
                callback = model.callback
                ruleTitle = it.ruleTitle
                ruleContent = it.ruleContent
                list = it.pictures
            }
        }.also {
            AppMethodBeat.o(33890)
        }
    }

    /**
     * Same layout as buildPictureChart, but it reads recordingChart and takes its recordings as
     * the list.
     */
    private fun buildRecordingChart(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33892)
        return WorkChartEntity().apply {
            subtitle = model.containerId
            title = model.recommendTitle
            actionText = model.recommendActionText
            model.recordingChart.also {
                rankId = it.rankId
                callback = model.callback
                ruleTitle = it.ruleTitle
                ruleContent = it.ruleContent
                list = it.recordings
            }
        }.also {
            AppMethodBeat.o(33892)
        }
    }

    /**
     * Here containerId goes into location, and the chart's country code and country name fill
     * genre and level.
     */
    private fun buildUserStarlightChart(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33894)
        return UserChartEntity().apply {
            location = model.containerId
            title = model.recommendTitle
            actionText = model.recommendActionText
            model.userChart.also {
                rankId = it.rankId
                callback = model.callback
                ruleTitle = it.ruleTitle
                ruleContent = it.ruleContent
                genre = it.countryCode
                level = it.countryName
                list = it.users
            }
        }.also {
            AppMethodBeat.o(33894)
        }
    }

    /**
     * The carousel and the square banner share bannerList and store containerType as name. Only
     * the model class, and so the component that draws it, is different.
     */
    private fun buildBannerList(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33885)
        return CarouselComponent.CarouselModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            banners = model.bannerList
            name = model.containerType
        }.also {
            AppMethodBeat.o(33885)
        }
    }

    /**
     * Built from the same fields as buildBannerList, but returned as BannerComponent.BannerModel.
     */
    private fun buildSquareBanner(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33888)
        return BannerComponent.BannerModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            banners = model.bannerList
            name = model.containerType
        }.also {
            AppMethodBeat.o(33888)
        }
    }

    /**
     * The topic model keys on containerId through key rather than id, and reuses hotTopicList as
     * its topics.
     */
    private fun buildSquareTopicList(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33873)
        return SquareTopicPopularComponent.TopicPopularBean().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    key = it
                }
            }
            topics = model.hotTopicList
            label = model.containerType
            actionUrl = model.recommendActionUrl
        }.also {
            AppMethodBeat.o(33873)
        }
    }

    /**
     * Placeholder for an empty follow feed. It carries no data from the item.
     */
    private fun buildNoFollowFeed(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33896)
        return TrendNoContentViewModel().also {
            AppMethodBeat.o(33896)
        }
    }

    /**
     * Returns null, with a manual trace exit, when livePartyList is null or empty. Otherwise the
     * list and containerType are set.
     */
    private fun buildLiveParty(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33881)
        return TrendLiveRecommendViewModel().apply {
            model.containerId?.also {
                if (it.isNotEmpty()) {
                    id = it
                }
            }
            // The null list is folded into a size of 0, so one comparison covers both the missing
            // and the empty case.
            if ((model.livePartyList?.size ?: 0) > 0) {
                livePartyList = model.livePartyList
                containerType = model.containerType
            } else {
                AppMethodBeat.o(33881)
                return null
            }
        }.also {
            AppMethodBeat.o(33881)
        }
    }

    /**
     * Topic fields come from topicModel. When topicModel is null, title, actionUrl, topicNum and
     * topicId are all set to null.
     */
    private fun buildTopicSquare(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33912)
        return HashtagSummaryViewModel().apply {
            title = model.topicModel?.name
            actionUrl = model.topicModel?.actionUrl
            model.itemHashtags?.let { items ->
                tweetBeans = items.subList(0, min(3, items.size)).mapNotNull {
                    it.tweetBean
                }.let {
                    ArrayList(it)
                }
            }
            topicNum = model.topicModel?.smPostNum
            tagStyle = model.tagType
            topicId = model.topicModel?.topicId
        }.also {
            AppMethodBeat.o(33912)
        }
    }

    /**
     * Drops the item when the connect list is null or empty. The empty case never reaches
     * selectConnect.
     */
    private fun buildConnect(bean: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33910)
        val connectList = bean.itemConnectList
        if (connectList.isNullOrEmpty()) {
            AppMethodBeat.o(33910)
            return null
        }
        // Which connect entry is shown is left to TrendConnectHelper. If it returns null, the
        // whole result is null and the item is skipped.
        return TrendConnectHelper.selectConnect(connectList)?.let {
            TrendConnectComponent.ConnectModel().apply {
                key = bean.containerId
                recommendTitle = bean.recommendTitle
                connect = it
            }
        }.also {
            AppMethodBeat.o(33910)
        }
    }

    /**
     * Returns null when playlist is null. Inside the apply block, `it` means the playlist again
     * once the nested author and family blocks close, so the music and count fields read from the
     * playlist.
     */
    private fun buildPlaylist(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33906)
        return model.playlist?.let {
            TrendTweetMusicAdapter.TrendPlayListViewModel(it).apply {
                isLiked = it.isLike
                user = it.author
                it.author?.also {
                    it.family?.also {
                        // Null familyId and deepLink become empty strings. The label text is a
                        // string resource, and the title passes through as it is.
                        fromFamily = FromBean(it.familyId
                                ?: "", it.deepLink
                                ?: "", ResourceUtils.getString(R.string.ai3), it.title)
                    }
                }
                it.createTime?.let {
                    val createTime = it.toLong()
                    // A creation time of zero or below leaves createTimeString unset, so no time
                    // is shown.
                    if (createTime > 0) {
                        createTimeString = CountFormatter.formatTime(createTime)
                    }
                }
                // The playlist is wrapped in an audio model: the cover and play count go on a
                // recording marked "video_native", and the name becomes the song title.
                music = TrendAudioViewModel().apply {
                    this.recording = RecordingBean().apply {
                        cover_image = it.cover
                        views = it.playTotal
                        media_type = "video_native"
                    }
                    song = SongBean().apply {
                        title = it.name
                    }
                }
                likeNum = it.likeNum
                commentNum = it.commentNum
                shareNum = it.shareNum
            }
        }.also {
            AppMethodBeat.o(33906)
        }
    }

    /**
     * Defaults fill in for missing values: a null callback becomes an empty string and a null
     * postNum becomes 0, while tips is passed along as it is, null included.
     */
    private fun buildSecondTransFormer(model: TrendResponseModel): TrendSecondTransFormer {
        AppMethodBeat.i(33908)
        return TrendSecondTransFormer().apply {
            callback = model.callback ?: ""
            postNum = model.postNum ?: 0
            tips = model.tips
        }.also { AppMethodBeat.o(33908) }
    }
}
