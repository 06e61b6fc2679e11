/*
 * Builds the app module's deep-link table in SchemeRouter. Each RouteBuilder pairs a path regex
 * with an Activity class or with another path to rewrite to, and is registered with a boolean
 * flag. init fills this table and then the Flutter path list. The short tab paths (/home,
 * /discovery, /me, /vocal_enter, /chatinbox) rewrite to /index/... paths. The /index builder's
 * nested interceptors then send those to MainActivity. Both registration methods are wrapped in
 * AppMethodBeat.i/o pairs, and each pair uses its own id.
 */
package com.lorrenia.quasato.common.state

import android.net.Uri
import app.route.RouteBuilder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.router.ModuleProvider
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.quasato.activity.ActiveShareActivity
import com.lorrenia.quasato.activity.AlreadyVipActivity
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity
import com.lorrenia.quasato.activity.FamilyKtvActivity
import com.lorrenia.quasato.activity.HandleSpecialRouterAc
import com.lorrenia.quasato.activity.JackJumpActivity
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.activity.PlaylistSongsActivity
import com.lorrenia.quasato.activity.PropRecordingVideoActivity
import com.lorrenia.quasato.activity.RatingActivity
import com.lorrenia.quasato.activity.RedirectActivity
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.activity.SettingsActivity
import com.lorrenia.quasato.activity.SingSongDetailActivity
import com.lorrenia.quasato.activity.SingerSongListActivity
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.activity.UserBanDialogActivity
import com.lorrenia.quasato.activity.VideoGroupRecordingVideoActivity
import com.lorrenia.quasato.activity.WebPageMiddleActivity
import com.lorrenia.quasato.activity.duet.JustDuetAggregationActivity
import com.lorrenia.quasato.chat.ChatJoinCollaborationActivity
import com.lorrenia.quasato.connect.activity.ContactsFriendActivity
import com.lorrenia.quasato.connect.activity.FindFriendActivity
import com.lorrenia.quasato.connect.activity.ThirdPartyActivity
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankActivity
import com.lorrenia.quasato.contentclassify.topic.search.ui.TopicSearchActivity
import com.lorrenia.quasato.detail.ExhibitActivity
import com.lorrenia.quasato.discover.ContestActivity
import com.lorrenia.quasato.discover.FriendChartActivity
import com.lorrenia.quasato.discover.HotHashActivity
import com.lorrenia.quasato.discover.WorkChartActivity
import com.lorrenia.quasato.hastagvideo.HashtagSummaryActivity
import com.lorrenia.quasato.diagnostics.SchemeRouter
import com.lorrenia.quasato.live.activity.GiftRankActivity
import com.lorrenia.quasato.live.activity.StarLightRankActivity
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.lofter.post.activity.PostEntranceActivity
import com.lorrenia.quasato.message.activity.FamilyApplyMessageActivity
import com.lorrenia.quasato.message.activity.MessageFriendActivity
import com.lorrenia.quasato.message.activity.MessageRankActivity
import com.lorrenia.quasato.message.activity.MessageSystemActivity
import com.lorrenia.quasato.message.activity.MessageVisitorActivity
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.newdetail.ContentActivity
import com.lorrenia.quasato.newsing.CelebrityDuetAc
import com.lorrenia.quasato.newsing.CelebrityReviewsAc
import com.lorrenia.quasato.pay.InviteRechargeActivity
import com.lorrenia.quasato.pay.NewRechargeActivity
import com.lorrenia.quasato.pay.ParticularSkuPurchaseAct
import com.lorrenia.quasato.pay.VipRechargeActivity
import com.lorrenia.quasato.pay.VipTrialRechargeActivity
import com.lorrenia.quasato.player.activity.SongPlayerActivity
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.PlayListSquareAc
import com.lorrenia.quasato.profile.FolloweeListActivity
import com.lorrenia.quasato.profile.FollowerListActivity
import com.lorrenia.quasato.profile.ProfileActivity
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity
import com.lorrenia.quasato.profile.medaledit.activity.MedalIntroductionActivity
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity
import com.lorrenia.quasato.profile.newentrance.activity.DraftsActivity
import com.lorrenia.quasato.profile.rank.RecordingRankDetailActivity
import com.lorrenia.quasato.profile.rank.UserRankDetailActivity
import com.lorrenia.quasato.publish.BgmDownloadTransparentActivity
import com.lorrenia.quasato.publish.PublishFailedActivity
import com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct
import com.lorrenia.quasato.relationship.SpecialRelationShipActivity
import com.lorrenia.quasato.sing.SubLibraryActivity
import com.lorrenia.quasato.sing.activity.CategorySongListActivity
import com.lorrenia.quasato.sing.activity.SingersActivity
import com.lorrenia.quasato.sing.activity.SongCategoriesActivity
import com.lorrenia.quasato.trend.subpage.FamilySongListActivity
import com.lorrenia.quasato.trend.subpage.TrendTopicPopularActivity
import com.lorrenia.quasato.user.checkIn.CheckInActivity
import com.lorrenia.quasato.user.level.UserLevelActivity
import com.lorrenia.quasato.user.level.reward.LevelRewardActivity
import com.lorrenia.quasato.web.WebPage

