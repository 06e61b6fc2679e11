/*
 * Registers every message row component with one TraceLegoAdapter at construction, so a single
 * list can show system, top, own-activity, following-feed, rank, visitor, people-you-may-know and
 * ad rows. Most components receive the same nullable Listener, through which rows open profiles,
 * topics and recordings, follow users, report events and pass on message actions.
 * People-you-may-know rows report instead through PymkInteraction, by way of a private bridge
 * class. A native ad component can be added after construction.
 */
package com.lorrenia.quasato.message.adapter

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.magicad.AdNoCoverItemBinder
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent
import com.lorrenia.quasato.message.component.MessageCommonComponent
import com.lorrenia.quasato.message.component.actions.*
import com.lorrenia.quasato.message.component.follow.*
import com.lorrenia.quasato.message.component.rank.RecordingOnTheListComponent
import com.lorrenia.quasato.message.component.system.*
import com.lorrenia.quasato.message.component.top.KtvTopComponent
import com.lorrenia.quasato.message.component.top.TopMessageComponent
import com.lorrenia.quasato.message.component.visitor.VisitorComponent
import com.lorrenia.quasato.message.component.visitor.VisitorHeadComponent
import com.lorrenia.quasato.message.component.visitor.VisitorViewOtherComponent
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.model.FollowResponseBean
import java.util.HashMap

/**
 * Message Lego Adapter
 */

class MessageLegoAdapter(listener: Listener?, pymkInteraction: PymkInteraction?) : TraceLegoAdapter() {
    init {
        // Both diff switches are set to false before any component is registered, and nothing in
        // this class turns them on again.
        setDiffUtilEnabled(false)
        setDiffUtilDetectMoves(false)

        // The same listener, possibly null, is handed unchanged to each component that takes one.
        registerMeComponent(listener)
        registerSystemComponent(listener)
        registerTopComponent(listener)
        registerFollowingComponent(listener)
        registerRankComponent(listener)
        // Registered directly rather than in a group method, with the shared listener.
        register(MessageCommonComponent(listener))
        registerPymk(pymkInteraction)
        registerVisitorComponent(listener)
        // 广告组件
        register(AdNoCoverItemBinder())

        // These two rows are registered with no listener and no PymkInteraction.
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
    }

    private fun registerMeComponent(listener: Listener?) {
        register(NewFansComponent(listener))
        register(NewLikeComponent(listener))
        register(InvitedCollaborationComponent(listener))
        register(RecordingSharedBinder(listener))

        register(CommentImageComponent(listener))
        register(CommentRepliedImageComponent(listener))
        register(CommentPraisedBinder(listener))

        register(RecommendFollowComponent(listener))
        register(RecommendFacebookComponent(listener))
        register(FollowButtonComponent(listener))

        register(RelivePushBinder(listener))
        register(ReliveShareBinder(listener))
        register(FriendShareRecordingComponent(listener))

        register(MentionedByFriendComponent(listener))
        register(ReceiveGiftComponent(listener))
        register(AskVoterStartBinder(listener))
        register(AskVoterProgressBinder(listener))
        register(ReceiveGiftAggregationComponent(listener))
        register(UserJoinCollaborationComponent(listener))
        // Unlike its neighbours this component gets no listener, and neither do the repost,
        // comment, like, vocal and couple-space components that follow.
        register(MultiFollowAggregationComponent())

        register(FollowAggregationComponent(listener))
        register(RepostImageComponent())
        register(RepostVideoComponent())
        register(RepostTextComponent())
        register(RepostRepostComponent())
        register(CommentImageBinder())
        register(CommentVideoComponent())
        register(CommentTextComponent())
        register(CommentRepostComponent())
        register(LikeImageComponent())
        register(LikeVideoComponent())
        register(LikeTextComponent())
        register(LikeRepostComponent())
        register(PickVocalComponent())

        register(CoupleSpaceGiftComponent())
    }