/**
 * Holds no state of its own; every effect of this provider is a side effect on SchemeRouter's
 * static tables.
 */
class AppUrlRouter : ModuleProvider {

    /**
     * The name is a fixed literal. Because route returns null for every uri, resolving this module
     * by that name yields no target.
     */
    override fun getModuleName(): String = "app_url"

    /**
     * Registers the route table and the Flutter paths once, when Router takes this module.
     */
    override fun init() {
        // Nothing here guards against a second init call; a repeat would issue every
        // registerRouteTable and setFlutterPath call again, with whatever effect SchemeRouter
        // gives duplicates.
        registerActivityRoutes()
        registerFlutterChannels()
    }

    /**
     * The table is read through SchemeRouter; nothing is routed to this module by name.
     */
    override fun route(uri: Uri, vararg params: Any?): Any? = null

    /**
     * Registers one pattern per deep-link path. The second argument to registerRouteTable is a
     * per-route flag that is chosen independently of the target. For example, /genres passes true
     * and /playlist passes false, though both open PlayListDetailActivity.
     */
    private fun registerActivityRoutes() {
        // Opens a Matrix trace section that AppMethodBeat.o closes with the same id at the end of
        // this method; any early return added in between would leave it unclosed.
        AppMethodBeat.i(51936)
        /**
         * 跳转Activity入口
         */

        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/market/details/?",
                JackJumpActivity::class.java
            ), false
        )
        // This is the second pattern that opens JackJumpActivity, after /market/details; both pass
        // false.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/external/link/?",
                JackJumpActivity::class.java
            ), false
        )
        // The named group accepts digits only, so /followers/42 matches with request_user_id =
        // "42", while /followers/abc matches no pattern here.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/followers/(?<request_user_id>\\d+)",
                FollowerListActivity::class.java
            ), true
        )//粉丝
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/followees/(?<request_user_id>\\d+)",
                FolloweeListActivity::class.java
            ), true
        )//关注

        // Without a slash or end anchor, /search also matches longer paths such as /searchresult.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/search",
                SearchActivity::class.java
            ), false
        )//搜索

        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/profileinfo/?",
                ProfileActivity::class.java
            ), false
        )//个人页新对应内容、tab
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/songdetail/?",
                SingSongDetailActivity::class.java
            ), false
        )//歌曲详情
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/singersong/?",
                SingerSongListActivity::class.java
            ), false
        )//歌手歌曲
        // The leading ^ keeps this from matching /vip/recharge or /particular/recharge; each of
        // those has its own pattern and activity.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/recharge/?",
                GooglePruchaseAct::class.java
            ), true
        )//充值
        // /vip/recharge and /vip_recharge differ only by slash versus underscore, yet open
        // different activities (NewRechargeActivity and VipRechargeActivity).
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/vip/recharge/?",
                NewRechargeActivity::class.java
            ), true
        )//直接购买vip充值页面
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/invite_recharge/?",
                InviteRechargeActivity::class.java
            ), true
        )
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/vip_recharge/?",
                VipRechargeActivity::class.java
            ), true
        )//直接购买vip充值页面
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/findfriend/?",
                FindFriendActivity::class.java
            ), true
        )//查找好友引导
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/thirdparty/?",
                ThirdPartyActivity::class.java
            ), true
        )//添加关注的第三方引导
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/contacts_friend/?",
                ContactsFriendActivity::class.java
            ), true
        )//通讯录好友引导
        // Shares PlayListDetailActivity with /playlist below, but registers it with true instead
        // of false.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/genres/?",
                PlayListDetailActivity::class.java
            ), true
        )//歌单
        // ^/playlist/? below has no end anchor, so /playlistsong matches both patterns. Which one
        // wins depends on how SchemeRouter orders its matches, and the two entries point to
        // different activities.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/playlistsong/?",
                PlaylistSongsActivity::class.java
            ), false
        )//歌单歌曲
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/playlist/?",
                PlayListDetailActivity::class.java
            ), false
        )
        // Rewrites instead of naming an Activity. The (?!\w) lookahead lets /home and /home/x
        // through but rejects /homepage, because a word character follows /home there.
        SchemeRouter.registerRouteTable(RouteBuilder("^/home(?!\\w)", "/index/home"), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/discovery(?!\\w)",
                "/index/discovery"
            ), false
        )
        // The lookahead matters here: /message/system begins with /me, but s is a word character,
        // so this rewrite skips it and the message route further down can match.
        SchemeRouter.registerRouteTable(RouteBuilder("^/me(?!\\w)", "/index/me"), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/vocal_enter(?!\\w)",
                "/index/vocal_enter"
            ), false
        )
        // The optional slash comes before the lookahead, so /chatinbox and /chatinbox/ both match
        // while /chatinboxes does not.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/chatinbox/?(?!\\w)",
                "/index/chatinbox/?"
            ), true
        )

        // This builder carries no target of its own; it only serves as the parent for the
        // interceptor routes below, which cover the /index/... paths produced by the rewrites
        // above.
        val index =
            RouteBuilder("^/index")
        // The safe calls mean that if the builder leaves interceptors null, these child routes are
        // skipped silently and nothing under /index reaches MainActivity.
        index.interceptors?.add(
            RouteBuilder("^/home", MainActivity::class.java)
        )
        index.interceptors?.add(
            RouteBuilder(
                "^/discovery",
                MainActivity::class.java
            )
        )
        index.interceptors?.add(
            RouteBuilder(
                "^/vocal_enter",
                MainActivity::class.java
            )
        )
        index.interceptors?.add(RouteBuilder("^/me", MainActivity::class.java))
        index.interceptors?.add(
            RouteBuilder(
                "^/chatinbox/?",
                MainActivity::class.java
            )
        )

        // The container is registered only after all five children are attached, so it enters the
        // table complete.
        SchemeRouter.registerRouteTable(index, false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/splash",
                SplashActivity::class.java
            ), false
        )//欢迎页面

        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/contests/?",
                ContestActivity::class.java
            ), true
        )

        // RedirectActivity is the target of four paths (/userranking, /tophits, /reward_task_push
        // and /activity_active_dialog), and they do not share one flag value.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/userranking",
                RedirectActivity::class.java
            ), false
        )//明星榜,上榜名人
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/recordranking/?",
                WorkChartActivity::class.java
            ), false
        )//歌曲榜
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/hashtagranking/?",
                HotHashActivity::class.java
            ), false
        )//热搜榜
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/friendranking/?",
                FriendChartActivity::class.java
            ), false
        )//友宣榜
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/webguideshare/?",
                ActiveShareActivity::class.java
            ), false
        )//h5分享
        // Because of ^, this pattern and /rankdetail below stay distinct, even though one path
        // ends with the other.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/recordrankdetail/?",
                RecordingRankDetailActivity::class.java
            ), false
        )//歌曲榜新增页
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/rankdetail/?",
                UserRankDetailActivity::class.java
            ), false
        )//歌曲榜、名人榜、新星榜、友宣榜新增页
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/rankmessage/?",
                MessageRankActivity::class.java
            ), false
        )//排行榜消息列表页

        // This is reachable because the /me rewrite's lookahead rejects /message.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/message/system",
                MessageSystemActivity::class.java
            ), true
        )//系统通知页


        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/artists/?",
                SingersActivity::class.java
            ), false
        )
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/singcategories/?",
                SongCategoriesActivity::class.java
            ), false
        )
        // Differs from /singcategories above by passing true.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/categorysongs/?",
                CategorySongListActivity::class.java
            ), true
        )

        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/tophits",
                RedirectActivity::class.java
            ), true
        )//热门精选
        // SubLibraryActivity also receives /sing_mysong (true) and /sing_collab (false), so three
        // paths share it.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/mysongs",
                SubLibraryActivity::class.java
            ), true
        )//我唱过的
        // ^/topic/? a few lines below has no end anchor and also matches /topic/rank, so this path
        // fits two patterns with different activities.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/topic/rank/?",
                TopicRankActivity::class.java
            ), false
        )//话题榜：1，打开话题榜单页
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/family/ktv/?",
                FamilyKtvActivity::class.java
            ), false
        )//家族Ktv


        // Also matches /topics and /topic/anything, since nothing after the optional slash is
        // required.
        SchemeRouter.registerRouteTable(RouteBuilder("^/topic/?", TopicDetailActivity::class.java), false)//话题：2，打开话题详情页
        // The trailing ? makes only the final letter optional. It is not a query marker.
        // With no end anchor, any path that starts with /recordin matches. The
        // same applies to /playerDetail?, /playvideo?, /propsquare?, /video_groupsquare? and
        // /bgm/publish?.
        SchemeRouter.registerRouteTable(RouteBuilder("^/recording?", HandleSpecialRouterAc::class.java), true)//唱歌录音入口
        // Unlike /recording? just above, the slash here is optional as a whole character, so
        // /image/creation and /image/creation/ both match.
        SchemeRouter.registerRouteTable(RouteBuilder("^/image/creation/?", PicassoActivity::class.java), true)
        SchemeRouter.registerRouteTable(RouteBuilder("^/playerDetail?", PictureDetailActivity::class.java), false)
        // Passes false, while the nearby /joincollab and /setting pass true.
        SchemeRouter.registerRouteTable(RouteBuilder("^/roll_play/?", ExhibitActivity::class.java), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/joincollab/?",
                ChatJoinCollaborationActivity::class.java
            ), true
        )//参与合唱
        SchemeRouter.registerRouteTable(RouteBuilder("^/setting/?", SettingsActivity::class.java), true)//设置页面
        SchemeRouter.registerRouteTable(RouteBuilder("^/checkin/?", CheckInActivity::class.java), true)//checkin页面
        SchemeRouter.registerRouteTable(RouteBuilder("^/mylevel/?", UserLevelActivity::class.java), true)//我的等级
        SchemeRouter.registerRouteTable(RouteBuilder("^/myreward/?", LevelRewardActivity::class.java), true)//我的奖励
        // WebPage is the only target in this table imported from the web package; it is registered
        // with false.
        SchemeRouter.registerRouteTable(RouteBuilder("^/webview/?", WebPage::class.java), false)//fragment webview的Activity
        // Nested under /h5, so a plain /paychannel path does not match; ^ fixes the whole prefix.
        SchemeRouter.registerRouteTable(RouteBuilder("^/h5/paychannel/?", WebPageMiddleActivity::class.java), true)//支付通道
        // /library opens MainActivity directly instead of rewriting through /index as the tab
        // paths do.
        SchemeRouter.registerRouteTable(RouteBuilder("^/library/?", MainActivity::class.java), false)
        // /live and /parties both resolve to the discovery tab and differ only in the query value.
        // For example, /live gives index=1 and /parties gives index=0.
        SchemeRouter.registerRouteTable(RouteBuilder("^/live/?", "/index/discovery?index=1"), false)
        // Routes match the link's path only, so /parties, /parties/ and /parties?x=1 all match.
        // The end is anchored: /parties/myroom and the other /parties/ routes keep their own.
        SchemeRouter.registerRouteTable(RouteBuilder("^/parties/?$", "/index/discovery?index=0"), false)
        SchemeRouter.registerRouteTable(RouteBuilder("^/draftsactivity/?", DraftsActivity::class.java), true)
        SchemeRouter.registerRouteTable(RouteBuilder("^/profilemedal/?", ProfileMedalActivity::class.java), true)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/detailmedal/?",
                MedalIntroductionActivity::class.java
            ), true
        )
        // ^/playrecording/? also matches /playrecordingold. Both entries point to ContentActivity
        // with false, so either match gives the same target and flag.
        SchemeRouter.registerRouteTable(RouteBuilder("^/playrecording/?", ContentActivity::class.java), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/playrecordingold/?",
                ContentActivity::class.java
            ), false
        )
        SchemeRouter.registerRouteTable(RouteBuilder("^/choosetopic/?", TopicSearchActivity::class.java), false)
        // /starranking passes true and /giftranking below passes false, though both open rank
        // activities from the live package.
        SchemeRouter.registerRouteTable(RouteBuilder("^/starranking/?", StarLightRankActivity::class.java), true)
        SchemeRouter.registerRouteTable(RouteBuilder("^/giftranking/?", GiftRankActivity::class.java), false)
        SchemeRouter.registerRouteTable(RouteBuilder("^/posting/?", PostEntranceActivity::class.java), true)
        // The underscore keeps this distinct from /mysongs; both open SubLibraryActivity with
        // true.
        SchemeRouter.registerRouteTable(RouteBuilder("^/sing_mysong", SubLibraryActivity::class.java), true)
        SchemeRouter.registerRouteTable(RouteBuilder("^/sing_collab", SubLibraryActivity::class.java), false)
        // Without a slash or end anchor, this also matches paths such as /trial_vipx.
        SchemeRouter.registerRouteTable(RouteBuilder("^/trial_vip", VipTrialRechargeActivity::class.java), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/visitors",
                MessageVisitorActivity::class.java
            ), true
        )
        // ^ keeps /vip/detail separate from /vip/recharge above; only the second segment tells
        // them apart.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/vip/detail/?",
                AlreadyVipActivity::class.java
            ), true
        )
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/particular/recharge/?",
                ParticularSkuPurchaseAct::class.java
            ), true
        )
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/reward_task_push",
                RedirectActivity::class.java
            ), true
        )
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/activity_active_dialog",
                RedirectActivity::class.java
            ), false
        )
        // Unlike the dialog paths sent to RedirectActivity, /rating_dialog names its own activity.
        SchemeRouter.registerRouteTable(RouteBuilder("^/rating_dialog", RatingActivity::class.java), true)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/bgm/video/?",
                BgmRecordingVideoActivity::class.java
            ), true
        )
        // ContentActivity is registered here with true, while /playrecording and /playrecordingold
        // register it with false.
        SchemeRouter.registerRouteTable(RouteBuilder("^/playvideo?", ContentActivity::class.java), true)
        // No end anchor, so any path starting with /hashtagsquare matches, including
        // /hashtagsquares.
        SchemeRouter.registerRouteTable(RouteBuilder("^/hashtagsquare", HashtagSummaryActivity::class.java), false)
        SchemeRouter.registerRouteTable(RouteBuilder("^/propsquare?", PropRecordingVideoActivity::class.java), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/video_groupsquare?",
                VideoGroupRecordingVideoActivity::class.java
            ), false
        )
        // apply sets endAction on the builder before it is registered. This is the only route in
        // the table given an endAction, and PendingTaskRunnable is referenced as a single shared
        // value.
        SchemeRouter.registerRouteTable(
            RouteBuilder("^/publish/capture/?", MixRecordActivity::class.java)
                .apply { endAction = PendingTaskRunnable }, true
        )
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/bgm/publish?",
                BgmDownloadTransparentActivity::class.java
            ), false
        )
        // The /duet_aggregation path is distinct from /family_duet below, which opens
        // FamilySongListActivity.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/duet_aggregation",
                JustDuetAggregationActivity::class.java
            ), false
        )
        // Pairs with the message activities registered under /message/system and /visitors; all
        // three pass true.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/social_message",
                MessageFriendActivity::class.java
            ), true
        )
        // /guide_float_window is a third way into MainActivity, besides the /index children and
        // /library.
        SchemeRouter.registerRouteTable(RouteBuilder("^/guide_float_window", MainActivity::class.java), false)
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/publish_failed",
                PublishFailedActivity::class.java
            ), true
        )
        // Passes true, while /family/ktv passes false.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/family_duet",
                FamilySongListActivity::class.java
            ), true
        )
        //清除草稿缓存
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/clear_draft_cache/?",
                ClearRecordingCacheActivity::class.java
            ), false
        )
        // No slash or end anchor, so /special_relationship also matches.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/special_relation",
                SpecialRelationShipActivity::class.java
            ), true
        )
        // The optional trailing slash and missing end anchor also let
        // /trend_topic_popular/anything match.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/trend_topic_popular/?",
                TrendTopicPopularActivity::class.java
            ), false
        )
        // The path's own name is unrelated to FamilyApplyMessageActivity's package name, so search
        // for it by the path string.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/apply_join_family/?",
                FamilyApplyMessageActivity::class.java
            ), true
        )
        // The key is joined into the regex unescaped and read once here, so any regex characters
        // it contains act as pattern syntax. A key that changes after init is not picked up.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/" + DeepLinkUtils.getCelebrityDuetKey(),
                CelebrityDuetAc::class.java
            ), false
        )

        // Registered with false, like the celebrity duet route above it.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/celebrity_reviews",
                CelebrityReviewsAc::class.java
            ), false
        )
        // Opens EditProfileActivity, not the ProfileActivity that /profileinfo opens.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/profile_setting",
                EditProfileActivity::class.java
            ), true
        )
        // The underscore separates this from /songdetail, which opens SingSongDetailActivity.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/song_player",
                SongPlayerActivity::class.java
            ), true
        )

        // The underscore keeps /play_list/home apart from the ^/playlist/? pattern, which would
        // not match it.
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/play_list/home",
                PlayListSquareAc::class.java
            ), false
        )
        // 禁言弹窗
        SchemeRouter.registerRouteTable(
            RouteBuilder(
                "^/userban/?",
                UserBanDialogActivity::class.java
            ), false
        )
        // Closes the trace section opened at the top of this method with the same id.
        AppMethodBeat.o(51936)
    }

    /**
     * Registers Flutter paths with their own flags; unlike route patterns, they are written
     * without a leading slash or ^.
     */
    private fun registerFlutterChannels() {
        AppMethodBeat.i(51928)
        // The two flutter_setting entries share a prefix and are registered separately, so each
        // needs its own call.
        SchemeRouter.setFlutterPath("flutter_setting/account_private", true)
        SchemeRouter.setFlutterPath("flutter_setting/clear_cache", true)
        // The single-segment social entry is passed as a plain string, like the others here.
        SchemeRouter.setFlutterPath("social", true)//关系，点赞，关注对方等
        SchemeRouter.setFlutterPath("family_active_report", true)
        // Nested under parties/, a path that the anchored /parties route above leaves to other
        // handlers.
        SchemeRouter.setFlutterPath("parties/room_report", true)
        SchemeRouter.setFlutterPath("intimacy_auth", true)//亲密图标获取
        SchemeRouter.setFlutterPath("intimacy_auth", true)//亲密图标获取
        // This and the next two entries pass false, while the earlier ones pass true.
        SchemeRouter.setFlutterPath("couple_space_rank", false)
        SchemeRouter.setFlutterPath("couple_space_reward", false)
        SchemeRouter.setFlutterPath("family/certification", false)
        // Registered with true, like most entries in this list.
        SchemeRouter.setFlutterPath("user/verify_talent", true)
        // Closes the trace section opened at the top of this method with the same id.
        AppMethodBeat.o(51928)
    }

}