    private fun registerFollowingComponent(listener: Listener?) {
        register(NewRecordBinder(listener))
        register(LikeRecordImageItem(listener))
        register(LikeRecordMultiImageItem(listener))
        // FollowUserItem, MultiGiftBinder and the star and gift ranking items in this group are
        // the ones built without the listener.
        register(FollowUserItem())
        register(PostRecordCommentBinder(listener))
        register(ReplyRecordComponent(listener))
        register(PraiseRecordCommentBinder(listener))
        register(PostCollaborationBinder(listener))
        register(AskFollowerVotesComponent(listener))
        register(AskVotesAgainComponent(listener))
        register(SingleGiftComponent(listener))
        register(MultiGiftBinder())
        register(RepostRecordComponent(listener))
        register(StarCollabComponent(listener))
        register(EnterBestSoloComponent(listener))
        register(EnterStarRankingItem())
        register(EnterGiftRankingItem())
        register(EnterShareRankingItem(listener))
        register(ReplyCommentAggregationBinder(listener))
    }

    private fun registerSystemComponent(listener: Listener?) {
        // Of the system components, only the star, gift and out-of-ranking ones and
        // FreeGiftComponent are built without the listener.
        register(SystemMessageComponent(listener))
        register(SongOnTrendingComponent(listener))
        register(BestSoloComponent(listener))
        register(SystemEnterSongTopComponent(listener))
        register(SystemEnterStarRankingComponent())
        register(GiftRankingComponent())
        register(ShareRankingComponent(listener))
        register(SystemOutStarRankingComponent())
        register(SystemOutGiftRankingComponent())
        register(FreeGiftComponent())
    }

    private fun registerTopComponent(listener: Listener?) {
        register(TopMessageComponent(listener))
        register(KtvTopComponent(listener))
    }

    private fun registerRankComponent(listener: Listener?) {
        register(RecordingOnTheListComponent(listener))
    }

    private fun registerPymk(pymkInteraction: PymkInteraction?) {
        // The value named listener is the component itself; its actionListener is set to a bridge
        // that forwards to pymkInteraction.
        val listener = UserIntroWithFollowComponent().apply {
            actionListener = PymkInteractionListener(pymkInteraction)
        }
        register(listener)
        // Registered next to the user row, and MessagePymkAdapter registers the same pair.
        register(FindRecommendTitleComponent())
    }

    private fun registerVisitorComponent(listener: Listener?) {
        register(VisitorComponent(listener))
        register(VisitorHeadComponent(listener))
        register(VisitorViewOtherComponent(listener))
    }

    /**
     * Forwards user clicks and follow clicks by user id. When pymkInteraction is null both calls
     * are dropped, and onAdClosed is never reached through this bridge.
     */
    private class PymkInteractionListener(
        private val pymkInteraction: PymkInteraction?
    ) : UserIntroWithFollowComponent.UserActionListener {
        override fun onItemClick(userID: String) {
            pymkInteraction?.onUserClicked(userID)
        }

        override fun onFollow(userID: String) {
            pymkInteraction?.onFollowClicked(userID)
        }
    }

    /**
     * Implemented by the hosting screen; onAdClosed is called by MessagePymkAdapter's ad close
     * listener with the closed row's position.
     */
    interface PymkInteraction {
        fun onUserClicked(userId: String)
        fun onFollowClicked(userId: String)
        fun onAdClosed(position: Int)
    }

    /**
     * Lets a caller register a native ad component after the constructor has registered everything
     * else.
     */
    fun registerNativeAdComponent(adItemComponent: NativeAdItemComponent) {
        register(adItemComponent)
    }

    /**
     * Contract shared by most row components in this adapter; the host implements it to act on row
     * events.
     */
    interface Listener {
        fun openUserProfile(userId: String)

        fun openTopic(topic: String)

        /**
         * Receives the recording's type and a play data source along with its id.
         */
        fun openRecording(recordingId: String, recordingType: String, playDataSource: String)

        /**
         * The result of the follow request is delivered through the given callback, and the
         * position identifies the row that asked.
         */
        fun followUser(position: Int, userId: String?, callback: ApiSubscriber<FollowResponseBean>)

        /**
         * Takes a mutable map whose values may be null.
         */
        fun reportEvent(params: HashMap<String, Any?>)

        /**
         * The action string may be null, so implementations must handle that case.
         */
        fun onMessageAction(position: Int, action: String?)
    }


}
